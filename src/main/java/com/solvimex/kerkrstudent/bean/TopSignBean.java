/*
 * Response listing top signers; each has a head image URL, a user name, an int count and a user
 * id, all read-only.
 */
package com.solvimex.kerkrstudent.bean;

import java.util.List;

public class TopSignBean extends BaseResp {
    private List<TopSign> signs;

    public List<TopSign> getSigns() {
        return signs;
    }

    public static class TopSign {
        private String headUrl;
        private String userName;
        private int count;
        private String userId;

        public String getHeadUrl() {
            return headUrl;
        }

        public String getUserName() {
            return userName;
        }

        public int getCount() {
            return count;
        }

        public String getUserId() {
            return userId;
        }
    }
}
