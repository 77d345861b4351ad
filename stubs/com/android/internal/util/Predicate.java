package com.android.internal.util;

/** Host class stand-in: a hidden framework interface that Fresco 0.12 uses and Android 35 lacks. */
public interface Predicate<T> {
    boolean apply(T t);
}
