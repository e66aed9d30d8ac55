/*
 * Checks on names: whether text has a Chinese character, whether it has anything outside Chinese,
 * letters, digits and underscore, and whether it holds no letter or digit at all.
 */
package com.bellevo.cola.util;

import java.util.regex.Pattern;

/**
 * Checks on user input.
 */
public class StringUtils {

    /**
     * Matches one character in the common CJK ideograph range. Because find() is used, one such
     * character anywhere in the text is enough.
     */
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");
    // Anything but Chinese, letters, digits and the underscore counts as special in a name.
    private static final Pattern SPECIAL = Pattern.compile("[^\u4e00-\u9fa5a-zA-Z0-9_]");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isContainChinese(String s) {
        return s != null && CHINESE.matcher(s).find();
    }

    public static boolean isContainSpecialCharacter(String s) {
        return s != null && SPECIAL.matcher(s).find();
    }

    /**
     * True when the text holds only symbols and blanks: no letter, digit or Chinese character.
     */
    public static boolean isChar(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            // Character.isLetterOrDigit also counts Chinese characters as letters, so "你!" gives
            // false, while "", "!!" and " " all give true.
            if (Character.isLetterOrDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
