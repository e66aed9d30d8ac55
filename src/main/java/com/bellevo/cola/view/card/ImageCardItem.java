/*
 * Builds a profile card view for one UserListEntity and swaps its photo among the entity's images.
 * getView inflates the card and binds name, role, age, zodiac sign, interest count and a
 * job/industry or distance line. It keeps the photo ImageView in a field and shows the main image
 * through setImage. setImageView switches to another img_arr entry by index. setImage takes a
 * rounded copy from a bitmap cache in ColaApplication keyed by entity id and index, or loads the
 * thumbnail and caches it. Clicking the photo opens PersonalCardActivity through an
 * ActivityTransitionLauncher bundle.
 */
package com.bellevo.cola.view.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.kogitune.activity_transition.ActivityTransitionLauncher;
import com.bellevo.cola.ColaApplication;
import com.bellevo.cola.R;
import com.bellevo.cola.entity.ImgArrBean;
import com.bellevo.cola.entity.UserListEntity;
import com.bellevo.cola.module.lala.activity.PersonalCardActivity;
import com.bellevo.cola.util.AppUtil;
import com.bellevo.cola.util.BitmapFillet;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.StringUtils;
import com.bellevo.cola.util.TransformUtil;
import com.bellevo.cola.util.Utils;
import com.bellevo.cola.widget.DialogCardInfo;

import java.util.List;

public class ImageCardItem extends BaseCardItem {
    /**
     * This field is kept alongside the base class's mContext and set to the same context. The
     * click handler casts it to Activity, so the card must be built with an Activity context.
     */
    Context mContext;
    private UserListEntity entity;
    /**
     * Index of the shown image in img_arr, also half of the cache key along with the entity id;
     * getView resets it to 0.
     */
    private int position;
    private static final String TAG = "ImageCardItem";
    public ImageCardItem(Context context, UserListEntity entity) {
        super(context);
        this.entity = entity;
        mContext = context;
        position = 0;

    }

    public UserListEntity getEntity() {
        return entity;
    }

    /**
     * Photo view from the most recent getView call. setImage writes to it, so setImageView needs
     * getView to have run first.
     */
    private ImageView imageView;
    private String selectUrl;

    /**
     * Does nothing when the index is already shown, so repeated calls do not reload. The index
     * must lie within img_arr.
     */
    public void setImageView(int position) {
        if (this.position != position) {
            this.position = position;
            selectUrl = entity.getImg_arr().get(position).getUrl();
            setImage();
        }
    }

