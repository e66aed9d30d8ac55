/*
 * Converts between lists and comma- or "&"-joined strings for form fields, and formats a distance
 * in metres as a short label.
 */
package com.bellevo.cola.util;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TransformUtil {

    /**
     * ["a","b"] -> "a,b"；null -> ""
     */
    public static String listToString(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    /**
     * "a,b" -> ["a","b"]，去空白、跳过空项；null -> 空列表
     */
    public static ArrayList<String> stringToList(String s) {
        ArrayList<String> list = new ArrayList<>();
        if (s != null) {
            // split drops trailing empty items and the trim check drops blank ones in between, so
            // " a, ,b," gives ["a","b"].
            for (String item : s.split(",")) {
                if (item.trim().length() > 0) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }

    public static ArrayList<String> toAddList(TextView textView) {
        // The view's current text is split the same way as in stringToList, so blank entries typed
        // into it are dropped.
        return stringToList(textView.getText().toString());
    }

    /**
     * 每项本身含逗号（"url,w,h,s"、"问题,答案"），项之间用 "&" 连接。null 返回 null（该字段不发送）
     */
    public static String questionListToString(ArrayList<String> list) {
        return list == null ? null : TextUtils.join("&", list);
    }

    /**
     * 米 -> "800m" / "1.2km"，无法解析返回 ""
     */
    public static String getDistance(String metres) {
        double m;
        try {
            // Null throws on trim and is caught together with unreadable numbers.
            m = Double.parseDouble(metres.trim());
        } catch (Exception e) {
            return "";
        }
        if (m < 1000) {
            // The cast truncates, so 999.9 gives "999m".
            return (int) m + "m";
        }
        // Locale.US keeps the decimal separator a dot; 1234 gives "1.2km".
        return String.format(Locale.US, "%.1fkm", m / 1000);
    }
}
