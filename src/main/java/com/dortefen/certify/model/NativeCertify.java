package com.dortefen.certify.model;

/**
 * A native certification session (TransActivity): its token, whether a face check is needed, and
 * its state once decided (0 certified, 2 under review, else failed).
 */
public class NativeCertify {
    private String token;
    private boolean face;
    private int state = -1;

    public String getToken() {
        return token;
    }

    public boolean isFace() {
        return face;
    }

    public int getState() {
        return state;
    }
}
