package com.solvimex.kerkrstudent.bean;

public class WXUserInfoBean extends BaseResp {
}
