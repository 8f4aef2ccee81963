/*
 * Holds one int pic, which CashGiftActivity fills with a drawable resource id per gift row.
 */
package com.solvimex.kerkrstudent.bean;

public class GiftBean {
    private int pic;

    public GiftBean(int pic) {
        this.pic = pic;
    }

    public int getPic() {
        return pic;
    }
}
