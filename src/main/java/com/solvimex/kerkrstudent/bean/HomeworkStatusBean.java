/*
 * Response whose groups each carry only an int status.
 */
package com.solvimex.kerkrstudent.bean;

import java.util.List;

public class HomeworkStatusBean extends BaseResp {
    private List<Group> groups;

    public List<Group> getGroups() {
        return groups;
    }

    public static class Group {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
