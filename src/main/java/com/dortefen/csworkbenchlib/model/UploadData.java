package com.dortefen.csworkbenchlib.model;

/**
 * Reply of the clue template upload (/clue/order/templet/upload): code 0 with how many rows of the
 * sheet became clues and how many were refused, otherwise code and msg say why the file was not
 * taken.
 */
public class UploadData {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int successCount;
        private int failCount;

        public int getSuccessCount() {
            return successCount;
        }

        public int getFailCount() {
            return failCount;
        }
    }
}
