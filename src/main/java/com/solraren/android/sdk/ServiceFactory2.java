/*
 * Declares a factory that returns a TypeAdapter for a requested raw class.
 */
package com.solraren.android.sdk;

public interface ServiceFactory2 {

    <T> TypeAdapter<T> create(Class<T> rawType);

}
