/*
 * Draws a fixed icon sticker for WRONG, CORRECT and TIPS items. The constructor stores the info,
 * loads the matching vector drawable as a bitmap and attaches the click listener. The view then
 * measures to exactly the bitmap size and paints the bitmap at its top-left corner.
 */
package com.solvimex.kerkrstudent.widget.StickerLayout.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.solvimex.kerkrstudent.utils.ViewUtils;
import com.solvimex.kerkrstudent.widget.StickerLayout.model.StickerInfo;
import com.solvimex.kerkrstudent.widget.StickerLayout.helper.StickerTagListener;

import von.oeron.dne.R;

public class ImageStickerView extends StickerView {
    private Bitmap bitmap;
    private Paint paint;

    public ImageStickerView(Context context, StickerInfo info, StickerTagListener listener) {
        super(context);

        // info must be set before initImage, which switches on its type.
        this.info = info;
        initImage();
        setTagListener(listener);
    }

    private void initImage() {
        // Any other type leaves bitmap null, and onMeasure and onDraw both read it; the factory
        // only sends these three types.
        switch (info.getType()) {
            case WRONG:
                bitmap = ViewUtils.loadVectorAsBitmap(getContext(), R.drawable.ic_check_wrong);
                break;
            case CORRECT:
                bitmap = ViewUtils.loadVectorAsBitmap(getContext(), R.drawable.ic_check_correct);
                break;
            case TIPS:
                bitmap = ViewUtils.loadVectorAsBitmap(getContext(), R.drawable.ic_check_tips);
                setupTips();
                break;
        }
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs, so layout params cannot resize the icon.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

}
