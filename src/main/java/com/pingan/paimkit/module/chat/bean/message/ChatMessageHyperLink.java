/*
 * Hyperlink message whose body is HTML text stored under msgContent. decode fills that text, and
 * the preview strips the markup through Html.fromHtml.
 */
package com.pingan.paimkit.module.chat.bean.message;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageHyperLink extends BaseChatMessage {
    private static final long serialVersionUID = 1L;

    private static final String JSON_MSGCONTENT = "msgContent";

    private String mHyperLinkText = null;

    public ChatMessageHyperLink() {
        super(MsgContentType.CONTENT_TYPE_HYPERLINK);
    }

    public String getmHyperLinkText() {
        return mHyperLinkText;
    }

    public void setmHyperLinkText(String mHyperLinkText) {
        this.mHyperLinkText = mHyperLinkText;
    }

    @Override
    public String encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(JSON_MSGCONTENT, getmHyperLinkText());
        } catch (JSONException e) {
            // A failed put yields null instead of a body.
            return null;
        }
        return jsonObject.toString();
    }

    @Override
    public void decode(String jsonString) {
        // Null or empty input returns early, so the current text stays as it was.
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            setmHyperLinkText(jsonObject.optString(JSON_MSGCONTENT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        // fromHtml turns markup such as <a href="x">Open</a> into "Open". The raw text is returned
        // only when fromHtml gives null.
        Spanned spanned = Html.fromHtml(getmHyperLinkText());
        if (spanned != null) {
            return spanned.toString();
        }
        return getmHyperLinkText();
    }

}
