package com.dortefen.csbaselib.model;

/**
 * Reply of the WOS upload-token request (UploadApiService.getTokenData).
 */
public class TokenData extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The token that WUploadManager needs to upload one file.
         */
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
