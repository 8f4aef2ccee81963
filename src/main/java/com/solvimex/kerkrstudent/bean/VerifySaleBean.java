/*
 * Response adding an SIDCode string and a discount held as a double.
 */
package com.solvimex.kerkrstudent.bean;

public class VerifySaleBean extends BaseResp {
    private String SIDCode;
    private double discount;

    public String getSIDCode() {
        return SIDCode;
    }

    public double getDiscount() {
        return discount;
    }
}
