package com.solvimex.kerkrstudent.bean;

public class ReUploadWorkBean extends BaseResp {
}
