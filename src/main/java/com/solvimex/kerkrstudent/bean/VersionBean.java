package com.solvimex.kerkrstudent.bean;

public class VersionBean extends BaseResp {
}
