/*
 * Response describing a version: an int version code, a version name, a content text and a URL.
 */
package com.solvimex.kerkrstudent.bean;

public class VersionBean extends BaseResp {
    /**
     * versionCode is an int, so comparing versions means comparing numbers, not the versionName
     * string.
     */
    private int versionCode;
    private String versionName;
    private String content;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
