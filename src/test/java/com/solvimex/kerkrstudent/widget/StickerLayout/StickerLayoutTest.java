/*
 * Covers the sticker model and its views. It checks how StickerInfo maps its type code to a
 * StickerType and builds its display text, and how TagTextParser splits a tag string into text and
 * a scaled size. It also checks which StickerView subclass StickerViewFactory creates for each
 * type, and the sizes those views measure to. The views are built straight on the application
 * context and measured by hand, never attached to a layout.
 */
package com.solvimex.kerkrstudent.widget.StickerLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.solvimex.kerkrstudent.util.DensityUtils;
import com.solvimex.kerkrstudent.widget.StickerLayout.helper.TagTextParser;
import com.solvimex.kerkrstudent.widget.StickerLayout.model.StickerInfo;
import com.solvimex.kerkrstudent.widget.StickerLayout.model.StickerType;
import com.solvimex.kerkrstudent.widget.StickerLayout.model.TagMetrics;
import com.solvimex.kerkrstudent.widget.StickerLayout.view.ImageStickerView;
import com.solvimex.kerkrstudent.widget.StickerLayout.view.StickerView;
import com.solvimex.kerkrstudent.widget.StickerLayout.view.TextStickerView;
import com.solvimex.kerkrstudent.widget.StickerLayout.view.VoiceTagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The anonymous subclass forces getType to any value, so the factory can be driven with types
     * such as IMAGE and AREA that none of these constructor calls produce.
     */
    private static StickerInfo ofType(final StickerType type) {
        return new StickerInfo(0, 0, 1, "字") {
            @Override
            public StickerType getType() {
                return type;
            }
        };
    }

    @Test
    public void codesMakeTypes() {
        // Code 0 is WRONG, code 1 is CORRECT, and both 3 and 7 are TIPS. isCorrect holds for code
        // 1 but not for code 3.
        assertEquals(StickerType.WRONG, new StickerInfo(1, 2, 0).getType());
        assertEquals(StickerType.CORRECT, new StickerInfo(1, 2, 1).getType());
        assertEquals(StickerType.TIPS, new StickerInfo(1, 2, 3).getType());
        assertEquals(StickerType.TIPS, new StickerInfo(1, 2, 7).getType());
        assertTrue(new StickerInfo(1, 2, 1).isCorrect());
        assertFalse(new StickerInfo(1, 2, 3).isCorrect());

        // The two infos differ only in their text and their seventh argument. With 2, the info is
        // VOICE, its text becomes the marker plus 12 as seconds, and it keeps the path. With 1, it
        // is a correct TIPS whose text stays as given and whose voice path is dropped.
        StickerInfo voice = new StickerInfo(1, 2, 200, 30, 0, "x", 2, "/v.amr", 12);
        assertEquals(StickerType.VOICE, voice.getType());
        assertEquals("•)) 12\"", voice.getText());
        assertEquals("/v.amr", voice.getVoicePath());
        StickerInfo tag = new StickerInfo(1, 2, 200, 30, 0, "好", 1, "/v.amr", 12);
        assertEquals(StickerType.TIPS, tag.getType());
        assertTrue(tag.isCorrect());
        assertNull(tag.getVoicePath());
        assertEquals("好", tag.getText());
    }

    @Test
    public void parserScalesOnlyThePrefix() {
        // With the prefix, the factors 0.5 and 2 scale the 200 by 30 base to 100 by 60, and the
        // text keeps only the part between the prefix and the first colon. Without the prefix, the
        // whole string stays as the text and the size comes out 400 by 60.
        TagMetrics scaled = TagTextParser.parse("正确全对:0.5:2", 200, 30);
        assertEquals(100, scaled.getWidth());
        assertEquals(60, scaled.getHeight());
        assertEquals("全对", scaled.getText());
        TagMetrics plain = TagTextParser.parse("全对:0.5:2", 200, 30);
        assertEquals(400, plain.getWidth());
        assertEquals(60, plain.getHeight());
        assertEquals("全对:0.5:2", plain.getText());
        // StickerInfo runs its text through the same parsing, so the prefixed string shows as 全对.
        assertEquals("全对", new StickerInfo(0, 0, 200, 30, 0, "正确全对:0.5:2", 3, "", 0).getText());
    }

    @Test
    public void factoryMakesAViewPerType() {
        // WRONG, CORRECT and TIPS are all drawn as images, VOICE as a VoiceTagView and IMAGE as a
        // TextStickerView. AREA gets no view at all, and the factory returns null.
        assertTrue(StickerViewFactory.create(context, ofType(StickerType.WRONG), null) instanceof ImageStickerView);
        assertTrue(StickerViewFactory.create(context, ofType(StickerType.CORRECT), null) instanceof ImageStickerView);
        assertTrue(StickerViewFactory.create(context, ofType(StickerType.TIPS), null) instanceof ImageStickerView);
        assertTrue(StickerViewFactory.create(context, ofType(StickerType.VOICE), null) instanceof VoiceTagView);
        assertTrue(StickerViewFactory.create(context, ofType(StickerType.IMAGE), null) instanceof TextStickerView);
        assertNull(StickerViewFactory.create(context, ofType(StickerType.AREA), null));
    }

    @Test
    public void measuredSizes() {
        int exact = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        int exactHeight = View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY);
        int free = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        // An image sticker measures 24 by 24, whatever the exact 100 by 40 spec asks for.
        StickerView image = new ImageStickerView(context, new StickerInfo(0, 0, 0), null);
        image.measure(exact, exactHeight);
        assertEquals(24, image.getMeasuredWidth());
        assertEquals(24, image.getMeasuredHeight());

        StickerInfo info = new StickerInfo(0, 0, 200, 30, 1, "单位", 1, "", 0);
        StickerView text = new TextStickerView(context, info);
        StickerView voice = new VoiceTagView(context, info, null);
        text.measure(exact, exactHeight);
        voice.measure(exact, exactHeight);
        // The text sticker takes the exact spec as given. The voice tag takes the exact width but
        // measures 55 high despite the exact height of 40.
        assertEquals(100, text.getMeasuredWidth());
        assertEquals(40, text.getMeasuredHeight());
        assertEquals(100, voice.getMeasuredWidth());
        assertEquals(55, voice.getMeasuredHeight());

        // Unless EXACTLY, the text's bounds plus the padding.
        Rect bounds = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(DensityUtils.spToPx(context, 13));
        paint.getTextBounds("单位", 0, 2, bounds);
        // The padding adds 5 + 7 = 12 to the width and 6 + 8 = 14 to the height. The reference
        // bounds come from a Paint at 13sp, the size the sticker's text is measured at.
        text.setPadding(5, 6, 7, 8);
        text.measure(free, exactHeight);
        assertEquals(bounds.width() + 12, text.getMeasuredWidth());
        assertEquals(40, text.getMeasuredHeight());
        text.measure(exact, free);
        assertEquals(bounds.height() + 14, text.getMeasuredHeight());
    }
}
