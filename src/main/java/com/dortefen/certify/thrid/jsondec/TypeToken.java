/*
 * Reads the type argument of an anonymous subclass, so JsonNetParse can target a full generic type
 * despite erasure.
 */
package com.dortefen.certify.thrid.jsondec;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type: new TypeToken<CertifyBean<CertifyList>>() {}.getType().
 */
public abstract class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        // A subclass without a type argument has no parameterized superclass, so this cast throws.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
