/*
 * Wraps a user's certification rows; getList returns a new empty list when none is set, so it
 * never returns null.
 */
package com.dortefen.certify.model;

import com.dortefen.certify.out.CertifyQueryItem;

import java.util.ArrayList;

/**
 * The certification list of a user.
 */
public class CertifyList {
    private ArrayList<CertifyQueryItem> list;

    public ArrayList<CertifyQueryItem> getList() {
        return list == null ? new ArrayList<>() : list;
    }
}
