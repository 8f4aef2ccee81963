package com.solvimex.kerkrstudent.bean;

public class NewUserBean extends BaseResp {
}
