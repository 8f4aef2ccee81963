package com.solvimex.kerkrstudent.bean;

public class NoticeBean extends BaseResp {
}
