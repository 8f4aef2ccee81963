/*
 * Draws a sticker's text in white on a tag background chosen by correctness and side. initView
 * picks the background, the horizontal shift and the paint, and measures the text once. onMeasure
 * sizes the view from that text box plus padding unless a size is exact. onDraw centres the text
 * vertically and horizontally, then shifts it by offsetX.
 */
package com.solvimex.kerkrstudent.widget.StickerLayout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solvimex.kerkrstudent.util.DensityUtils;
import com.solvimex.kerkrstudent.widget.StickerLayout.model.StickerInfo;

import von.oeron.dne.R;

public class TextStickerView extends StickerView {

    private Paint textPaint;

    private Rect textBounds;

    /**
     * Raw pixel shift added to the text's x: +14 for side 0 and -14 otherwise, not scaled by
     * density.
     */
    private int offsetX;

    public TextStickerView(Context context, StickerInfo info) {
        super(context);
        this.info = info;
        initView();
    }

    private void initView() {
        offsetX = (info.getSide() == 0) ? 14 : -14;

        if (info.isCorrect()) {
            if (info.getSide() == 0) {
                this.setBackgroundResource(R.drawable.tag_correct_left);
            } else {
                this.setBackgroundResource(R.drawable.tag_correct_right);
            }
        } else {
            if (info.getSide() == 0) {
                this.setBackgroundResource(R.drawable.tag_error_left);
            } else {
                this.setBackgroundResource(R.drawable.tag_error_right);
            }
        }

        textBounds = new Rect();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.spToPx(getContext(), 13));
        textPaint.setColor(Color.WHITE);
        // Bounds are measured only here, so later text changes through StickerInfo.setText are not
        // re-measured, and the text must be non-null.
        textPaint.getTextBounds(info.getText(), 0, info.getText().length(), textBounds);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centres the font's top-to-bottom box. With height 60, top -40 and bottom 10,
        // (60-10-40)/2 = 5, so baseline = 5+40 = 45.
        int baseline = (getHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

        canvas.drawText(info.getText(), getWidth() / 2 - textBounds.width() / 2 + offsetX, baseline, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //wrap_content
        if (widthMode != MeasureSpec.EXACTLY) {
            // AT_MOST and UNSPECIFIED both fall back to the text size plus padding, and the result
            // is not clamped to the size the parent offered.
            width = textBounds.width() + getPaddingLeft() + getPaddingRight();
        } else {
            width = widthSize;
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            height = textBounds.height() + getPaddingTop() + getPaddingBottom();
        } else {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }
}
