/*
 * A growable list over a plain Object array, where only the first size slots hold elements and the
 * rest is spare capacity. Every mutator calls ensureMutable first, then shifts or reallocates the
 * array and bumps modCount, while reads go through checkIndex. A shared empty instance is frozen
 * in the static block, and mutableCopyWithCapacity is how a caller gets a fresh list it can write
 * to.
 */
package com.solraren.android.sdk;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ArrayBackedList<E> extends AbstractMutableList<E> implements RandomAccess {
    /**
     * Backing store; slots from index size upward are spare capacity and are not part of the list.
     */
    public E[] elements;
    public int size;
    /**
     * Shared by emptyList; its array has length 0, and the static block freezes it before any
     * caller can add to it.
     */
    public static final ArrayBackedList<Object> EMPTY_LIST = new ArrayBackedList(newArray(0), 0);

    public ArrayBackedList(E[] array, int i) {
        elements = array;
        size = i;
    }

    public static <E> E[] newArray(int n) {
        //noinspection unchecked
        return (E[]) new Object[n];
    }

    static {
        EMPTY_LIST.makeImmutable();
    }

    public static <E> ArrayBackedList<E> emptyList() {
        //noinspection unchecked
        return (ArrayBackedList<E>) EMPTY_LIST;
    }

    @Override
    public void add(int index, E element) {
        ensureMutable();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
        E[] array = elements;
        if (size < array.length) {
            // There is room left, so the tail shifts one slot right in place; when index equals
            // size the copy length is 0 and nothing moves.
            System.arraycopy(array, index, array, index + 1, size - index);
        } else {
            // New capacity is size * 3 / 2 + 1: 10 grows to 16, and 0 grows to 1, so an empty
            // array still gets room.
            final E[] objects = newArray(size * 3 / 2 + 1);
            // Head and tail are copied separately, which leaves the gap at index open in the new
            // array without a second shift.
            System.arraycopy(elements, 0, objects, 0, index);
            System.arraycopy(elements, index, objects, index + 1, size - index);
            elements = objects;
        }
        elements[index] = element;
        ++size;
        ++modCount;
    }

    @Override
    public boolean add(E element) {
        ensureMutable();
        if (size == elements.length) {
            elements = Arrays.copyOf(elements, size * 3 / 2 + 1);
        }
        elements[size++] = element;
        ++modCount;
        return true;
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }

    public final String outOfBoundsMessage(int index) {
        return "Index:" + index + ", Size:" + size;
    }

    @Override
    public E get(int i) {
        checkIndex(i);
        return elements[i];
    }

    @Override
    public E set(int i, E element) {
        ensureMutable();
        checkIndex(i);
        E previous = elements[i];
        elements[i] = element;
        ++modCount;
        return previous;
    }

    @Override
    public ArrayBackedList<E> mutableCopyWithCapacity(int i) {
        // A capacity below size could not hold the current elements, so it is rejected.
        if (i < size) {
            throw new IllegalArgumentException();
        }
        return new ArrayBackedList(Arrays.copyOf(elements, i), size);
    }

    @Override
    public E remove(int i) {
        ensureMutable();
        checkIndex(i);
        E[] array = elements;
        E removed = array[i];
        int currentSize = size;
        // Removing the last element needs no shift; otherwise the tail moves one slot left, so
        // size 5 and i 1 copy 3 elements.
        if (i < currentSize - 1) {
            System.arraycopy(array, i + 1, array, i, (currentSize - i) - 1);
        }
        --size;
        ++modCount;
        return removed;
    }

    @Override
    public int size() {
        return size;
    }
}
