package com.solvimex.kerkrstudent.bean;

public class UploadAvatarResult extends BaseResp {
}
