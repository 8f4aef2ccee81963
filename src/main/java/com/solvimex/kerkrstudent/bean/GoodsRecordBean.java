/*
 * Response listing exchange records. Each has a start time kept as a string, the gift's image and
 * name, and int convert count, cost in points and status, plus a free-text reason; all fields are
 * read-only.
 */
package com.solvimex.kerkrstudent.bean;

import java.util.List;

public class GoodsRecordBean extends BaseResp {
    private List<GoodsRecord> records;

    public List<GoodsRecord> getRecords() {
        return records;
    }

    public static class GoodsRecord {
        private String startTime;
        private String giftImage;
        private String giftName;
        /**
         * convertCount and costPoint are separate values; no total or unit cost is derived from
         * them here.
         */
        private int convertCount;
        private int costPoint;
        private int status;
        private String reason;

        public String getStartTime() {
            return startTime;
        }

        public String getGiftImage() {
            return giftImage;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getConvertCount() {
            return convertCount;
        }

        public int getCostPoint() {
            return costPoint;
        }

        public int getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }
    }
}
