/*
 * Response listing feedback entries; each has an int index and the content, reply and creation
 * time as plain strings, read-only.
 */
package com.solvimex.kerkrstudent.bean;

import java.util.List;

public class FeedbackBean extends BaseResp {
    private List<Feedback> feedbacks;

    public List<Feedback> getFeedbacks() {
        return feedbacks;
    }

    /**
     * createTime stays a string, so no date parsing or time zone handling happens here.
     */
    public static class Feedback {
        private int index;
        private String content;
        private String reply;
        private String createTime;

        public int getIndex() {
            return index;
        }

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
