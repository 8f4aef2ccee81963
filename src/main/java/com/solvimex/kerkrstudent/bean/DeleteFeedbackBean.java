/*
 * Declares no members of its own, so everything comes from BaseResp.
 */
package com.solvimex.kerkrstudent.bean;

public class DeleteFeedbackBean extends BaseResp {
}
