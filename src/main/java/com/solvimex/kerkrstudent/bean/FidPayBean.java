package com.solvimex.kerkrstudent.bean;

public class FidPayBean extends BaseResp {
}
