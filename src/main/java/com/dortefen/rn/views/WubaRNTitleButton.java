/*
 * A Button that shortens any non-empty text before showing it. Text longer than four characters
 * keeps its first three characters plus "...". When isChangeCity is true, the limit drops to two
 * kept characters.
 */
package com.dortefen.rn.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

/**
 * 标题栏按钮，文字过长时自行截断并以"..."结尾
 */
public class WubaRNTitleButton extends Button {

    private boolean isChangeCity = false;

    public WubaRNTitleButton(Context context) {
        super(context);
    }

    public WubaRNTitleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WubaRNTitleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null && !"".equals(text)) {
            // 切换城市时少保留一个字，超出部分用...显示
            int bound = 3;
            if (isChangeCity) {
                bound = 2;
            }
            // For example, "ABCDE" (length 5 > 4) becomes "ABC...", while "ABCD" is kept whole.
            // With isChangeCity, "ABCD" (4 > 3) becomes "AB...".
            if (text.length() > bound + 1) {
                text = text.subSequence(0, bound) + "...";
            }
        }
        super.setText(text, type);
    }
}
