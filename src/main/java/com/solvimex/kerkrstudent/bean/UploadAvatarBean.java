package com.solvimex.kerkrstudent.bean;

public class UploadAvatarBean extends BaseResp {
    private String key;

    public String getKey() {
        return key;
    }
}
