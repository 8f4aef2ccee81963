/*
 * Immutable event pairing an int status with an actNumber string, both set in the constructor and
 * only read afterwards.
 */
package com.solvimex.kerkrstudent.bean.event;

public class UpDownEvent {
    private int status;
    private String actNumber;

    public UpDownEvent(int status, String actNumber) {
        this.status = status;
        this.actNumber = actNumber;
    }

    public int getStatus() {
        return status;
    }

    public String getActNumber() {
        return actNumber;
    }
}
