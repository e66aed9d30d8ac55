/*
 * Turns a publish time in unix seconds into relative Chinese text, switching to a calendar date
 * once the time is 30 days old or more.
 */
package com.bellevo.cola.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 发布时间（秒）转相对时间：刚刚 / N分钟前 / N小时前 / N天前（30 天内）/ M月d日（今年）/ yyyy年M月d日
     */
    public static String getTimeFormatText(long seconds) {
        long millis = seconds * 1000;
        // This is the elapsed time in whole seconds. A time in the future gives a negative diff
        // and therefore "刚刚".
        long diff = (System.currentTimeMillis() - millis) / 1000;
        if (diff < 60) {
            return "刚刚";
        }
        if (diff < 3600) {
            return diff / 60 + "分钟前";
        }
        if (diff < 24 * 3600) {
            // Integer division truncates, so 7199 seconds gives "1小时前".
            return diff / 3600 + "小时前";
        }
        if (diff < 30 * 24 * 3600) {
            return diff / (24 * 3600) + "天前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // Only the year is compared with the current one, to decide whether the year is shown.
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return new SimpleDateFormat(thisYear ? "M月d日" : "yyyy年M月d日", Locale.CHINA).format(new Date(millis));
    }
}
