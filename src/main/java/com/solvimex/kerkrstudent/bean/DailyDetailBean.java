/*
 * Response listing photos, each with its id, group id, teacher id, URL, int width and height, and
 * a list of marks placed on it. Every field has only a getter, so instances are filled from the
 * response and read afterwards, never built in code.
 */
package com.solvimex.kerkrstudent.bean;

import java.util.List;

public class DailyDetailBean extends BaseResp {
    private List<Photo> photos;

    public List<Photo> getPhotos() {
        return photos;
    }

    public static class Photo {
        private String photoId;
        private String groupId;
        private String teacherId;
        private String photoUrl;
        private int width;
        private int height;
        private List<Mark> marks;

        public String getPhotoId() {
            return photoId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public List<Mark> getMarks() {
            return marks;
        }
    }

    /**
     * A mark on a photo: correct is StickerInfo's code; w, h, side, path and duration are for tags.
     */
    public static class Mark {
        /**
         * Position and size are floats while the photo's width and height are ints, so code
         * drawing marks converts between the two.
         */
        private float x;
        private float y;
        private float w;
        private float h;
        private int side;
        private String text;
        /**
         * correct is an int code rather than a boolean, so more than two states fit in it.
         */
        private int correct;
        private String path;
        /**
         * duration is a plain int; nothing here gives it a unit.
         */
        private int duration;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getW() {
            return w;
        }

        public float getH() {
            return h;
        }

        public int getSide() {
            return side;
        }

        public String getText() {
            return text;
        }

        public int getCorrect() {
            return correct;
        }

        public String getPath() {
            return path;
        }

        public int getDuration() {
            return duration;
        }
    }
}
