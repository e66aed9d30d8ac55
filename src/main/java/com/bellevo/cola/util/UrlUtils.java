/*
 * Finds web addresses in text with one regex and wraps each match in a ClickableSpan that hands
 * the address to a UrlClickListener.
 */
package com.bellevo.cola.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bellevo.cola.listener.UrlClickListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    /**
     * The last character must be a word character or one of - ~ / # = % & + @. Trailing
     * punctuation such as a full stop or closing bracket is therefore left out of the link.
     */
    private static final Pattern URL = Pattern.compile("(?i)(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]*[\\w\\-~/#=%&+@]");

    /**
     * 文字中的网址（http://、https://、www. 开头）变成可点击的链接，点击回调完整网址
     */
    public static CharSequence formatUrlString(String content, final UrlClickListener listener) {
        SpannableString span = new SpannableString(content == null ? "" : content);
        Matcher matcher = URL.matcher(span);
        while (matcher.find()) {
            String url = matcher.group();
            final String link = url.toLowerCase().startsWith("www.") ? "http://" + url : url;
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.urlClick(link);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
