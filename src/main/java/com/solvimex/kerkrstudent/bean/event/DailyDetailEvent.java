/*
 * The photo id string is fixed at construction, while reason starts as an empty string and can be
 * set later, so getReason returns null only if null is passed to setReason.
 */
package com.solvimex.kerkrstudent.bean.event;

/**
 * What a DailyDetailActivity dialog acts on: one photo id, or the ids of several joined by commas,
 * and the reason given for them.
 */
public class DailyDetailEvent {
    private String photoId;
    private String reason = "";

    public DailyDetailEvent(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
