/*
 * Deserializes a reply body with one shared Gson into the type captured by the TypeToken.
 */
package com.dortefen.certify.thrid.parsefull.impl;

import com.dortefen.certify.model.CertifyBean;
import com.dortefen.certify.thrid.jsondec.TypeToken;
import com.google.gson.Gson;

/**
 * Parses a reply into the type of its TypeToken.
 */
public class JsonNetParse {
    private static final Gson GSON = new Gson();
    private final TypeToken<?> typeToken;

    public JsonNetParse(TypeToken<?> typeToken) {
        this.typeToken = typeToken;
    }

    public CertifyBean<?> parse(String json) {
        // A token for a type other than a CertifyBean fails the cast with a RuntimeException,
        // which ParseFull turns into a null bean.
        return GSON.fromJson(json, typeToken.getType());
    }
}
