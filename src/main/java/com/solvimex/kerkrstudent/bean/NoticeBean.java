/*
 * Response listing notices, each carrying only a title string.
 */
package com.solvimex.kerkrstudent.bean;

import java.util.List;

public class NoticeBean extends BaseResp {
    private List<Notice> notices;

    public List<Notice> getNotices() {
        return notices;
    }

    public static class Notice {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
