/*
 * A list of strings that stores each element as a String, a DeleteAccountBinding or a raw UTF-8
 * byte array, and converts an element to String only when it is read, replaced or removed. get
 * caches the decoded String back into the list when the bytes are valid UTF-8, so later reads skip
 * decoding, while invalid bytes stay raw and are decoded again on each read. Mutators call
 * ensureMutable and bump modCount, and addAll copies another LazyStringList's raw elements so they
 * stay undecoded. DEFAULT_INSTANCE, also exposed as EMPTY_INSTANCE, is frozen at class load.
 */
package com.solraren.android.sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public class LazyStringArrayList extends AbstractMutableList<String> implements LazyStringList, RandomAccess {
    public static final LazyStringArrayList DEFAULT_INSTANCE = new LazyStringArrayList();
    /**
     * Assigned in the second static block, after DEFAULT_INSTANCE is frozen; both names refer to
     * the same object.
     */
    public static final LazyStringList EMPTY_INSTANCE;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    // Holds String, DeleteAccountBinding or byte[] elements; decoded lazily on access
    public final List<Object> list;

    public LazyStringArrayList() {
        // The backing ArrayList starts with an initial capacity of 10.
        this(10);
    }

    public LazyStringArrayList(int i) {
        this(new ArrayList<Object>(i));
    }

    public LazyStringArrayList(ArrayList<Object> arrayList) {
        this.list = arrayList;
    }

    /**
     * Converts any stored form to String without caching it; anything that is neither a String nor
     * a DeleteAccountBinding is cast to byte[], so other types throw ClassCastException.
     */
    public static String asString(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof DeleteAccountBinding) {
            return ((DeleteAccountBinding) obj).toStringUtf8();
        }
        return ProtoLists.decodeUtf8((byte[]) obj);
    }

    @Override
    public void add(int index, String element) {
        ensureMutable();
        list.add(index, element);
        ++modCount;
    }

    @Override
    public void addByteString(DeleteAccountBinding value) {
        ensureMutable();
        list.add(value);
        ++modCount;
    }

    @Override
    public boolean addAll(int index, Collection<? extends String> collection) {
        ensureMutable();
        // Taking raw elements keeps the byte forms undecoded; the raw Collection type lets those
        // Object elements go into list.
        Collection elements = collection instanceof LazyStringList ? ((LazyStringList) collection).getUnderlyingElements() : collection;
        boolean flag = list.addAll(index, elements);
        ++modCount;
        return flag;
    }

    @Override
    public boolean addAll(Collection<? extends String> collection) {
        // Appends at the end through the indexed overload, so both paths share the unwrapping of
        // LazyStringList sources.
        return addAll(size(), collection);
    }

    @Override
    public Object getRaw(int index) {
        // Returns the stored form unconverted, so callers can copy elements without decoding them.
        return list.get(index);
    }

    @Override
    public String set(int index, String element) {
        ensureMutable();
        // Returns the replaced element, converted to String.
        return asString(list.set(index, element));
    }

    @Override
    public List<?> getUnderlyingElements() {
        // A read-only view over the live list, so later changes to this list show through it.
        return Collections.unmodifiableList(list);
    }

    @Override
    public String get(int index) {
        Object obj = list.get(index);
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof DeleteAccountBinding) {
            final DeleteAccountBinding dab = (DeleteAccountBinding) obj;
            final String s = dab.toStringUtf8();
            // Only valid UTF-8 is cached, so a lossy decode never replaces the original bytes.
            if (dab.isValidUtf8()) {
                // Writes to list directly rather than through set, so modCount does not change and
                // a frozen list can still cache.
                list.set(index, s);
            }
            return s;
        } else {
            final byte[] bytes = (byte[]) obj;
            final String decodeUtf8 = ProtoLists.decodeUtf8(bytes);
            if (ProtoLists.isValidUtf8(bytes)) {
                list.set(index, decodeUtf8);
            }
            return decodeUtf8;
        }
    }

    @Override
    public void clear() {
        ensureMutable();
        list.clear();
        ++modCount;
    }

    @Override
    public LazyStringList asUnmodifiable() {
        // Only a mutable list is wrapped; an already frozen list is returned as it is.
        if (isMutable()) {
            return new UnmodifiableLazyStringList(this);
        }
        return this;
    }

    @Override
    public LazyStringArrayList mutableCopyWithCapacity(int capacity) {
        // Rejects a capacity too small for the current elements; the copy keeps the raw forms and
        // starts out mutable.
        if (capacity < size()) {
            throw new IllegalArgumentException();
        }
        ArrayList<Object> arrayList = new ArrayList<>(capacity);
        arrayList.addAll(list);
        return new LazyStringArrayList(arrayList);
    }

    @Override
    public String remove(int index) {
        ensureMutable();
        Object obj = list.remove(index);
        ++modCount;
        return asString(obj);
    }

    @Override
    public int size() {
        return list.size();
    }

    static {
        EMPTY_INSTANCE = LazyStringArrayList.DEFAULT_INSTANCE;
    }
}
