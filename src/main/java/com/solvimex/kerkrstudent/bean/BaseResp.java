/*
 * Common base of the response beans: an int code and a message, both read-only.
 */
package com.solvimex.kerkrstudent.bean;

public class BaseResp {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
