package com.lanvetro.mobile.service.retro.model.payments;

import java.io.Serializable;

/**
 * What the 3-D Secure page reports when the card holder has finished there.
 */
public class Complete3DSecureResult implements Serializable {
    public Boolean success;
    public String message;
}
