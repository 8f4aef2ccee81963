/*
 * Response with openid, nickname, headimgurl and unionid strings; unlike WXTokenBean it extends
 * BaseResp, so it also carries code and message.
 */
package com.solvimex.kerkrstudent.bean;

public class WXUserInfoBean extends BaseResp {
    private String openid;
    private String nickname;
    private String headimgurl;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
