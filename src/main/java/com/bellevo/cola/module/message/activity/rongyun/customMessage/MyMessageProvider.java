package com.bellevo.cola.module.message.activity.rongyun.customMessage;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellevo.cola.R;
import com.bellevo.cola.module.lala.activity.PersonalDetailsActivity;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.util.StringUtils;
import com.bellevo.cola.util.TransformUtil;
import com.bellevo.cola.widget.RoundImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Renders MyCustomMessage bubbles in the conversation and opens the sender's profile on tap.
 */
@ProviderTag(centerInHorizontal = false,
        messageContent = MyCustomMessage.class,
        showPortrait = true, showProgress = true)
public class MyMessageProvider extends IContainerItemProvider.MessageProvider<MyCustomMessage> {

    /**
     * 创建消息视图，并用 ViewHolder 承载界面元素。
     *
     * @param context 上下文对象。
     * @param group   {@link ViewGroup}。
     * @return 消息视图。
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent. The holder is stored in the view's tag so bindView() can
        // reach the child views without looking them up again.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_message, null);
        ViewHolder holder = new ViewHolder();
        holder.mLlBg = (LinearLayout) view.findViewById(R.id.ll_bg);
        holder.mIvImg = (RoundImageView) view.findViewById(R.id.iv_custom_messageImg);
        holder.mTvTitle = (TextView) view.findViewById(R.id.tv_custom_MessageTitle);
        holder.mTvContent = (TextView) view.findViewById(R.id.tv_custom_MessageContent);
        view.setTag(holder);
        return view;
    }

    /**
     * 自定义消息展示。
     *
     * @param view         用于展示消息的{@link android.view.View}。
     * @param position     消息在列表中的位置。
     * @param content      自定义消息的实例。
     * @param uiMessage    消息实体Bean。
     */
    @Override
    public void bindView(View view, int position, MyCustomMessage content, UIMessage uiMessage) {
        MyMessageProvider.ViewHolder holder = (MyMessageProvider.ViewHolder) view.getTag();
        // Sent messages get the right bubble and received ones the layout's white background, so a
        // reused view never keeps the other direction's background.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            holder.mLlBg.setBackgroundResource(R.drawable.mc_ic_bubble_right);
        } else {
            holder.mLlBg.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        ImageLoad.getInstance()
                .loadImage(view.getContext(), content.getSendIcon() + "/thumb_600", holder.mIvImg);
        String sendNick = content.getSendNick();
        String sendAge = content.getSendAge();
        String sendDistance = content.getSendDistance();
        String distance = TransformUtil.getDistance(sendDistance);
        // The title shows nickname, age and converted distance, separated by full-width commas.
        holder.mTvTitle.setText(sendNick + "，" + sendAge + "，" + distance);
        String interest = content.getInterest();
        // An empty or missing interest falls back to the fixed sentence with no highlight.
        if (StringUtils.isEmpty(interest)) {
            holder.mTvContent.setText("谢谢你喜欢了我，我们一起聊聊吧！");
        } else {
            String prefix = "谢谢你喜欢了我，我们一起聊聊";
            String text = prefix + interest + "吧！";
            // The span covers just the interest text. prefix has 14 characters, so an interest of
            // "篮球" gets the range 14 to 16.
            int start = prefix.length();
            int end = prefix.length() + interest.length();
            //为字符串中兴趣部分设置不同的文字颜色
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8755c")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTvContent.setText(builder);

        }
    }

    /**
     * 获取消息的显示内容，用于在会话列表中显示。
     *
     * @param content 自定义消息类型。
     * @return 消息文字摘要。
     */
    @Override
    public Spannable getContentSummary(MyCustomMessage content) {
        // The list summary is the same for every message and ignores the content.
        return new SpannableString("[新配对好友]");
    }

    /**
     * 消息点击事件。
     *
     * @param view      被点击的 {@link android.view.View}。
     * @param position  被点击的位置。
     * @param content   消息实体。
     * @param uiMessage 为 {@link UIMessage}。
     */
    @Override
    public void onItemClick(View view, int position, MyCustomMessage content, UIMessage uiMessage) {
        // The profile is opened by the sender token, not by the sender ID.
        PersonalDetailsActivity.start(view.getContext(), content.getSendToken());
    }

    class ViewHolder {
        LinearLayout mLlBg;
        ImageView mIvImg;
        TextView mTvTitle;
        TextView mTvContent;
    }
}
