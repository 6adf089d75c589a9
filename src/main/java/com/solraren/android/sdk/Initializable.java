/*
 * Lets a message report whether it is fully initialized and supply its default instance.
 */
package com.solraren.android.sdk;

public interface Initializable {
    boolean isInitialized();

    MessageLite getDefaultInstance();
}
