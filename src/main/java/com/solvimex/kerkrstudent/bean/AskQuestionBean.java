package com.solvimex.kerkrstudent.bean;

public class AskQuestionBean extends BaseResp {
}
