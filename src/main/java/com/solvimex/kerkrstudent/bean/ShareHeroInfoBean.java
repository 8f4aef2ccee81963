package com.solvimex.kerkrstudent.bean;

public class ShareHeroInfoBean extends BaseResp {
}
