package com.dortefen.xxzl.sauron.challenge;

/**
 * Hears the end of a risk challenge.
 */
public interface SauronChallengeCallback {
    void failure(int code, String msg);
}
