package com.solvimex.kerkrstudent.bean;

public class SignInfoBean extends BaseResp {
}
