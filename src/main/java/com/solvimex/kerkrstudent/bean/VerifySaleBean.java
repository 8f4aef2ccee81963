package com.solvimex.kerkrstudent.bean;

public class VerifySaleBean extends BaseResp {
}
