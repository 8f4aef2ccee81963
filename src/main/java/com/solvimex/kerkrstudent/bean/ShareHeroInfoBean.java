/*
 * Response adding two oil amounts as doubles: oilCount and totalOil.
 */
package com.solvimex.kerkrstudent.bean;

public class ShareHeroInfoBean extends BaseResp {
    private double oilCount;
    private double totalOil;

    public double getOilCount() {
        return oilCount;
    }

    public double getTotalOil() {
        return totalOil;
    }
}
