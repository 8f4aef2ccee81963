/*
 * Response listing goods; each Goods has an int number, an image, a name and an int count, all
 * getters only, so instances are read after being filled rather than built in code.
 */
package com.solvimex.kerkrstudent.bean;

import java.util.List;

public class GoodsBean extends BaseResp {
    private List<Goods> goods;

    public List<Goods> getGoods() {
        return goods;
    }

    public static class Goods {
        private int giftNumber;
        private String giftImage;
        private String giftName;
        private int giftCount;

        public String getGiftImage() {
            return giftImage;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getGiftCount() {
            return giftCount;
        }

        public int getGiftNumber() {
            return giftNumber;
        }
    }
}
