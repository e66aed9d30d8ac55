/*
 * Draws and checks a gesture password on a nine-point grid, in one of two modes chosen by the
 * "message" extra, which also becomes the title. In new mode the user draws twice. The first
 * drawing is stored and the preview grid and reset link are shown; a matching second drawing is
 * returned to the caller as the "inputCode" extra with RESULT_OK. In delete mode, a drawing equal
 * to the "inputCode" extra that was passed in finishes with RESULT_OK. Drawings of fewer than four
 * points are rejected with a shaking red prompt that reverts after one second.
 */
package com.bellevo.cola.module.setting.gesture;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.util.ToastUtil;
import com.bellevo.cola.widget.gesture.CircleBgDrawLayer;
import com.bellevo.cola.widget.gesture.CircleChoiseDrawLayer;
import com.bellevo.cola.widget.gesture.FullCircleChoiseDrawLayer;
import com.bellevo.cola.widget.gesture.NineGridView;
import com.bellevo.cola.widget.gesture.NodeModel;
import com.bellevo.cola.widget.gesture.NormalLineDrawLayer;

import java.util.List;

/**
 * @Description : 设置手势密码
 */
public class GestureEditActivity extends BaseActivity {

    @BindView(R.id.ng_preview)
    NineGridView mNgPreview;
    @BindView(R.id.ng_gesture)
    NineGridView mNgGesture;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_set_gesture)
    TextView mTvSetGesture;

    @BindView(R.id.tv_reset)
    TextView mTvReset;

    private String message;//传入的标题
    /**
     * The launching Intent, kept so delete mode can read "inputCode" and so results go back in it
     * with extras added.
     */
    private Intent intent;
    /**
     * True while new mode waits for the first of its two drawings. A mismatch or the reset link
     * sets it back to true.
     */
    private boolean mIsFirstInput = true;

    /**
     * Code of the first drawing in new mode; null before it is drawn and after a reset.
     */
    private String mFirstPassword = null;

    /**
     * Text the prompt returns to one second after an error in new mode. It becomes the confirm
     * prompt after a first drawing is accepted.
     */
    private String new_tips = "请设置新手势密码";//动态修改提示文案
    /**
     * Text the prompt returns to after an error in delete mode. It is changed to the retry text
     * after a wrong drawing.
     */
    private String delete_tips = "输入手势密码";//删除提示文案


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_edit);
        mUnbinder = ButterKnife.bind(this);

        intent = getIntent();
        message = intent.getStringExtra("message");
        mTvTitle.setText(message);
        // A title other than the two known strings sets up no grid layers or listener, so drawing
        // does nothing.
        checkMessage(message);


    }

    /***
     * 根据标题的不同显示不同的手势密码内容
     */
    private void checkMessage(String message) {
        if ("新建手势密码".equals(message)) {
            initNewGestureView();
        } else if ("删除手势密码".equals(message)) {
            mTvSetGesture.setText(delete_tips);

            initDeleteGestureView();
        }
    }

    /***
     * 删除手势密码
     */
    private void initDeleteGestureView() {
        initNgGestureView();
        //接受传递过来的手势密码
        final String newSetInputCode = intent.getStringExtra("inputCode");
        //设置输入完成后的监听
        mNgGesture.setChangeListener(new NineGridView.ChoiseChangeListener() {
            @Override
            public void onTouchStart() {

            }

            @Override
            public void onChoiceChange() {

            }

            @Override
            public void onTouchEnd() {
                //抖动手势
                Animation shake =
                        AnimationUtils.loadAnimation(GestureEditActivity.this, R.anim.shake);
                // Selected nodes in the order they were drawn.
                List<NodeModel> choiceNode = mNgGesture.getChoiseNode();
                //当选中的个数少于4
                if (choiceNode.size() < 4) {
                    mTvSetGesture.setText(Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));

                    mTvSetGesture.startAnimation(shake);
                    // The Runnable reads delete_tips when it runs, after 1000 ms, so it shows the
                    // newest value at that time.
                    mTvSetGesture.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTvSetGesture.setText(delete_tips);
                        }
                    },1000);

                    mNgGesture.resetChoise();
                } else {
                    //获取输入的手势
                    String inputCode = getInputCode(choiceNode);
                    //判断输入的手势密码与传入的是否相同
                    if (newSetInputCode.equals(inputCode)) {
                        // In delete mode no data is returned.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // This is set before the delayed reset runs, so this error and any later
                        // ones revert to the retry text.
                        delete_tips = "请重新输入旧手势密码";
                        mTvSetGesture.setText(Html.fromHtml("<font color='#c70c1e'>手势密码不正确</font>"));

                        mTvSetGesture.startAnimation(shake);
                        mTvSetGesture.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mTvSetGesture.setText(delete_tips);
                            }
                        },1000);

                        mNgGesture.resetChoise();

                    }
                }
            }

        });
    }

    /***
     * 新建手势密码
     */
    private void initNewGestureView() {
        mTvSetGesture.setText(new_tips);


        initNgPreview();

        initNgGestureView();

        mNgGesture.setChangeListener(new NineGridView.ChoiseChangeListener() {
            @Override
            public void onTouchStart() {
                // The preview is cleared at each new stroke, so it shows only the current drawing.
                mNgPreview.resetChoise();
            }

            @Override
            public void onChoiceChange() {
                List<NodeModel> choiseNode = mNgGesture.getChoiseNode();
                // Every change marks all chosen nodes again, including those already marked. This
                // depends on the preview having been cleared at touch start.
                for (int i = 0; i < choiseNode.size(); i++) {
                    mNgPreview.setChoiseNodeByNumber(choiseNode.get(i).getNumber());
                }
            }

            @Override
            public void onTouchEnd() {
                Animation shake =
                        AnimationUtils.loadAnimation(GestureEditActivity.this, R.anim.shake);
                List<NodeModel> choiceNode = mNgGesture.getChoiseNode();
                if (choiceNode.size() < 4) {
                    mTvSetGesture.setText(Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));

                    mTvSetGesture.startAnimation(shake);

                    mTvSetGesture.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTvSetGesture.setText(new_tips);
                        }
                    },1000);

                    mNgGesture.resetChoise();
                } else {
                    // The first valid drawing is stored and the grid is cleared. The preview still
                    // shows it until the next touch start clears the preview.
                    if (mIsFirstInput) {

                        mFirstPassword = getInputCode(choiceNode);
                        mIsFirstInput = false;
                        new_tips = "请再次确认新手势密码";
                        mTvSetGesture.setText(new_tips);

                        mNgGesture.resetChoise();

                        mNgPreview.setVisibility(View.VISIBLE);
                        mTvReset.setVisibility(View.VISIBLE);
                    } else {
                        String inputCode = getInputCode(choiceNode);
                        // Both drawings are compared as joined node numbers, so 1-5-9-6 drawn
                        // twice gives "1596" both times and is accepted.
                        if (mFirstPassword.equals(inputCode)) {

                            ToastUtil.show("设置成功");
                            // The confirmed code goes back in the launching Intent itself.
                            intent.putExtra("inputCode", inputCode);
                            setResult(RESULT_OK, intent);
                            finish();

                        } else {

                            mTvSetGesture.setText(Html.fromHtml("<font color='#c70c1e'>与上一次绘制不一致，请重新绘制</font>"));
                            mTvSetGesture.startAnimation(shake);
                            // As the prompt says, the next drawing is a new first one.
                            mIsFirstInput = true;
                            new_tips = "请设置新手势密码";

                            // Uses the literal prompt text, which is the same value new_tips was
                            // just reset to.
                            mTvSetGesture.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mTvSetGesture.setText("请设置新手势密码");
                                }
                            },1000);

                            mNgGesture.resetChoise();
                            mNgPreview.resetChoise();

                            mNgPreview.setVisibility(View.GONE);
                            mTvReset.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }


    /**
     * 获取输入的密码
     */
    private String getInputCode(List<NodeModel> nodeList) {
        // Numbers are joined in drawing order with no separator, so nodes 1, 5, 9, 6 give "1596".
        String inputCode = "";
        for (int i = 0; i < nodeList.size(); i++) {
            inputCode += nodeList.get(i).getNumber();
        }
        return inputCode;
    }

    /**
     * Adds line, background and choice layers to the input grid. Each mode setup calls it once.
     */
    private void initNgGestureView() {
        //        连接线层
        mNgGesture.addDrawLayer(new NormalLineDrawLayer(mNgGesture, 8));
        //        填充背景层
        mNgGesture.addDrawLayer(new CircleBgDrawLayer());
        //        选中层
        mNgGesture.addDrawLayer(new CircleChoiseDrawLayer());
    }

    /**
     * Only new mode calls this, so the preview grid gets layers only there.
     */
    private void initNgPreview() {
        //手势预览的加载
        //        连接线层
        mNgPreview.addDrawLayer(new NormalLineDrawLayer(mNgPreview, 2));
        //        填充背景层
        mNgPreview.addDrawLayer(new CircleBgDrawLayer());
        //        选中层
        mNgPreview.addDrawLayer(new FullCircleChoiseDrawLayer());
    }

    @OnClick({R.id.iv_back, R.id.tv_reset})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                // The "tag" extra tells the caller which mode was left:
                // "false" for new and "true" for delete. Other titles finish without setting a
                // result.
                if ("新建手势密码".equals(message)) {
                    intent.putExtra("tag", "false");
                    setResult(RESULT_CANCELED, intent);
                } else if ("删除手势密码".equals(message)) {
                    intent.putExtra("tag", "true");
                    setResult(RESULT_CANCELED, intent);
                }
                finish();

                break;

            case R.id.tv_reset:
                // Returns new mode to its state before the first drawing: both grids cleared,
                // first code dropped, prompt reset, and preview and reset link hidden.
                mNgGesture.resetChoise();
                mNgPreview.resetChoise();

                mIsFirstInput = true;
                mFirstPassword = null;
                new_tips = "请设置新手势密码";

                mTvSetGesture.setText("请设置新手势密码");

                mNgPreview.setVisibility(View.GONE);
                mTvReset.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * 返回键的实现
     */
    @Override
    public void onBackPressed() {
        // Unlike the back icon, the system back key sets no result and no "tag" extra.
        super.onBackPressed();
        finish();
    }

}
