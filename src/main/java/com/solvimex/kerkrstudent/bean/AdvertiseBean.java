/*
 * Holds just an advertise id, set once by the constructor.
 */
package com.solvimex.kerkrstudent.bean;

public class AdvertiseBean {
    private int advertiseId;

    public AdvertiseBean(int advertiseId) {
        this.advertiseId = advertiseId;
    }
}
