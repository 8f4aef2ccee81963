package com.solvimex.kerkrstudent.bean;

public class ReUploadWorkBean extends BaseResp {
    private String oldPhotoId;
    private String photoId;

    public String getOldPhotoId() {
        return oldPhotoId;
    }

    public String getPhotoId() {
        return photoId;
    }
}
