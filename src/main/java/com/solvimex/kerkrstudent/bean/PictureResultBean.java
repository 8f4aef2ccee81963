package com.solvimex.kerkrstudent.bean;

public class PictureResultBean extends BaseResp {
}
