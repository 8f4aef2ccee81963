/*
 * Response adding one int sign count to code and message.
 */
package com.solvimex.kerkrstudent.bean;

public class SignInfoBean extends BaseResp {
    private int signCount;

    public int getSignCount() {
        return signCount;
    }
}
