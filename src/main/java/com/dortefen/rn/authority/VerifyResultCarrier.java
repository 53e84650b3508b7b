/*
 * Mutable holder passed through SecurityUtil.verifyBundlePath: the wrapped path is fixed at
 * construction, while the verifier fills in the real path and the verdict. Until they are set,
 * result() is false and realPath() is null.
 */
package com.dortefen.rn.authority;

public class VerifyResultCarrier {
    private boolean mVerifyResult;
    private String mWrappedBundlePath;
    private String mRealPath;

    public VerifyResultCarrier(String wrappedBundlePath) {
        this.mWrappedBundlePath = wrappedBundlePath;
    }

    public String realPath() {
        return mRealPath;
    }

    public boolean result() {
        return mVerifyResult;
    }

    public void setRealPath(String realPath) {
        mRealPath = realPath;
    }

    public void setResult(boolean verifyResult) {
        mVerifyResult = verifyResult;
    }

    @Override
    public String toString() {
        return "verify result is" + mVerifyResult + ",wrapped bundle path is" + mWrappedBundlePath + ",real path is " + mRealPath;
    }


    public String wrappedPath() {
        return mWrappedBundlePath;
    }
}
