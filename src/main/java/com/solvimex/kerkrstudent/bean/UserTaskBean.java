/*
 * Response listing tasks; each has an icon, a title, an info text, a task id and an int task
 * status, all read-only.
 */
package com.solvimex.kerkrstudent.bean;

import java.util.List;

public class UserTaskBean extends BaseResp {
    private List<UserTask> tasks;

    public List<UserTask> getTasks() {
        return tasks;
    }

    public static class UserTask {
        private String icon;
        private String title;
        private String info;
        private String taskId;
        private int taskStatus;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public String getTaskId() {
            return taskId;
        }

        public int getTaskStatus() {
            return taskStatus;
        }
    }
}
