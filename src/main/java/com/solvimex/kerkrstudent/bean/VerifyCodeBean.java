/*
 * Response with only the shared code and message.
 */
package com.solvimex.kerkrstudent.bean;

public class VerifyCodeBean extends BaseResp {
}
