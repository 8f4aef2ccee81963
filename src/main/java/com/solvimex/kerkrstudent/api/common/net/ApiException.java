/*
 * Carries a server business code with its message so observers can pass both to onFailure.
 */
package com.solvimex.kerkrstudent.api.common.net;

public class ApiException extends Exception {
    private int code;

    public ApiException() {

    }

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
