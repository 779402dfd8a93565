/*
 * A TextView that parses any text it is given as HTML and turns each link in it into a
 * TextClickable span. A click hands the link's URL to the view's OnURLClickListener, looked up at
 * click time so a listener set after the text still receives clicks.
 */
package com.pingan.paimkit.Views;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class UriTextView extends TextView {
    private Context mContext;
    private OnURLClickListener mOnURLClickListener;

    public UriTextView(Context context, AttributeSet attrs, int defStyle, Context context2) {
        super(context, attrs, defStyle);
        mContext = context2;
    }

    public UriTextView(Context context) {
        super(context);
        mContext = context;
    }

    public UriTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // A null text is parsed as an empty string; if the HTML yields nothing, the original text
        // is set unchanged instead of the parsed form.
        Spanned spanned = Html.fromHtml(text == null ? "" : text.toString());
        if (TextUtils.isEmpty(spanned)) {
            super.setText(text, type);
        } else {
            SpannableStringBuilder style = getTextViewStyle(spanned);
            super.setText(style == null ? spanned : style, type);
        }
    }

    public void setOnURLClickListener(OnURLClickListener mOnURLClickListener) {
        this.mOnURLClickListener = mOnURLClickListener;
    }

    /**
     * Copies the text, strips every span from the copy, including HTML styling such as bold, and
     * puts back one TextClickable over each URLSpan's range; returns null for empty or
     * non-Spannable input, which setText treats as a signal to use the parsed text as is.
     */
    public SpannableStringBuilder getTextViewStyle(CharSequence text) {

        if (TextUtils.isEmpty(text)) {
            return null;
        }
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urls = sp.getSpans(0,// 起始位置
                    end,// 结束位置， 结束减去开始就是长度
                    URLSpan.class);// 表示我们要获取的超链接类型, 现在是超链接
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            TextClickable clickable = null;
            for (URLSpan url : urls) {
                clickable = new TextClickable(url.getURL(), mOnURLClickListener);
                style.setSpan(clickable, sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return style;
        }
        return null;
    }

    private static class TextClickable extends ClickableSpan {

        private String mUrl;
        private OnURLClickListener mListener;

        TextClickable(String url, OnURLClickListener listener) {
            mUrl = url;
            mListener = listener;
        }

        @Override
        public void onClick(View widget) {
            Context mContext = widget.getContext();
            if (mContext == null || TextUtils.isEmpty(mUrl)) {
                return;
            }
            // A listener on the clicked UriTextView takes precedence over the one captured when
            // the span was built, which is null if setText ran before setOnURLClickListener.
            OnURLClickListener listener = widget instanceof UriTextView
                    ? ((UriTextView) widget).mOnURLClickListener : mListener;
            if (listener != null) {
                listener.onURLClick(mUrl);
            }
        }
    }
}
