package com.solvimex.kerkrstudent.bean;

public class ReUploadWorkSucBean extends BaseResp {
}
