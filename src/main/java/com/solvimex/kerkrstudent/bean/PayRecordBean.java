/*
 * Response listing pay records; each has a comment, the money paid and the oil added as doubles,
 * and a creation time kept as an unparsed string.
 */
package com.solvimex.kerkrstudent.bean;

import java.util.List;

public class PayRecordBean extends BaseResp {
    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }

    public static class Record {
        private String comment;
        /**
         * payMoney and inputOil are stored separately; no rate between them is computed here.
         */
        private double payMoney;
        private String createTime;
        private double inputOil;

        public String getComment() {
            return comment;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getInputOil() {
            return inputOil;
        }
    }
}