    private void setImage() {
        // radius is half of 8 dp in pixels; e.g. if dpToPx returns 24, radius is 12. The same
        // rounding is applied to cached and freshly loaded bitmaps.
        int radius = AppUtil.dpToPx(mContext, 8) / 2;
        Bitmap bitmap = ColaApplication.getApp().getBitmap(entity.getId(), position);
        // A cache hit skips the load. The cache holds the unrounded bitmap, so the rounding is
        // redone each time.
        if (bitmap != null) {
            imageView.setImageBitmap(BitmapFillet.fillet(bitmap, radius, 3));
        } else {
            imageView.setImageResource(R.drawable.icon_default_photo);
            // The tag marks which URL the view is waiting for. A load that finishes after the user
            // has switched images finds a different tag and is dropped, so an older photo cannot
            // overwrite the newer one.
            imageView.setTag(selectUrl + "/thumb_600");
            ImageLoad.getInstance().loadImageRound(
                    mContext,
                    selectUrl + "/thumb_600",
                    new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // 只在图片仍对应当前地址时才显示
                            if (imageView.getTag().equals(selectUrl + "/thumb_600")) {
                                // Caches under the position current when the result arrives, which
                                // the tag check ties to the same selectUrl.
                                ColaApplication.getApp().setBitmap(entity.getId(), position, resource);
                                imageView.setImageBitmap(BitmapFillet.fillet(resource, radius, 3));
                            }
                        }
                    }
            );
        }

    }


    @Override
    public View getView(View convertView, ViewGroup parent) {
        LogUtils.i("jinlai", "进来");
        // convertView and parent are not used; every call inflates a new card and rebinds every
        // field.
        View cardView = View.inflate(mContext, R.layout.item_card_image, null);
        imageView = (ImageView) cardView.findViewById(R.id.iv_image);
        LinearLayout mLlImg = (LinearLayout) cardView.findViewById(R.id.ll_img);
        TextView mTvImgNum = (TextView) cardView.findViewById(R.id.tv_imgNum);

        TextView mName = (TextView) cardView.findViewById(R.id.tv_name);
        TextView mPlayer = (TextView) cardView.findViewById(R.id.tv_player);
        RelativeLayout mRlPlayer = (RelativeLayout) cardView.findViewById(R.id.rl_player);
        TextView mAge = (TextView) cardView.findViewById(R.id.tv_age);
        TextView mConstellation = (TextView) cardView.findViewById(R.id.tv_constellation);
        TextView mTvInterestNum = (TextView) cardView.findViewById(R.id.tv_interestNum);
        TextView mDistance = (TextView) cardView.findViewById(R.id.tv_distance);
        ImageView ivSuperLike = (ImageView) cardView.findViewById(R.id.iv_super_like);
        ImageView ivStamper = (ImageView) cardView.findViewById(R.id.iv_stamper);


        ImageView left = (ImageView) Utils.findViewById(cardView, R.id.item_swipe_right_indicator);
        ImageView right = (ImageView) Utils.findViewById(cardView, R.id.item_swipe_left_indicator);
        ImageView up = (ImageView) Utils.findViewById(cardView, R.id.item_swipe_up_indicator);
        ViewHolder vh = new ViewHolder();
        vh.left = left;
        vh.right = right;
        vh.up = up;
        vh.entity = entity;
        cardView.setTag(vh);
        // The first display uses entity.getImg() rather than an img_arr entry, and its cached
        // bitmap is stored under index 0.
        position = 0;
        selectUrl = entity.getImg();
        setImage();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.i("点击", "点击");
                // The result comes back to the Activity with request code 100.
                // overridePendingTransition(0, 0) removes the default window animation, so only
                // the launcher's transition plays.
                Intent intent = new Intent(mContext, PersonalCardActivity.class);
                // position is read at click time, so it carries whichever image setImageView last
                // selected.
                intent.putExtra("position", position);
                Bundle bundle;
                // With a cached bitmap the launcher gets it as the transition image; otherwise
                // only the clicked view is passed.
                if (ColaApplication.getApp().getBitmap(entity.getId(), position) == null) {
                    bundle = ActivityTransitionLauncher.with((Activity) mContext)
                            .from(view)
                            .createBundle();
                } else {
                    bundle = ActivityTransitionLauncher.with((Activity) mContext)
                            .image(ColaApplication.getApp().getBitmap(entity.getId(), position))
                            .from(view)
                            .createBundle();
                }

                // The launcher's bundle doubles as the extras, carrying the transition data plus
                // the serialized entity under "data".
                bundle.putSerializable("data", entity);
                intent.putExtras(bundle);
                ((Activity) mContext).startActivityForResult(intent, 100);
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        });

        // A super_like value of 0 hides both the super-like icon and the stamp; any other value
        // shows both.
        if (entity.getSuper_like() == 0) {
            ivSuperLike.setVisibility(View.GONE);
            ivStamper.setVisibility(View.GONE);
        } else {
            ivSuperLike.setVisibility(View.VISIBLE);
            ivStamper.setVisibility(View.VISIBLE);
        }

        ivSuperLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogCardInfo(mContext).show();
            }
        });
        List<ImgArrBean> img_arr = entity.getImg_arr();
        // The image-count badge appears only when there is more than one image, e.g. "3" for three
        // images.
        if (img_arr.size() > 1) {
            mLlImg.setVisibility(View.VISIBLE);
            mTvImgNum.setText(img_arr.size() + "");
        } else {
            mLlImg.setVisibility(View.GONE);
        }
        mName.setText(entity.getNickname());
        String role = entity.getRole();
        // Only the role codes P, T, H and BI change the background; any other value keeps the
        // layout's default. The text always shows the raw role.
        if ("P".equals(role)) {
            mRlPlayer.setBackgroundResource(R.drawable.bg_player_p);
        } else if ("T".equals(role)) {
            mRlPlayer.setBackgroundResource(R.drawable.bg_player_t);
        } else if ("H".equals(role)) {
            mRlPlayer.setBackgroundResource(R.drawable.bg_player_h);
        } else if ("BI".equals(role)) {
            mRlPlayer.setBackgroundResource(R.drawable.bg_player_bi);
        }
        mPlayer.setText(role);
        mAge.setText(entity.getAge() + "");
        String constellation = entity.getConstellation();
        // Each of the twelve zodiac sign names picks its own background. An unmatched or null
        // value keeps the default, and setText still shows it.
        if ("双鱼座".equals(constellation)) {
            mConstellation.setBackgroundResource(R.drawable.bg_constellation_one);
        } else if ("金牛座".equals(constellation)) {
            mConstellation.setBackgroundResource(R.drawable.bg_constellation_two);
        } else if ("双子座".equals(constellation)) {
            mConstellation.setBackgroundResource(R.drawable.bg_constellation_three);
        } else if ("巨蟹座".equals(constellation)) {
            mConstellation.setBackgroundResource(R.drawable.bg_constellation_four);
        } else if ("狮子座".equals(constellation)) {
            mConstellation.setBackgroundResource(R.drawable.bg_constellation_five);
        } else if ("处女座".equals(constellation)) {
            mConstellation.setBackgroundResource(R.drawable.bg_constellation_six);
        } else if ("天枰座".equals(constellation)) {
            mConstellation.setBackgroundResource(R.drawable.bg_constellation_seven);
        } else if ("天蝎座".equals(constellation)) {
            mConstellation.setBackgroundResource(R.drawable.bg_constellation_eight);
        } else if ("射手座".equals(constellation)) {
            mConstellation.setBackgroundResource(R.drawable.bg_constellation_nine);
        } else if ("摩羯座".equals(constellation)) {
            mConstellation.setBackgroundResource(R.drawable.bg_constellation_ten);
        } else if ("水瓶座".equals(constellation)) {
            mConstellation.setBackgroundResource(R.drawable.bg_constellation_eleven);
        } else if ("白羊座".equals(constellation)) {
            mConstellation.setBackgroundResource(R.drawable.bg_constellation_twelve);
        }
        mConstellation.setText(constellation);

        int interest_num = entity.getInterest_num();
        // A count of 0 hides the label instead of showing "0".
        if (interest_num == 0) {
            mTvInterestNum.setVisibility(View.GONE);
        } else {
            mTvInterestNum.setVisibility(View.VISIBLE);
            mTvInterestNum.setText(interest_num + "");
        }
        String industry = entity.getIndustry();
        String job = entity.getJob();
        int distance = entity.getDistance();
        // Both fields as empty strings give the distance text, and a single filled field is shown
        // alone. Both filled give e.g. "Designer、Media", job first. Any other combination falls
        // back to distance.
        if ("".equals(industry) && "".equals(job)) {
            String distanceStr = TransformUtil.getDistance(String.valueOf(distance));
            mDistance.setText(distanceStr);
        } else if (!StringUtils.isEmpty(industry) && StringUtils.isEmpty(job)) {
            mDistance.setText(industry);
        } else if (StringUtils.isEmpty(industry) && !StringUtils.isEmpty(job)) {
            mDistance.setText(job);
        } else if (!StringUtils.isEmpty(industry) && !StringUtils.isEmpty(job)) {
            mDistance.setText(job + "、" + industry);
        } else {
            String distanceStr = TransformUtil.getDistance(String.valueOf(distance));
            mDistance.setText(distanceStr);
        }
        return cardView;
    }


    /**
     * Holder stored as the card view's tag, so code that has only the view can reach the three
     * swipe indicator views and the entity the card was built for.
     */
    public class ViewHolder {
        public ImageView left;
        public ImageView right;
        public ImageView up;
        public UserListEntity entity;
    }
}
