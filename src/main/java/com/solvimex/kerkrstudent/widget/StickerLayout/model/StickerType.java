/*
 * Sticker kinds with integer codes; 0 to 3 match the codes that StickerInfo's constructors accept.
 */
package com.solvimex.kerkrstudent.widget.StickerLayout.model;

public enum StickerType {
    WRONG(0), CORRECT(1), TIPS(3), VOICE(2), AREA(4), IMAGE(5);
    private Integer value;

    StickerType(int value) {
        this.value = value;
    }
}
