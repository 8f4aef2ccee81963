package com.solvimex.kerkrstudent.bean;

public class ShareBean extends BaseResp {
}
