package com.dortefen.certify.model;

import java.util.List;

/**
 * The certify server's reply: {"code":0,"msg":"...","data":[...]}.
 */
public class CertifyBean<T> {
    private int code;
    private String msg;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** Item index of data, or null when there is none. */
    public T getData(int index) {
        return data == null || index >= data.size() ? null : data.get(index);
    }
}
