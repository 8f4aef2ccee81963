/*
 * Response adding one oil amount held as a double.
 */
package com.solvimex.kerkrstudent.bean;

public class MyOilBean extends BaseResp {
    private double oil;

    public double getOil() {
        return oil;
    }
}
