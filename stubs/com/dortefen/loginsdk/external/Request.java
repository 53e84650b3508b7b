// Stand-in for the maker's login SDK (not served): what the login page should offer.
package com.dortefen.loginsdk.external;

public class Request {
    private int operate;
    private int logoResId;
    private boolean socialEntranceEnable;
    private boolean registEnable;
    private boolean forgetPwdEnable;
    private boolean phoneLoginEnable;
    private boolean closeButtonEnable;
    private boolean isNeedClearRemember;
    private String loginRememberName;

    public int getOperate() {
        return operate;
    }

    @Override
    public String toString() {
        return "Request{operate=" + operate + ", social=" + socialEntranceEnable + ", regist=" + registEnable
                + ", forgetPwd=" + forgetPwdEnable + ", phoneLogin=" + phoneLoginEnable
                + ", closeButton=" + closeButtonEnable + ", clearRemember=" + isNeedClearRemember
                + ", rememberName=" + loginRememberName + ", logo=" + logoResId + "}";
    }

    public static class Builder {
        private final Request request = new Request();

        public Builder setOperate(int operate) {
            request.operate = operate;
            return this;
        }

        public Builder setLogoResId(int logoResId) {
            request.logoResId = logoResId;
            return this;
        }

        public Builder setSocialEntranceEnable(boolean enable) {
            request.socialEntranceEnable = enable;
            return this;
        }

        public Builder setRegistEnable(boolean enable) {
            request.registEnable = enable;
            return this;
        }

        public Builder setForgetPwdEnable(boolean enable) {
            request.forgetPwdEnable = enable;
            return this;
        }

        public Builder setPhoneLoginEnable(boolean enable) {
            request.phoneLoginEnable = enable;
            return this;
        }

        public Builder setCloseButtonEnable(boolean enable) {
            request.closeButtonEnable = enable;
            return this;
        }

        public Builder setIsNeedClearRemember(boolean need) {
            request.isNeedClearRemember = need;
            return this;
        }

        public Builder setLoginRememberName(String name) {
            request.loginRememberName = name;
            return this;
        }

        public Request create() {
            return request;
        }
    }
}
