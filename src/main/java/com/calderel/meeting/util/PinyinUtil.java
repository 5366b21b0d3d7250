package com.calderel.meeting.util;

import android.icu.text.Transliterator;

/**
 * Chinese text to lower-case pinyin without spaces, e.g. 张三 => zhangsan; Latin letters stay.
 */
public class PinyinUtil {
    private static Transliterator transliterator;

    public static synchronized String getPinyin(String text) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator.transliterate(text).replaceAll("\\s", "");
    }
}
