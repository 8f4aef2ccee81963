/*
 * Response adding one photo id string to code and message.
 */
package com.solvimex.kerkrstudent.bean;

public class PictureUploadSucBean extends BaseResp {
    private String photoId;

    public String getPhotoId() {
        return photoId;
    }
}
