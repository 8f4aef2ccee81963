package com.solvimex.kerkrstudent.bean;

public class PictureUploadSucBean extends BaseResp {
}
