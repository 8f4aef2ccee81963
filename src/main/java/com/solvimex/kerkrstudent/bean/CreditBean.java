package com.solvimex.kerkrstudent.bean;

public class CreditBean extends BaseResp {
}
