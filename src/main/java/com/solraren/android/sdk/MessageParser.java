/*
 * Contract for parsing a message of one type from a byte string or an input stream, using an
 * extension registry.
 */
package com.solraren.android.sdk;

public interface MessageParser<MessageType> {
    MessageType parsePartialFromBytes(DeleteAccountBinding byteString, ExtensionRegistry extensionRegistry) throws ConfigException;

    MessageType parsePartialFrom(CheckoutRepository codedInputStream, ExtensionRegistry extensionRegistry);
}
