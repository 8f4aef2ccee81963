/*
 * Response carrying only the shared code and message fields.
 */
package com.solvimex.kerkrstudent.bean;

public class ReportResultBean extends BaseResp {
}
