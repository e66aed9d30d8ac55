/*
 * Builds the header of a post's detail page from one detail entity. It shows author avatar, name
 * and time, text with clickable links, an image grid or video cover, address, like count with
 * liker avatars, comment count, and a visibility or relationship label. Taps on like, love, the
 * liker list, the avatar and the images go to an outside listener. Like and love taps, and the
 * comment count, also carry a refresh callback whose methods re-read this same entity and redraw
 * just that part, so changes must be written into the entity's fields before calling back.
 */
package com.bellevo.cola.widget;

import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellevo.cola.R;
import com.bellevo.cola.entity.CicleDetailEntity;
import com.bellevo.cola.listener.CicleDetailHeadFreshListener;
import com.bellevo.cola.listener.CicleDetailHeadListener;
import com.bellevo.cola.listener.UrlClickListener;
import com.bellevo.cola.module.friend.VideoPlayActivity;
import com.bellevo.cola.module.friend.WebActivity;
import com.bellevo.cola.util.BaseUtil;
import com.bellevo.cola.util.DrawableUtil;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.StringUtil;
import com.bellevo.cola.util.TimeUtils;
import com.bellevo.cola.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class CicleDetailDataHead extends RelativeLayout {

    final int TEXT_MAX_LINE = 3;
    @BindView(R.id.image_icon)
    ImageView imageIcon;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.image_love)
    ImageView imageLove;
    @BindView(R.id.text_content)
    TextView textContent;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.image_content)
    MultiImageView imageContent;
    @BindView(R.id.text_adress)
    TextView textAdress;
    @BindView(R.id.image_like)
    ImageView imageLike;
    @BindView(R.id.text_like)
    FullTextView textLike;
    @BindView(R.id.list_like)
    LikeListView listLike;
    @BindView(R.id.text_comment)
    TextView textComment;
    @BindView(R.id.layout_comment_num)
    LinearLayout layoutCommentNum;
    @BindView(R.id.layout_base)
    LinearLayout layoutBase;
    @BindView(R.id.text_relationship)
    TextView textRelationship;
    @BindView(R.id.image_video_bg)
    ImageView imageVideoBg;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.layout_video)
    RatioFramelayou layoutVideo;
    Context mContext;
    /**
     * Every refresh reads this same object, so field changes made to it elsewhere show up the next
     * time that part is refreshed.
     */
    CicleDetailEntity entity;
    CicleDetailHeadListener mlistener;

    public CicleDetailDataHead(Context context, CicleDetailEntity mentity, CicleDetailHeadListener listener) {
        super(context);
        entity = mentity;
        mContext = context;
        mlistener = listener;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.head_cicle_detail, this);
        ButterKnife.bind(this);

        // The avatar loads as a circle from the thumbnail path, formed by appending the suffix to
        // the stored image path.
        ImageLoad.getInstance().LoadCircleImage(mContext, entity.uimg + "/thumb_200", imageIcon);
        textName.setText(entity.nickname);
        textTime.setText(TimeUtils.getTimeFormatText(entity.create_time));
        // The same refresh methods serve the first draw and the later callbacks, so both follow
        // one set of display rules.
        refeshLike();
        refeshLove();

        refreshLikeList();

        // The address shows only when it is neither null nor empty.
        if (entity.address!=null&&!entity.address.equals("")) {
            textAdress.setVisibility(View.VISIBLE);
            textAdress.setText(entity.address);
        } else {
            textAdress.setVisibility(View.GONE);
        }

        // img_arr must not be null. Every image URL goes to the grid, but only the first image's
        // width and height are used to size it, after conversion from strings.
        if (entity.img_arr.size()>0) {
            final ArrayList<String> url = new ArrayList<String>();

            imageContent.setVisibility(VISIBLE);
            for (CicleDetailEntity.ImgArrBean bean : entity.img_arr) {
                url.add(bean.url);
            }
            imageContent.setList(url, StringUtil.StringToInt(entity.img_arr.get(0).width), StringUtil.StringToInt(entity.img_arr.get(0).height));

        } else {
            imageContent.setVisibility(GONE);
        }
        // Empty content hides the text view. Otherwise the link movement method is set, so the URL
        // spans made by formatUrlString react to taps, and each tap opens that URL through
        // WebActivity.
        if (BaseUtil.isEmpty(entity.content)) {
            BaseUtil.setViewVisible(textContent, 0);
        } else {
            BaseUtil.setViewVisible(textContent, 1);
            textContent.setMovementMethod(LinkMovementMethod.getInstance());
            BaseUtil.SetTextisNull(UrlUtils.formatUrlString(entity.content,
                    new UrlClickListener() {
                        @Override
                        public void urlClick(String url) {
                            WebActivity.startWebActivity(getContext(), "", url);
                        }
                    }), textContent);
        }
        if (entity.address!=null&&!entity.address.equals("")) {
            textAdress.setVisibility(View.VISIBLE);
            textAdress.setText(entity.address);
        } else {
            textAdress.setVisibility(View.GONE);
        }
        BaseUtil.setViewVisible(layoutBase, 1);

        setOnclick();

        // Assigned before refeshComment hands it to the listener. The click handlers read this
        // field at tap time, so they see the listener too.
        refeshlistener = new CicleDetailHeadFreshListener() {

            @Override
            public void freshHead() {

            }

            @Override
            public void freshLike() {
                refeshLike();
            }

            @Override
            public void freshLove() {
                refeshLove();
            }

            @Override
            public void freshComment() {
                refeshComment();
            }
        };
        refeshComment();

        // The label starts hidden and is shown only in a matching case. For the viewer's own post
        // that is status 0 or 3. For anyone else's post it is relation_type like, super_like or
        // friend, and relation_type must then be non-null. Any other value leaves the label
        // hidden.
        BaseUtil.setViewVisible(textRelationship, 0);
        if (entity.uid == SPHelper.getInstence(mContext).getUserId(-1)) {
            if (entity.status==0){
                textRelationship.setText("仅自己可见");
                textRelationship.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.getDrawableInt(R.mipmap.content_icon_oneself,getContext()), null, null, null);
                BaseUtil.setViewVisible(textRelationship, 1);
            }else if (entity.status==3){
                textRelationship.setText("指定好友查看");
                textRelationship.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.getDrawableInt(R.mipmap.content_icon_friend,getContext()), null, null, null);
                BaseUtil.setViewVisible(textRelationship, 1);
            }
        } else {
            if (entity.relation_type.equals("like")) {
                textRelationship.setText("喜欢");
                textRelationship.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.getDrawableInt(R.mipmap.content_icon_likeyou,getContext()), null, null, null);
                BaseUtil.setViewVisible(textRelationship, 1);

            } else if (entity.relation_type.equals("super_like")) {
                textRelationship.setText("Super like");
                textRelationship.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.getDrawableInt(R.mipmap.content_icon_superlike,getContext()), null, null, null);
                BaseUtil.setViewVisible(textRelationship, 1);
            } else if (entity.relation_type.equals("friend")) {
                textRelationship.setText("配对");
                textRelationship.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.getDrawableInt(R.mipmap.content_icon_pair,getContext()), null, null, null);
                BaseUtil.setViewVisible(textRelationship, 1);
            }
        }

        // Forwards only the index of the tapped image.
        imageContent.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mlistener.userimageclick(position);
            }
        });

        //视频
        if (BaseUtil.isEmpty(entity.video_url)){
            // Without a video URL the whole video area is hidden. Otherwise only the cover image
            // loads here, and playback starts from the tap handler set in setOnclick.
            layoutVideo.setVisibility(GONE);
        }else {
            layoutVideo.setVisibility(VISIBLE);
            ImageLoad.getInstance().loadImageVoid(mContext,entity.cover_url,imageVideoBg);


        }
        imageIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mlistener.userIconclick(entity.uid);
            }
        });
    }

    /**
     * Callback passed out with like and love taps and with the comment count, so the listener can
     * ask this header to redraw one part.
     */
    CicleDetailHeadFreshListener refeshlistener;
    private void setOnclick() {
        imageLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mlistener.userHFabu(refeshlistener);
            }
        });

        imageLove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mlistener.userHLove(refeshlistener);
            }
        });
        listLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only the post id, with no refresh callback.
                mlistener.LikeList(entity.id);
            }
        });
        layoutVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtra("VIDEO_URL", entity.video_url);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
        });
    }

    private void refeshLike() {
        BaseUtil.SetTextisNull(entity.like_num, textLike);
        // An is_like value other than 0 or 1 keeps the current icon. The liker list is rebuilt as
        // well, so its avatars and like_num follow the updated entity.
        if (entity.is_like == 0) {
            imageLike.setImageResource(R.mipmap.content_icon_like_line);
        } else if (entity.is_like == 1) {
            imageLike.setImageResource(R.mipmap.content_icon_like);
        }
        refreshLikeList();
    }

    private void refeshComment() {
        // A zero count hides the comment row and skips the listener. Otherwise the row shows the
        // count before the suffix, for example 5 gives "5条评论", and the listener gets the count
        // together with the refresh callback.
        if (entity.comment_num == 0) {
            BaseUtil.setViewVisible(layoutCommentNum, 0);
        } else {
            BaseUtil.setViewVisible(layoutCommentNum, 1);
            textComment.setText(entity.comment_num + "条评论");
            mlistener.userHComment(refeshlistener, entity.comment_num);
        }
    }

    private void refeshLove() {
        // The love button shows only on another user's post whose relation_type is "none", which
        // must then be non-null. uid 1 and the viewer's own posts hide it.
        if (1 == entity.uid) {
            BaseUtil.setViewVisible(imageLove, 0);
        } else {
            if (entity.uid == SPHelper.getInstence(mContext).getUserId(-1)) {
                BaseUtil.setViewVisible(imageLove, 0);
            } else {
                if (entity.relation_type.equals("none")) {
                    BaseUtil.setViewVisible(imageLove, 1);
                } else {
                    BaseUtil.setViewVisible(imageLove, 0);
                }
            }
        }
    }
    private void refreshLikeList(){
        // like_users must not be null. A liker with no image gets a fixed placeholder URL, written
        // back into the entity. All URLs and like_num go to the list view, and an empty liker list
        // hides the view and clears it.
        if (entity.like_users.size() > 0) {
            List<String> url = new ArrayList<>();
            for (CicleDetailEntity.LikeUsersBean bean : entity.like_users) {
                if (bean.img == null) {
                    bean.img = "https://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superman/img/logo/bd_logo1_31bdc765.png";
                }
                url.add(bean.img);
            }
            listLike.setList(url,entity.like_num);
            BaseUtil.setViewVisible(listLike, 1);
        } else {
            BaseUtil.setViewVisible(listLike, 0);
            listLike.clearView();
        }
    }
}
