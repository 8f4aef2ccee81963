package com.solvimex.kerkrstudent.bean;

public class FeedbackBean extends BaseResp {
}
