package com.dortefen.csbaselib.model;

/**
 * Common envelope of the seller server's replies: code 0 means success, any other code comes with
 * a message in msg. Beans of single requests extend it and add their own data field.
 */
public class BaseData {

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
