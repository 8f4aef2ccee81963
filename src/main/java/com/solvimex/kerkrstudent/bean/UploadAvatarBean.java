/*
 * Response adding a key and a token string, both read-only.
 */
package com.solvimex.kerkrstudent.bean;

public class UploadAvatarBean extends BaseResp {
    private String key;
    private String token;

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }
}
