/*
 * Computes a tag's size and label: the TagMetrics defaults and unchanged text, unless the text
 * starts with the fixed prefix.
 */
package com.solvimex.kerkrstudent.widget.StickerLayout.helper;

import android.text.TextUtils;

import com.solvimex.kerkrstudent.widget.StickerLayout.model.TagMetrics;

public class TagTextParser {
    public static TagMetrics parse(String original,float w,float h){
        TagMetrics metrics=new TagMetrics();
        metrics.setText(original);
        // Example: the prefix followed by 0.5:0.2, with w=800 and h=300, gives 400 by 60 after
        // truncation. The label then becomes a fixed literal.
        if(!TextUtils.isEmpty(original)&&original.startsWith("正确全对:")){
            String[] arr=original.split(":");
            metrics.setWidth((int)(w*Float.parseFloat(arr[1])));
            metrics.setHeight((int)(h*Float.parseFloat(arr[2])));
            metrics.setText("全对");
        }
        return metrics;
    }
}
