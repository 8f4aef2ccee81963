/*
 * Response listing question items; each has an int error count, and week and date kept as plain
 * strings, so no date parsing happens here.
 */
package com.solvimex.kerkrstudent.bean;

import java.util.List;

public class QuestionListBean extends BaseResp {
    private List<QuestionItem> questions;

    public List<QuestionItem> getQuestions() {
        return questions;
    }

    public static class QuestionItem {
        private int countError;
        private String week;
        private String date;

        public int getCountError() {
            return countError;
        }

        public String getWeek() {
            return week;
        }

        public String getDate() {
            return date;
        }
    }
}
