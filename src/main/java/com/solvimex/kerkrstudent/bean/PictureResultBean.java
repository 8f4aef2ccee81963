/*
 * Response giving a group id, a list of photo ids and an upload token string, all read-only.
 */
package com.solvimex.kerkrstudent.bean;

import java.util.List;

public class PictureResultBean extends BaseResp {
    private String groupId;
    private List<String> photoIds;
    private String uploadToken;

    public String getGroupId() {
        return groupId;
    }

    public List<String> getPhotoIds() {
        return photoIds;
    }

    public String getUploadToken() {
        return uploadToken;
    }
}
