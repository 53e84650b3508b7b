/*
 * A title text view that limits text by its GBK byte length. setText sends text over 14 bytes to
 * subString with a limit of 6, which keeps whole characters up to 12 bytes, then appends "...".
 * Null or empty text is shown as an empty string. If the GBK encoding is unavailable, the
 * exception is logged and the text is shown uncut.
 */
package com.dortefen.rn.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dortefen.rn.common.log.WubaRNLogger;

import java.io.UnsupportedEncodingException;

/**
 * 标题栏文字，按GBK字节长度自行截断并以"..."结尾
 */
public class WubaRNTitleTextView extends TextView {

    public WubaRNTitleTextView(Context context) {
        super(context);
    }

    public WubaRNTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WubaRNTitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * 按GBK字节数截取字符串，最多保留 length * 2 个字节
     * （全角字符算两个字节）
     *
     * @param str    String 需要截取的字符串
     * @param length int 字符串长度限制
     * @return 截取后的字符串
     */
    private String subString(String str, int length) throws UnsupportedEncodingException {
        StringBuffer buff = new StringBuffer();
        int byteLength = 0;
        // Each character is encoded on its own, so ASCII adds 1 byte and a CJK character adds 2.
        // The loop stops at the first character that would go past length * 2, so a two-byte
        // character is never split. For example, with length 6 and seven CJK characters, six fit
        // in 12 bytes and the seventh reaches 14 and breaks.
        for (int i = 0; i < str.length(); i++) {
            String character = String.valueOf(str.charAt(i));
            byte[] bytes = character.getBytes("GBK");
            byteLength += bytes.length;
            if (byteLength > length * 2) {
                break;
            }
            buff.append(character);
        }
        return buff.toString();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        String realTxt = "";

        if (text != null && !"".equals(text)) {
            realTxt = String.valueOf(text);

            try {
                // For example, eight CJK characters (16 bytes) are cut to six plus "...". Seven
                // CJK characters (exactly 14 bytes) or 14 ASCII characters stay whole.
                if (realTxt.getBytes("GBK").length > 14) {
                    realTxt = WubaRNTitleTextView.this.subString(realTxt, 6) + "...";
                }
            } catch (UnsupportedEncodingException e) {
                WubaRNLogger.e("Exception", "", e);
            }

        }

        // realTxt is still the empty string when text was null or empty.
        super.setText(realTxt, type);
    }
}
