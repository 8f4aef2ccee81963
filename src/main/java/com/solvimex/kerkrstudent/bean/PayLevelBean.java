/*
 * Response listing pay levels. Each has a present price and original and present oil amounts as
 * doubles, int promotion and isCorner values, and a corner string.
 */
package com.solvimex.kerkrstudent.bean;

import java.util.List;

public class PayLevelBean extends BaseResp {
    private List<PayLevel> levels;

    public List<PayLevel> getLevels() {
        return levels;
    }

    public static class PayLevel {
        private double presentPrice;
        private double originalOil;
        private double presentOil;
        private int promotion;
        /**
         * isCorner is an int rather than a boolean; the getter returns the raw value, so callers
         * compare it themselves.
         */
        private int isCorner;
        private String corner;

        public double getPresentPrice() {
            return presentPrice;
        }

        public double getOriginalOil() {
            return originalOil;
        }

        public double getPresentOil() {
            return presentOil;
        }

        public int getPromotion() {
            return promotion;
        }

        public int getIsCorner() {
            return isCorner;
        }

        public String getCorner() {
            return corner;
        }
    }
}
