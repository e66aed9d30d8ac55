/*
 * A RongIM message content that carries three strings, type, sendID and circle_id, as a JSON
 * object. The byte constructor decodes them as UTF-8, and encode writes the same keys back out.
 * writeToParcel writes the fields in a fixed order. A parse failure prints the stack trace and
 * leaves all three fields null.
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
 * A friend-circle notice from the server: type is circle_praise, circle_comments or circle_create,
 * sendID the user who acted, circle_id the post. Missing keys decode as "". Not shown in the chat.
 */
@MessageTag(value = "SystemMsg", flag = MessageTag.NONE)
public class SystemMessage extends MessageContent {
    private String type;
    private String sendID;
    private String circle_id;

    public SystemMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            // If parsing fails at the JSONObject constructor, none of these lines run, so all
            // three fields stay null rather than "".
            type = jsonObj.optString("type");
            sendID = jsonObj.optString("sendID");
            circle_id = jsonObj.optString("circle_id");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // org.json drops a key whose value is null, so any field left null is simply missing
            // from the output.
            jsonObj.put("type", type);
            jsonObj.put("sendID", sendID);
            jsonObj.put("circle_id", circle_id);
            return jsonObj.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when building or encoding the JSON throws.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is type, sendID, circle_id; a reader must take the strings back in that
        // same order.
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, sendID);
        ParcelUtils.writeToParcel(dest, circle_id);
    }

    public String getType() {
        return type;
    }

    public String getSendID() {
        return sendID;
    }
}
