/*
 * Builds the on-screen view for one sticker by switching on its StickerType. WRONG, CORRECT and
 * TIPS become icon stickers and VOICE becomes a voice tag, and all of these are wired to the click
 * listener. IMAGE becomes a text sticker with no listener.
 */
package com.solvimex.kerkrstudent.widget.StickerLayout;

import android.content.Context;

import com.solvimex.kerkrstudent.widget.StickerLayout.model.StickerInfo;
import com.solvimex.kerkrstudent.widget.StickerLayout.helper.StickerTagListener;
import com.solvimex.kerkrstudent.widget.StickerLayout.view.ImageStickerView;
import com.solvimex.kerkrstudent.widget.StickerLayout.view.StickerView;
import com.solvimex.kerkrstudent.widget.StickerLayout.view.TextStickerView;
import com.solvimex.kerkrstudent.widget.StickerLayout.view.VoiceTagView;

public class StickerViewFactory {

    /**
     * Returns null for AREA, because no case matches it, so callers must handle that. A null type
     * makes the enum switch throw NullPointerException.
     */
    public static StickerView create(Context context, final StickerInfo info, StickerTagListener listener) {
        StickerView stickerView = null;
        switch (info.getType()) {
            case WRONG:
            case CORRECT:
            case TIPS: {
                stickerView = new ImageStickerView(context, info, listener);
                break;
            }
            case VOICE: {
                stickerView = new VoiceTagView(context, info, listener);
                break;
            }

            case IMAGE: {
                stickerView = new TextStickerView(context, info);
                break;
            }
        }
        return stickerView;
    }
}
