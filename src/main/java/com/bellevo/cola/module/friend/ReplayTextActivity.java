/*
 * Lets the user write a text reply to a circle comment and send it. The static starter stores a
 * callback and passes the circle id, parent id, list position and replied-to name as extras, which
 * onCreate reads back through getintent. A text watcher greys out or enables the send button as
 * the text changes. Sending posts the text with the saved token through FriendApi, and a zero
 * result code hands the position and returned entity to the callback and closes the screen.
 * onDestroy empties the static callback slot.
 */
package com.bellevo.cola.module.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.entity.CicleCommentResultEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.FriendApi;
import com.bellevo.cola.listener.CicleReplayListener;
import com.bellevo.cola.util.BaseUtil;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.SPHelper;

import java.util.HashMap;
import java.util.Map;

public class ReplayTextActivity extends BaseActivity {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_send)
    TextView textSend;
    @BindView(R.id.layout_title_base)
    RelativeLayout layoutTitleBase;
    @BindView(R.id.edit_content)
    EditText editContent;
    /**
     * These are filled from the intent extras by getintent. Each int defaults to 0 when its extra
     * is absent, and mname is null then.
     */
    private int mposition;
    private int mpid;
    private int mcicleid;
    private String mname;

    /**
     * This is static so the starter, which has no instance yet, can hand the callback to the
     * instance created later. Every instance shares this one slot, so a second start replaces the
     * first callback.
     */
    static CicleReplayListener mlistener;

    public static void startReplayTextActivity(Context context, int cicleid, int pid, int position, String name, CicleReplayListener listener) {
        mlistener = listener;
        Intent intent = new Intent(context, ReplayTextActivity.class);
        intent.putExtra("cicleid", cicleid);
        intent.putExtra("position", position);
        intent.putExtra("pid", pid);
        intent.putExtra("name", name);
        // NEW_TASK lets this start work from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay);
        mUnbinder = ButterKnife.bind(this);
        textSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watcher only acts after a text change. Before any typing, this check is what
                // stops an empty reply from being sent.
                if (!BaseUtil.isEmpty(editContent.getText().toString())) {
                    userComment(editContent.getText().toString());
                }
            }
        });
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This must run before the hint is set, because the hint reads mname. With no "name"
        // extra, the hint becomes "@null".
        getintent();
        editContent.setHint("@" + mname);
        editContent.requestFocus();
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("onTextChanged:" + "start:" + start + "before:" + before + "count:" + count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                System.out.println("beforeTextChanged:" + "start:" + start + "count:" + count + "after:" + after);

            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("afterTextChanged:" + s);
                // Either check makes the button grey and unclickable, and any other text makes it
                // yellow and clickable. The button state is therefore recomputed on every edit.
                if (BaseUtil.isEmpty(s.toString()) || BaseUtil.isSpace(editContent.getText().toString())) {
                    textSend.setBackgroundResource(R.drawable.shape_cor_gray);
                    textSend.setClickable(false);
                } else {
                    textSend.setBackgroundResource(R.drawable.shape_cor_yellow);
                    textSend.setClickable(true);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mlistener = null;
    }

    private void getintent() {
        mpid = getIntent().getIntExtra("pid", 0);
        mcicleid = getIntent().getIntExtra("cicleid", 0);
        mposition = getIntent().getIntExtra("position", 0);
        mname = getIntent().getStringExtra("name");
    }

    /**
     * Builds a form map from the saved token, the circle id and pid as decimal strings (12 becomes
     * "12"), and the raw content, then posts it through FriendApi.UserComment.
     */
    private void userComment(String s) {
        ExceptionObserver<CicleCommentResultEntity> observer = new ExceptionObserver<CicleCommentResultEntity>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
            }

            @Override
            public void onResult(BaseResult<CicleCommentResultEntity> t) {
                LogUtils.i(TAG, "ok");
                // Only code 0 counts as success. Other codes and onError just log, which leaves
                // the screen open with the text still in place.
                if (t.getCode() == 0) {
                    mlistener.rePlaySucces(mposition, t.getData());
                    ReplayTextActivity.this.finish();
                }
            }
        };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        map.put("circle_id", "" + mcicleid);
        map.put("pid", "" + mpid);
        map.put("content", s);
        FriendApi.getInstance().UserComment(map, observer);
    }

}
