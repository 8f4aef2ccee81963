/*
 * Response carrying one message's title and content strings.
 */
package com.solvimex.kerkrstudent.bean;

public class OnceMessageBean extends BaseResp {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
