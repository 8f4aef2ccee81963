/*
 * Response listing records; each has int source and oilStatus codes, a creation time as a string
 * and an oil count as a double, all read-only.
 */
package com.solvimex.kerkrstudent.bean;

import java.util.List;

public class ShareHeroRecordBean extends BaseResp {
    private List<ShareHeroRecord> records;

    public List<ShareHeroRecord> getRecords() {
        return records;
    }

    public static class ShareHeroRecord {
        private int source;
        private int oilStatus;
        private String createTime;
        private double oilCount;

        public int getSource() {
            return source;
        }

        public int getOilStatus() {
            return oilStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getOilCount() {
            return oilCount;
        }
    }
}
