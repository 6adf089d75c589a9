/*
 * Supplies shared Converter instances that reshape values into lists: an optional into its list
 * form, a single value into a one-element list, and an optional list into its content or an empty
 * list. identity hands back one shared instance cast to any type parameter.
 */
package com.solraren.android.sdk;

import java.util.Collections;
import java.util.List;

public final class PriceInfoBinding {

    public static <T> Converter<T, T> identity() {
        return IdentityTransform.INSTANCE;
    }

    public static final OptionalToList<Object> optionalToList = new OptionalToList<>();

    public static final SingletonListWrapper<Object> singletonList = new SingletonListWrapper<>();

    public static final OptionalListUnwrapper<Object> optionalOfListToList = new OptionalListUnwrapper<>();

    public static final class OptionalToList<T> implements Converter<OptionalValue<T>, List<T>> {
        @Override
        public List<T> convert(OptionalValue<T> value) {
            return value.asList();
        }
    }

    public static final class SingletonListWrapper<T> implements Converter<T, List<T>> {
        @Override
        public List<T> convert(T value) {
            return Collections.singletonList(value);
        }
    }

    public static final class OptionalListUnwrapper<T> implements Converter<OptionalValue<List<T>>, List<T>> {
        @Override
        public List<T> convert(OptionalValue<List<T>> value) {
            // An absent value yields an immutable empty list, not null.
            return value.isPresent() ? value.get() : Collections.<T>emptyList();
        }
    }
}
