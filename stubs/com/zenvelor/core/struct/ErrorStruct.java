// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// an error code with its message, passed in one handler message.
package com.zenvelor.core.struct;

public class ErrorStruct {
    public int code;
    public String msg;
}
