/*
 * Small text helpers that keep no state. They build a coloured text span that can also be
 * clickable, parse integers leniently and test whether a URL's path ends in .gif. They also read
 * an asset file as UTF-8 text and strip line breaks from a string.
 */
package com.bellevo.cola.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtil {

    /**
     * 带颜色的文字，listener 不为 null 时可点击。text 为 null 时为空串。
     */
    public static SpannableString setTextSpan(Context context, String text, int colorRes, final View.OnClickListener listener) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        final int color = ContextCompat.getColor(context, colorRes);
        // The colour span runs from 0 to the text's length, so an empty text gets a zero-length
        // span.
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (listener != null) {
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget);
                }

                // This override does not call super, so ClickableSpan's default link colour and
                // underline are never applied. Clickable text looks the same as plain coloured
                // text.
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                }
            }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 解析失败返回 0
     */
    public static int StringToInt(String s) {
        try {
            // " 42 " gives 42. Null, "4.2" or an out-of-range number throws inside the try and
            // lands in the catch, giving 0.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isGif(String url) {
        if (url == null) {
            return false;
        }
        // The query is cut off first, so "a/b.GIF?x=1" checks "a/b.GIF" and is true, while
        // "a/b?f=.gif" is false.
        int q = url.indexOf('?');
        String path = q >= 0 ? url.substring(0, q) : url;
        return path.toLowerCase().endsWith(".gif");
    }

    /**
     * 读取 assets 下的文本，读不到返回空串
     */
    public static String readAssetsTxt(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // read returns -1 only at the end of the stream; each chunk of up to 4096 bytes is
                // copied as it is read.
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                // Closing in finally runs both on success and when reading or decoding throws; the
                // IOException is then caught below and turned into "".
                in.close();
            }
        } catch (IOException e) {
            return "";
        }
    }

    public static String getString(int resId, Context context) {
        return context.getString(resId);
    }

    /**
     * 去掉换行
     */
    public static String deleEnter(String s) {
        // Every \r and \n is removed wherever it appears, so "a\r\nb" becomes "ab".
        return s == null ? null : s.replaceAll("[\\r\\n]", "");
    }
}
