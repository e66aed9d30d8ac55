/*
 * Shows a full-screen "match" celebration dialog for pending match records stored in the local
 * database, one record at a time. showDialog dequeues the first stored MatchUser for the logged-in
 * user, deletes it, and hands it to setMatchDialog. setMatchDialog fills in the peer's avatar and
 * nickname, blurs a snapshot of the MainActivity screen behind the dialog, and slides the two
 * avatar panels in from opposite sides. When the right panel's slide ends, a star icon plays one
 * of two chained scale animations built once by like(). The "continue" button dismisses the dialog
 * and calls showDialog again, so queued matches are shown back to back.
 */
package com.bellevo.cola.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellevo.cola.ColaApplication;
import com.bellevo.cola.MainActivity;
import com.bellevo.cola.R;
import com.bellevo.cola.db.MatchUserDao;
import com.bellevo.cola.entity.MatchUser;
import com.bellevo.cola.util.AppUtil;
import com.bellevo.cola.util.BitmapBlurUtil;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MatchDialog {

    private Dialog matchDialog;
    private View matchView;
    //自己的头像和对方的头像
    private RoundImageView mIvAvatar1;
    private RoundImageView mIvAvatar2;
    //Title
    private TextView mTvTips;
    //文字提示
    private TextView mTvTips1;
    //按钮(去聊天)
    private ImageButton mBtnToSend;
    //按钮
    private TextView mTvContinue;
    //发送的
    private String sendToken = "";
    /**
     * Set by remove() when the peer of the match on screen is removed; while true, the "go chat"
     * button only dismisses and does not open a conversation. Cleared each time a new match is
     * bound.
     */
    private boolean isStart = false;
    //context
    Context mContext;
    /**
     * DAO for stored match records, taken from the application's shared DAO session; showDialog
     * both reads and deletes through it.
     */
    private MatchUserDao matchUserDao;

    /**
     * Builds the dialog and its views once and wires the listeners and slide animations that every
     * later match reuses. The context must be a MainActivity, because setMatchDialog casts it to
     * reach the main layout for the blurred background.
     */
    public MatchDialog(Context context) {
        this.mContext = context;
        matchUserDao = ColaApplication.context.getDaoSession().getMatchUserDao();
        matchDialog = new Dialog(mContext, R.style.FullScreenDialogStyle);
        matchView = LayoutInflater.from(mContext).inflate(R.layout.layout_match, null);
        matchDialog.setContentView(matchView);
        blurView = matchView.findViewById(R.id.test);
        mIvAvatar1 = (RoundImageView) matchView.findViewById(R.id.iv_avatar_1);
        mIvAvatar2 = (RoundImageView) matchView.findViewById(R.id.iv_avatar_2);
        //Title
        mTvTips = (TextView) matchView.findViewById(R.id.tv_tips);
        // Caps the nickname title at half the screen width, so a long name cannot push past the
        // centre of the layout.
        mTvTips.setMaxWidth(AppUtil.getWidth(mContext) / 2);
        //文字提示
        mTvTips1 = (TextView) matchView.findViewById(R.id.tv_tips1);
        //去聊天按钮
        mBtnToSend = (ImageButton) matchView.findViewById(R.id.btn_toSend);
        //继续匹配
        mTvContinue = (TextView) matchView.findViewById(R.id.tv_continue_match);

        llType = (LinearLayout) matchView.findViewById(R.id.ll_type);
        ivMatchHead = (ImageView) matchView.findViewById(R.id.iv_match_head);
        ivStar = (ImageView) matchView.findViewById(R.id.iv_star);
        left = matchView.findViewById(R.id.rl_left);
        right = matchView.findViewById(R.id.rl_right);

        // The screenshot button captures only the llType card, not the whole dialog. The old
        // drawing cache is destroyed first so that the rebuilt bitmap shows the current match
        // rather than a stale image.
        matchView.findViewById(R.id.iv_screenshot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llType.destroyDrawingCache();
                llType.buildDrawingCache();
                Bitmap bitmap = llType.getDrawingCache();
                saveImageToGallery(mContext, bitmap);
            }
        });

        //加载头像
        ImageLoad.getInstance().LoadCircleImage(mContext, SPHelper.getInstence(mContext).getAvatarUrl(), mIvAvatar1);
        // Non-cancelable, so the back key and outside touches do not close it; it only closes
        // through the chat or continue buttons.
        matchDialog.setCancelable(false);
        Window dialogWindow = matchDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.alpha = 1f;
        // Dims the window behind the dialog to 80% and also requests the window blur flag, on top
        // of the RenderScript blur drawn into blurView.
        layoutParams.dimAmount = 0.8f;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        // Dismissing first makes isShowing() false, so the showDialog call that follows passes its
        // guard and shows the next queued match, if there is one.
        mTvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                matchDialog.dismiss();
                showDialog();
            }
        });

        // The left panel starts one screen width to the left and slides to its layout position
        // over 1000 ms. transRight mirrors it from the right, so the two panels meet in the
        // middle.
        transLeft = new TranslateAnimation(-AppUtil.getWidth(mContext), 0, 0, 0);
        transLeft.setRepeatCount(0);
        transLeft.setDuration(1000);
        transRight = new TranslateAnimation(AppUtil.getWidth(mContext), 0, 0, 0);
        transRight.setRepeatCount(0);
        transRight.setDuration(1000);
        // The right panel's animation drives the star. Its start builds the star animations
        // through like(), and its end picks which one to play.
        transRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                like();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The tag is set by setMatchDialog before the slides start. Tag 1 (super like)
                // plays the drop-in set; any other value plays the pop-in scaleAnimation. The star
                // is made visible first because setMatchDialog hid it.
                int type = (int) right.getTag();
                ivStar.setVisibility(View.VISIBLE);
                if (type == 1) {
                    ivStar.startAnimation(set);
                } else {
                    ivStar.startAnimation(scaleAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //设置数据，执行动画
    private void setMatchDialog(MatchUser matchUser) {
        LogUtils.i("custommsg", "彩蛋<------");
        // Clears any removal flag left over from the previous match and hides the star until the
        // right panel's slide ends.
        isStart = false;
        ivStar.setVisibility(View.INVISIBLE);
        // A super like is any superLike string that is non-null, non-empty and not "0". For
        // example, "1" or "2" take the super styling with tag 1, while null, "" and "0" take the
        // plain like styling with tag 0.
        if (matchUser.getSuperLike() != null && !TextUtils.isEmpty(matchUser.getSuperLike()) && !"0".equals(matchUser.getSuperLike())) {
            llType.setBackgroundResource(R.drawable.bg_math_super);
            ivMatchHead.setBackgroundResource(R.drawable.icon_match_head_super);
            ivStar.setImageResource(R.drawable.icon_match_star);
            mTvTips1.setText("Super Like 成功！");
            right.setTag(1);
        } else {
            llType.setBackgroundResource(R.drawable.bg_math_like);
            ivMatchHead.setBackgroundResource(R.drawable.icon_match_head_like);
            ivStar.setImageResource(R.drawable.icon_match_like);
            mTvTips1.setText("互相喜欢！");
            right.setTag(0);
        }
        // Remembered so that remove() can tell whether a removed token belongs to the match
        // currently shown.
        sendToken = matchUser.getSendToken();
        ImageLoad.getInstance().LoadCircleImage(mContext, matchUser.getSendIcon(), mIvAvatar2);
        mTvTips.setText(matchUser.getSendNick() + "");
        // The listener is replaced on every bind so that it captures this match's user. It opens a
        // private conversation keyed by the peer's send token, unless remove() flagged that peer
        // after binding.
        mBtnToSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                matchDialog.dismiss();
                if (!isStart)
                    RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, matchUser.getSendToken(), matchUser.getSendNick());
            }
        });


        ((MainActivity) mContext).ll_main.destroyDrawingCache();
        ((MainActivity) mContext).ll_main.buildDrawingCache();
        if (mBitmap != null) {
            mBitmap = null;
        }
        // Uses a fresh drawing-cache snapshot of MainActivity's main layout as the blur source,
        // with the cache rebuilt just before. The snapshot is blurred with radius 25 and set as
        // blurView's background, so the dialog appears over a frosted copy of the screen.
        mBitmap = ((MainActivity) mContext).ll_main.getDrawingCache();
        //高斯模糊
        blurView.setBackgroundDrawable(new BitmapDrawable(BitmapBlurUtil.renderScriptBlur(mContext, mBitmap, 25f)));
        // The slides start only after show(), so both panels animate in a visible window at the
        // same moment.
        matchDialog.show();
        //执行动画
        left.startAnimation(transLeft);
        right.startAnimation(transRight);
    }

    /**
     * Flags the match on screen when its peer's token is removed, which disables the chat button's
     * conversation launch. Calls for other tokens do nothing. The token must be non-null because
     * equals is called on it.
     */
    public void remove(String token) {
        if (token.equals(sendToken)) {
            isStart = true;
        }
    }

    //起判断执行   show（如果匹配列表里有）
    public void showDialog() {
        //如果没显示
        if (matchDialog != null && !matchDialog.isShowing()) {
            // Runs only when the dialog exists and is not already showing, so repeated calls
            // during a display do nothing. It looks up the stored match rows whose user token
            // equals the logged-in token.
            LogUtils.i("custommsg", "彩蛋<------");
            //查询有没有未展示的
            List<MatchUser> matchUsers = matchUserDao.queryBuilder().where(MatchUserDao.Properties.UserToken.eq(SPHelper.getInstence(mContext).getToken())).build().list();
            //如果有
            if (matchUsers != null && matchUsers.size() > 0) {
                // The first row is deleted from the database before it is displayed, so each
                // stored match is shown at most once through this path even if the dialog is
                // closed early.
                LogUtils.i("custommsg", "彩蛋空有数据<------");
                //删除数据库
                matchUserDao.delete(matchUsers.get(0));
                //设置并执行match动画
                setMatchDialog(matchUsers.get(0));
            } else {
                // No pending match for this user, so nothing is shown.
                LogUtils.i("custommsg", "彩蛋空<------");
            }
        }
    }

    /**
     * Both star animations are built lazily by like() and reused for every later match:
     * scaleAnimation for a plain like and set for a super like.
     */
    ScaleAnimation scaleAnimation;
    AnimationSet set;

    /**
     * Called at the start of each right-panel slide, but the body runs only once, because
     * scaleAnimation stays non-null after the first call.
     */
    void like() {
        if (scaleAnimation == null) {
            // Plain-like chain: a 600 ms pop from zero to full size, then scale pairs 1→0.5→1,
            // 1→0.6→1 and 1→0.7→1. Each step's end listener starts the next, which gives a bounce
            // that damps out. The total is 600+300+300+250+250+200+200 = 2100 ms.
            scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(600);
            ScaleAnimation animation1 = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation1.setDuration(300);
            ScaleAnimation animation2 = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation2.setDuration(300);
            ScaleAnimation animation3 = new ScaleAnimation(1, 0.6f, 1, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation3.setDuration(250);
            ScaleAnimation animation4 = new ScaleAnimation(0.6f, 1, 0.6f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation4.setDuration(250);
            ScaleAnimation animation5 = new ScaleAnimation(1, 0.7f, 1, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation5.setDuration(200);
            ScaleAnimation animation6 = new ScaleAnimation(0.7f, 1, 0.7f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation6.setDuration(200);
            // Each listener starts the next step on ivStar when the current one ends. animation6
            // has no listener, so the chain stops there at full size.
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ivStar.startAnimation(animation1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    ivStar.startAnimation(animation2);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    ivStar.startAnimation(animation3);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation3.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    ivStar.startAnimation(animation4);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation4.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    ivStar.startAnimation(animation5);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation5.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    ivStar.startAnimation(animation6);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            LogUtils.i("udesx", ivStar.getY() + "<---------");
            // Super-like bounce that follows the drop-in, with scale steps 1→0.5, 0.5→1.1
            // (overshoot), 1.1→0.6, 0.6→1, 1→0.7 and 0.7→1, lasting 300+300+300+250+200+200 = 1550
            // ms after the 800 ms drop-in.
            ScaleAnimation animation7 = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation7.setDuration(300);

            ScaleAnimation animation8 = new ScaleAnimation(0.5f, 1.1f, 0.5f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation8.setDuration(300);
            ScaleAnimation animation9 = new ScaleAnimation(1.1f, 0.6f, 1.1f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation9.setDuration(300);
            ScaleAnimation animation10 = new ScaleAnimation(0.6f, 1, 0.6f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation10.setDuration(250);
            ScaleAnimation animation11 = new ScaleAnimation(1, 0.7f, 1, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation11.setDuration(200);
            ScaleAnimation animation12 = new ScaleAnimation(0.7f, 1, 0.7f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation12.setDuration(200);


            // AnimationSet(false) lets each child keep its own interpolator. setDuration(800)
            // applies to both children, so the scale from 0 and the drop run together.
            set = new AnimationSet(false);
            ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            set.addAnimation(scaleAnimation);
            // Starts the star above its final spot by its y plus its height, so it falls in from
            // just above the parent's top edge. For example, y = 300 and height = 100 start it 400
            // px higher. The offset is computed from the star's position when like() first runs
            // and is reused afterwards.
            TranslateAnimation tanAnim = new TranslateAnimation(0, 0, -(ivStar.getY() + ivStar.getHeight()), 0);
            tanAnim.setRepeatCount(0);//不循环
            set.addAnimation(tanAnim);
            set.setDuration(800);
            // When the drop-in ends, the bounce chain starts at animation7 and stops after
            // animation12, which has no listener.
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ivStar.startAnimation(animation7);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            animation7.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    ivStar.startAnimation(animation8);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation8.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    ivStar.startAnimation(animation9);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation9.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    ivStar.startAnimation(animation10);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation10.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    ivStar.startAnimation(animation11);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation11.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    ivStar.startAnimation(animation12);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
    }

    /**
     * The card the screenshot button captures; its background changes with the match type.
     */
    LinearLayout llType;
    ImageView ivMatchHead;
    ImageView ivStar;

    /**
     * Holds the latest drawing-cache snapshot of MainActivity's main layout, used as the blur
     * source.
     */
    Bitmap mBitmap;
    View left;
    /**
     * Besides sliding, the right panel carries the match-type tag that the slide-end listener
     * reads.
     */
    View right;
    TranslateAnimation transLeft;
    TranslateAnimation transRight;
    /**
     * Receives the blurred snapshot as its background drawable.
     */
    View blurView;

    /**
     * 保存图片到图库
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String fileName = System.currentTimeMillis() + ".png";
        // Inserts the bitmap into the system image store under a name built from the current
        // millisecond time. A null return means the insert failed, so only the failure toast is
        // shown and the scan broadcast is skipped.
        if (MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, fileName, null) == null) {
            ToastUtil.show("截图失败");
            return;
        }
        // 最后通知图库更新
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        // Reached only after a successful insert and after the media scan broadcast for the
        // external storage root has been sent.
        ToastUtil.show("截图成功");
    }
}
