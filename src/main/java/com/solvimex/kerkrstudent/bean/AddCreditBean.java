/*
 * Response with only the shared code and message of BaseResp.
 */
package com.solvimex.kerkrstudent.bean;

public class AddCreditBean extends BaseResp {
}
