package com.solvimex.kerkrstudent.bean;

public class DailyDetailBean extends BaseResp {
}
