/*
 * Click callback that receives the tapped sticker view and the StickerInfo it shows.
 */
package com.solvimex.kerkrstudent.widget.StickerLayout.helper;

import android.view.View;

import com.solvimex.kerkrstudent.widget.StickerLayout.model.StickerInfo;

public interface StickerTagListener {
    void onTagClick(View v, StickerInfo info);
}
