/*
 * A chat message content type registered under the tag "CustomMsg" as counted and persisted; it
 * carries twelve string fields and optional user info. It has two round-trip forms: UTF-8 JSON
 * bytes through encode and the byte[] constructor, and a Parcel through writeToParcel, the Parcel
 * constructor and CREATOR. In each pair, both sides must use the same keys or the same field
 * order.
 */
package com.bellevo.cola.module.message.activity.rongyun.customMessage;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "CustomMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class MyCustomMessage extends MessageContent {
    private String sendID;
    private String sendNick;
    private String sendIcon;
    private String sendToken;
    /**
     * Age and distance are kept as strings, just as they are read from and written to JSON.
     */
    private String sendAge;
    private String sendDistance;
    private String interest;
    private String status;
    private String content;
    private String receiveID;
    private String receiveToken;
    private String superLike;

    public String getSuperLike() {
        return superLike;
    }

    public void setSuperLike(String superLike) {
        this.superLike = superLike;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReceiveID() {
        return receiveID;
    }

    public void setReceiveID(String receiveID) {
        this.receiveID = receiveID;
    }

    public String getReceiveToken() {
        return receiveToken;
    }

    public void setReceiveToken(String receiveToken) {
        this.receiveToken = receiveToken;
    }

    /**
     * 消息内容构造方法
     */
    public MyCustomMessage() {

    }

    /**
     * 消息内容构造方法
     *
     * @param data 用于存放 MessageContent 自定义内容的 JSON 格式数据。
     */
    public MyCustomMessage(byte[] data) {
        // A missing key, as encode leaves out for a null field, reads as an empty string. A JSON
        // error is only logged and the object is still built.
        try {
            // UTF-8 matches the charset encode uses.
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);

            // Each key must match the key that encode writes exactly; renaming only one side makes
            // that field come back empty.
            setSendID(jsonObj.optString("sendID"));
            setSendNick(jsonObj.optString("sendNick"));
            setSendIcon(jsonObj.optString("sendIcon"));
            setSendToken(jsonObj.optString("sendToken"));
            setSendAge(jsonObj.optString("sendAge"));
            setSendDistance(jsonObj.optString("sendDistance"));
            setInterest(jsonObj.optString("interest"));
            setStatus(jsonObj.optString("status"));
            setContent(jsonObj.optString("content"));
            setReceiveID(jsonObj.optString("receiveID"));
            setReceiveToken(jsonObj.optString("receiveToken"));
            setSuperLike(jsonObj.optString("superLike"));
            // The user block is read only when present.
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException e) {
            // Fields set before the exception keep their values and the rest stay null; for
            // example, bytes that are not valid JSON fail at the parse and leave every field null.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes, with the user info last; reordering either
     * side shifts every field after the change.
     */
    public MyCustomMessage(Parcel in) {
        setSendID(ParcelUtils.readFromParcel(in));
        setSendNick(ParcelUtils.readFromParcel(in));
        setSendIcon(ParcelUtils.readFromParcel(in));
        setSendToken(ParcelUtils.readFromParcel(in));
        setSendAge(ParcelUtils.readFromParcel(in));
        setSendDistance(ParcelUtils.readFromParcel(in));
        setInterest(ParcelUtils.readFromParcel(in));
        setStatus(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setReceiveID(ParcelUtils.readFromParcel(in));
        setReceiveToken(ParcelUtils.readFromParcel(in));
        setSuperLike(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * 将消息内容编码成 json 格式字符串。
     *
     * @return 消息内容的 json 字符串。
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // put with a null value leaves the key out, so the decoding constructor reads that
            // field as an empty string.
            jsonObj.put("sendID", sendID);
            jsonObj.put("sendNick", sendNick);
            jsonObj.put("sendIcon", sendIcon);
            jsonObj.put("sendToken", sendToken);
            jsonObj.put("sendAge", sendAge);
            jsonObj.put("sendDistance", sendDistance);
            jsonObj.put("interest", interest);
            jsonObj.put("status", status);
            jsonObj.put("content", content);
            jsonObj.put("receiveID", receiveID);
            jsonObj.put("receiveToken", receiveToken);
            jsonObj.put("superLike", superLike);
            // The user key is written only when user info exists, which matches the has("user")
            // check in the decoding constructor.
            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Must stay UTF-8 to match the decoding constructor.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only if UTF-8 encoding throws.
        return null;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire order the Parcel constructor reads back.
        ParcelUtils.writeToParcel(dest, sendID);
        ParcelUtils.writeToParcel(dest, sendNick);
        ParcelUtils.writeToParcel(dest, sendIcon);
        ParcelUtils.writeToParcel(dest, sendToken);
        ParcelUtils.writeToParcel(dest, sendAge);
        ParcelUtils.writeToParcel(dest, sendDistance);
        ParcelUtils.writeToParcel(dest, interest);
        ParcelUtils.writeToParcel(dest, status);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, receiveID);
        ParcelUtils.writeToParcel(dest, receiveToken);
        ParcelUtils.writeToParcel(dest, superLike);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Android builds instances from a Parcel through this field; createFromParcel hands the work
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<MyCustomMessage> CREATOR = new Parcelable.Creator<MyCustomMessage>() {

        @Override
        public MyCustomMessage createFromParcel(Parcel source) {
            return new MyCustomMessage(source);
        }

        @Override
        public MyCustomMessage[] newArray(int size) {
            // The array's entries start as null.
            return new MyCustomMessage[size];
        }
    };

    public String getSendID() {
        return sendID;
    }

    public void setSendID(String sendID) {
        this.sendID = sendID;
    }

    public String getSendNick() {
        return sendNick;
    }

    public void setSendNick(String sendNick) {
        this.sendNick = sendNick;
    }

    public String getSendIcon() {
        return sendIcon;
    }

    public void setSendIcon(String sendIcon) {
        this.sendIcon = sendIcon;
    }

    public String getSendToken() {
        return sendToken;
    }

    public void setSendToken(String sendToken) {
        this.sendToken = sendToken;
    }

    public String getSendAge() {
        return sendAge;
    }

    public void setSendAge(String sendAge) {
        this.sendAge = sendAge;
    }

    public String getSendDistance() {
        return sendDistance;
    }

    public void setSendDistance(String sendDistance) {
        this.sendDistance = sendDistance;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Includes the token fields but leaves out the user info.
        return "MyCustomMessage{" +
                "sendID='" + sendID + '\'' +
                ", sendNick='" + sendNick + '\'' +
                ", sendIcon='" + sendIcon + '\'' +
                ", sendToken='" + sendToken + '\'' +
                ", sendAge='" + sendAge + '\'' +
                ", sendDistance='" + sendDistance + '\'' +
                ", interest='" + interest + '\'' +
                ", status='" + status + '\'' +
                ", content='" + content + '\'' +
                ", receiveID='" + receiveID + '\'' +
                ", receiveToken='" + receiveToken + '\'' +
                ", superLike='" + superLike + '\'' +
                '}';
    }
}
