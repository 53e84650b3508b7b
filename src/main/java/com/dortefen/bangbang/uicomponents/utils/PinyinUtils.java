/*
 * Turns Chinese text into lowercase pinyin without tone marks using pinyin4j, and corrects a fixed
 * set of whole-string spellings for characters that have more than one reading. getPinYin reads
 * the input one char at a time. It keeps characters outside the range tested by isChinese
 * unchanged and appends the first reading of each character inside it. filterPolyphonicCharacters
 * matches only complete strings, so it is applied to the joined result.
 */
package com.dortefen.bangbang.uicomponents.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * The format writes ü as "v". For each character in range, only readings[0] is kept, so a
     * character with several readings always yields its first one. A character with no readings
     * adds nothing.
     */
    public static String getPinYin(String str) {
        char[] chs = str.toCharArray();
        String[] readings = new String[chs.length];
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);//输出小写
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//音调
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        String pinyin = "";
        try {
            for (char hanzi : chs) {
                if (isChinese(hanzi)) {
                    readings = PinyinHelper.toHanyuPinyinStringArray(hanzi,
                            defaultFormat);
                    if (readings != null && readings.length > 0) {
                        pinyin += readings[0];
                    }
                } else {
                    pinyin += Character.toString(hanzi);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            badHanyuPinyinOutputFormatCombination.printStackTrace();
        }

        return pinyin;
    }

    public static boolean isChinese(char hanzi) {
        // Inclusive range 0x4E00–0x9FA5 of the basic CJK Unified Ideographs block. Digits, Latin
        // letters, punctuation and rarer ideographs fall outside it and are copied through by
        // getPinYin.
        return (hanzi >= 0x4E00) && (hanzi <= 0x9FA5);
    }

    // 处理多音字
    public static String filterPolyphonicCharacters(String pinyin) {
        // A value is replaced only on an exact whole-string match, so "zhongqingshi" stays as it
        // is. Any other input, null included, is returned unchanged.
        if (TextUtils.equals(pinyin, "zuoge")) {
            pinyin = "ouge";
        } else if (TextUtils.equals(pinyin, "zhongqing")) {
            pinyin = "chongqing";
        } else if (TextUtils.equals(pinyin, "zhangan")) {
            pinyin = "changan";
        } else if (TextUtils.equals(pinyin, "zhangcheng")) {
            pinyin = "changcheng";
        } else if (TextUtils.equals(pinyin, "zhangfeng")) {
            pinyin = "changfeng";
        } else if (TextUtils.equals(pinyin, "zhangankeche")) {
            pinyin = "changankeche";
        } else if (TextUtils.equals(pinyin, "zhangankuayue")) {
            pinyin = "changankuayue";
        } else if (TextUtils.equals(pinyin, "zhanganzhongqi")) {
            pinyin = "changanzhongqi";
        } else if (TextUtils.equals(pinyin, "zhangzheng")) {
            pinyin = "changzheng";
        }
        return pinyin;
    }
}
