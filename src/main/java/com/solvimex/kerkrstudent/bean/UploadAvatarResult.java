/*
 * Response adding one head image URL string.
 */
package com.solvimex.kerkrstudent.bean;

public class UploadAvatarResult extends BaseResp {
    private String headUrl;

    public String getHeadUrl() {
        return headUrl;
    }
}
