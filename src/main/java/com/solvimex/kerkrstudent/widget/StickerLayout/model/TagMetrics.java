/*
 * Result holder for TagTextParser: a pixel width, a pixel height and display text. The 400 by 60
 * defaults are kept whenever the parser sees no prefixed text.
 */
package com.solvimex.kerkrstudent.widget.StickerLayout.model;

public class TagMetrics {
    private int width = 400;
    private int height = 60;
    private String text;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getText() {
        return text;
    }
}
