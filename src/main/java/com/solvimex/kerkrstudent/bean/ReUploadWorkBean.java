/*
 * Response naming the old photo id, the new photo id and an upload token.
 */
package com.solvimex.kerkrstudent.bean;

public class ReUploadWorkBean extends BaseResp {
    private String oldPhotoId;
    private String photoId;
    private String uploadToken;

    public String getOldPhotoId() {
        return oldPhotoId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getUploadToken() {
        return uploadToken;
    }
}
