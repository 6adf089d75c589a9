/*
 * Declares a reader that decodes typed values from an underlying source in two forms: single-value
 * methods return one decoded value per call, and the plural forms take a caller-supplied list for
 * a run of values. Nested messages, groups and maps are read through a TypeAdapter, a Class or a
 * map entry adapter, together with ReadOptions. A set of query methods reports the reader's
 * capacity, limit, position, count and size, and hasNext tells whether more input remains. Every
 * read method except readMap declares ReaderException, so decoding failures surface as checked
 * exceptions.
 */
package com.solraren.android.sdk;

import java.util.List;
import java.util.Map;

public interface ConfigReader {
    /**
     * The list forms return nothing, so their results can only reach the caller through the list
     * passed in.
     */
    void readBools(List<Boolean> list) throws ReaderException;

    void readDoubles(List<Double> list) throws ReaderException;

    void readEnums(List<Integer> list) throws ReaderException;

    void readFixed32s(List<Integer> list) throws ReaderException;

    void readFixed64s(List<Long> list) throws ReaderException;

    void readFloats(List<Float> list) throws ReaderException;

    /**
     * Both readGroup overloads are deprecated, and readMessage offers the same TypeAdapter and
     * Class overloads without the deprecation.
     */
    @Deprecated
    <T> T readGroup(TypeAdapter<T> typeAdapter, ReadOptions options) throws ReaderException;

    @Deprecated
    <T> T readGroup(Class<T> cls, ReadOptions options) throws ReaderException;

    void readInts(List<Integer> list) throws ReaderException;

    void readJsonValueList(List<JsonValue> list) throws ReaderException;

    void readLongs(List<Long> list) throws ReaderException;

    <K, V> void readMap(Map<K, V> map, MapSerializer.MapEntryAdapter<K, V> mapEntryAdapter, ReadOptions options);

    <T> T readMessage(Class<T> cls, ReadOptions options) throws ReaderException;

    <T> T readMessage(TypeAdapter<T> typeAdapter, ReadOptions options) throws ReaderException;

    /**
     * Deprecated; readMessageList takes exactly the same parameters and is the non-deprecated
     * form.
     */
    @Deprecated
    <T> void readMessages(List<T> list, TypeAdapter<T> typeAdapter, ReadOptions options) throws ReaderException;

    <T> void readMessageList(List<T> list, TypeAdapter<T> typeAdapter, ReadOptions options) throws ReaderException;

    void readSFixed32s(List<Integer> list) throws ReaderException;

    void readSFixed64s(List<Long> list) throws ReaderException;

    void readSInt32s(List<Integer> list) throws ReaderException;

    void readSInt64s(List<Long> list) throws ReaderException;

    void readStrings(List<String> list) throws ReaderException;

    void readUInt32s(List<Integer> list) throws ReaderException;

    void readUInt64s(List<Long> list) throws ReaderException;

    void readUtf8(List<String> list) throws ReaderException;

    /**
     * Single-value forms return the decoded value directly instead of filling a list.
     */
    boolean readBoolean() throws ReaderException;

    double readDouble() throws ReaderException;

    int readEnum() throws ReaderException;

    long readFixed64() throws ReaderException;

    float readFloat() throws ReaderException;

    int readInt() throws ReaderException;

    JsonValue readJsonValue() throws ReaderException;

    long readLong() throws ReaderException;

    long readSFixed64() throws ReaderException;

    String readString() throws ReaderException;

    int readUInt32() throws ReaderException;

    long readUInt64() throws ReaderException;

    String readUtf8() throws ReaderException;

    /**
     * These queries expose the reader's cursor state and perform no decoding.
     */
    int capacity();

    int limit();

    int count();

    int position();

    /**
     * Tells whether more input remains to be read, which lets callers loop over the list and
     * single-value reads until it returns false.
     */
    boolean hasNext();

    int size();

    long readSInt64() throws ReaderException;
}
