package com.solvimex.kerkrstudent.bean;

public class HomeworkStatusBean extends BaseResp {
}
