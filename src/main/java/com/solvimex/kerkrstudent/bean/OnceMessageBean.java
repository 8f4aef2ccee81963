package com.solvimex.kerkrstudent.bean;

public class OnceMessageBean extends BaseResp {
}
