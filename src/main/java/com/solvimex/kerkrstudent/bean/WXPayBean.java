package com.solvimex.kerkrstudent.bean;

public class WXPayBean extends BaseResp {
}
