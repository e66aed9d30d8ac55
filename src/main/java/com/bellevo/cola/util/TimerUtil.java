/*
 * Formats unix seconds as "yyyy/M/d" dates and parses such dates back. It also maps profile fields
 * to drawables: a role code to a badge background and a constellation name to one of twelve
 * backgrounds. Distance and last-active time are joined into one label using TransformUtil and
 * TimeUtils.
 */
package com.bellevo.cola.util;

import com.bellevo.cola.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as "yyyy/M/d", and the role, constellation and distance labels of a profile.
 */
public class TimerUtil {

    /**
     * A new formatter is made on each call, so no SimpleDateFormat instance, which is not
     * thread-safe, is shared between callers.
     */
    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy/M/d", Locale.CHINA);
    }

    /**
     * Unix seconds to "yyyy/M/d".
     */
    public static String getStrTimeLong(long seconds) {
        // The date uses the device's default time zone, so the same seconds can show a different
        // day under another zone.
        return format().format(new Date(seconds * 1000));
    }

    public static String getStrTimeStr(String seconds) {
        try {
            // " 1 " is trimmed before parsing. Null or non-numeric text throws, is caught, and
            // gives "".
            return getStrTimeLong(Long.parseLong(seconds.trim()));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "yyyy/M/d" to epoch millis, 0 when it can't be read.
     */
    public static long getTime(String date) {
        try {
            return format().parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static int judgeRole(String role) {
        // Calling equals on the literal means a null role raises no exception. Null and any
        // unmatched code fall through to bg_player_p.
        if ("T".equals(role)) {
            return R.drawable.bg_player_t;
        } else if ("H".equals(role)) {
            return R.drawable.bg_player_h;
        } else if ("BI".equals(role)) {
            return R.drawable.bg_player_bi;
        }
        return R.drawable.bg_player_p;
    }

    public static int judgeConstellation(String constellation) {
        // The null check has to come first, because a switch on a null String throws.
        if (constellation == null) {
            return R.drawable.bg_constellation_one;
        }
        switch (constellation) {
            case "金牛座":
                return R.drawable.bg_constellation_two;
            case "双子座":
                return R.drawable.bg_constellation_three;
            case "巨蟹座":
                return R.drawable.bg_constellation_four;
            case "狮子座":
                return R.drawable.bg_constellation_five;
            case "处女座":
                return R.drawable.bg_constellation_six;
            case "天秤座":
            // Both spellings map to the same background.
            case "天枰座":
                return R.drawable.bg_constellation_seven;
            case "天蝎座":
                return R.drawable.bg_constellation_eight;
            case "射手座":
                return R.drawable.bg_constellation_nine;
            case "摩羯座":
                return R.drawable.bg_constellation_ten;
            case "水瓶座":
                return R.drawable.bg_constellation_eleven;
            case "白羊座":
                return R.drawable.bg_constellation_twelve;
            default:
                return R.drawable.bg_constellation_one;
        }
    }

    /**
     * "1.2km · 3小时前": distance in metres and the last active time in unix seconds (0 = unknown).
     */
    public static String judgeDistanceAndActiveTime(int distance, int activeTime) {
        // For example, distance 1234 with activeTime 0 gives "1.2km". Distance 800 with a time two
        // hours ago gives "800m · 2小时前".
        String text = TransformUtil.getDistance(String.valueOf(distance));
        if (activeTime > 0) {
            text += " · " + TimeUtils.getTimeFormatText(activeTime);
        }
        return text;
    }
}
