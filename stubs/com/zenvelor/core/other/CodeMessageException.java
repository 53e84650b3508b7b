// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// an error with the engine's numeric code.
package com.zenvelor.core.other;

public class CodeMessageException extends Exception {

    private final int code;

    public CodeMessageException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
