package com.solvimex.kerkrstudent.bean;

public class AliPayBean extends BaseResp {
}
