/*
 * Response adding a share id and a share URL, both strings.
 */
package com.solvimex.kerkrstudent.bean;

public class ShareBean extends BaseResp {
    private String shareId;
    private String shareUrl;

    public String getShareId() {
        return shareId;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
