/*
 * Response adding one record id string to code and message.
 */
package com.solvimex.kerkrstudent.bean;

public class AskQuestionBean extends BaseResp {
    private String recordId;

    public String getRecordId() {
        return recordId;
    }
}
