/*
 * Holds one sticker's position, side, correctness, type, text and voice data. The constructors
 * turn an integer code into a StickerType and the correct flag. The full constructor also runs the
 * text through TagTextParser to get the size and label.
 */
package com.solvimex.kerkrstudent.widget.StickerLayout.model;

import com.solvimex.kerkrstudent.widget.StickerLayout.helper.TagTextParser;

public class StickerInfo {
    private float x;
    private float y;
    private float width;
    private float height;
    private String text;
    private int side;
    private StickerType type;
    private boolean correct;

    private String voicePath;
    private int duration;

    public StickerInfo() {
    }

    /**
     * Code 2 makes a VOICE sticker whose label is built from the duration, so 5 gives •)) 5".
     * Every other code, 1 included, gives TIPS, though 1 still sets correct.
     */
    public StickerInfo(float x, float y, float w, float h, int side, String text, int correct, String path, int duration) {
        this.x = x;
        this.y = y;
        this.side = side;
        this.correct = (correct == 1);
        this.duration = duration;

        this.text = text;
        if (correct == 2) {
            this.type = StickerType.VOICE;
            this.voicePath = path;
            this.text = "•)) " + this.duration + "\"";
        } else {
            this.type = StickerType.TIPS;
        }

        // The voice label never starts with the parser prefix, so voice stickers get the 400 by 60
        // defaults; w and h only scale prefixed text.
        TagMetrics metrics = TagTextParser.parse(this.text, w, h);
        this.width = metrics.getWidth();
        this.height = metrics.getHeight();
        this.text = metrics.getText();
    }

    /**
     * Width, height and voicePath stay at their defaults here. The text is set after the
     * three-argument constructor has picked the type.
     */
    public StickerInfo(float x, float y, int correct, String text) {
        this(x, y, correct);
        this.text = text;
    }


    public float getX() {
        return x;
    }

    public void setText(String text){
        this.text=text;
    }

    public float getY() {
        return y;
    }

    public String getText() {
        return text;
    }

    public StickerType getType() {
        return type;
    }

    public boolean isCorrect() {
        return correct;
    }

    public int getSide() {
        return side;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public int getDuration() {
        return duration;
    }


    // 1: correct, 0: wrong, 3 and anything else: tips
    public StickerInfo(float x, float y, int correct) {
        // Leaves text null. The text views call getText().length() while initialising, so setText
        // must run before one is built from this object.
        this.x = x;
        this.y = y;
        this.correct = (correct == 1);

        if (correct == 1) {
            this.type = StickerType.CORRECT;
        } else if (correct == 0) {
            this.type = StickerType.WRONG;
        } else if (correct == 3) {
            this.type = StickerType.TIPS;
        } else {
            this.type = StickerType.TIPS;
        }
    }

}
