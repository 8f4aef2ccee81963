/*
 * Response holding a list of events. Each Event is Serializable, so it can be put into an Intent
 * or Bundle and passed between screens. All Event fields are read-only except likesCount, which
 * has a setter so a shown count can be changed in place without reloading the list.
 */
package com.solvimex.kerkrstudent.bean;

import java.io.Serializable;
import java.util.List;

public class EventListBean extends BaseResp {
    private List<Event> resultList;

    public List<Event> getResultList() {
        return resultList;
    }

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape; changing the
     * fields changes it and breaks reading any instance serialized before.
     */
    public static class Event implements Serializable {
        private String actNumber;
        private String actLink;
        private String adUrl;
        private String actTitle;
        private String actAddress;
        private String actTime;
        private int likesCount;
        private int costMoney;
        private int likesStatus;
        private int actStatus;
        private int appliedCnt;
        private int joinCntLimit;

        public String getActNumber() {
            return actNumber;
        }

        public String getActLink() {
            return actLink;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public String getActTitle() {
            return actTitle;
        }

        public String getActAddress() {
            return actAddress;
        }

        public String getActTime() {
            return actTime;
        }

        public int getLikesCount() {
            return likesCount;
        }

        /**
         * Changes only this object, not the count held by the server.
         */
        public void setLikesCount(int likesCount) {
            this.likesCount = likesCount;
        }

        public int getCostMoney() {
            return costMoney;
        }

        public int getLikesStatus() {
            return likesStatus;
        }

        public int getActStatus() {
            return actStatus;
        }

        public int getAppliedCnt() {
            return appliedCnt;
        }

        public int getJoinCntLimit() {
            return joinCntLimit;
        }
    }
}
