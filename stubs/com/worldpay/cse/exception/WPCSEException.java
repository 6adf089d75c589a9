// Stand-in for the Worldpay client-side-encryption error (no registry serves it).
package com.worldpay.cse.exception;

public class WPCSEException extends RuntimeException {
    public WPCSEException(String message) { super(message); }
}
