/*
 * A RongIM message content that carries one string, user_token, as JSON. The byte constructor
 * decodes it as UTF-8, encode writes the same key back out, and writeToParcel writes the single
 * field for Android parceling.
 */
package com.bellevo.cola.module.message.activity.rongyun.customMessage;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sent by the server when the other user ends the match; user_token is the token of that user.
 * Not shown in the chat.
 */
@MessageTag(value = "cancelMate", flag = MessageTag.NONE)
public class CancelMateMessage extends MessageContent {
    private String user_token;

    public CancelMateMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            // optString gives "" when the key is absent; if the bytes are not valid JSON, the
            // catch runs and user_token stays null.
            user_token = jsonObj.optString("user_token");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Putting a null value removes the key, so a token that failed to decode is left out
            // of the encoded JSON.
            jsonObj.put("user_token", user_token);
            return jsonObj.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if building or encoding the JSON throws.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Exactly one string is written, so anything reading this parcel must take back exactly
        // one string.
        ParcelUtils.writeToParcel(dest, user_token);
    }

    public String getUser_token() {
        return user_token;
    }
}
