/*
 * Response adding a whole-number point count to code and message.
 */
package com.solvimex.kerkrstudent.bean;

public class CreditBean extends BaseResp {
    private int point;

    public int getPoint() {
        return point;
    }
}
