package com.dortefen.certify.out;

/**
 * A certification run without a screen.
 */
public interface ICertifyPlugin {

    interface CallBack {
        void onResult(R result);
    }

    /** Its result: code 0 success, and a message. */
    class R {
        public final int code;
        public final String msg;

        public R(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
