package com.solvimex.kerkrstudent.bean;

public class UploadAvatarBean extends BaseResp {
}
