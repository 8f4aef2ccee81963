/*
 * Token response with access_token and openid; unlike most beans here it has no code or message.
 */
package com.solvimex.kerkrstudent.bean;

public class WXTokenBean {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
