/*
 * Response with nothing beyond the shared code and message.
 */
package com.solvimex.kerkrstudent.bean;

public class ObtainCodeBean extends BaseResp {
}
