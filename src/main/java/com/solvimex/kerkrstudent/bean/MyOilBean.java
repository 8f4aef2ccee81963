package com.solvimex.kerkrstudent.bean;

public class MyOilBean extends BaseResp {
}
