/*
 * Serves two edit modes chosen by the title passed in the "message" extra: a gesture-lock switch
 * panel or a role picker list. In role mode it offers four fixed codes, preselects those from the
 * "player" extra, and on back returns the selection joined into one string with `RESULT_OK`. It
 * refuses to leave while nothing is selected. In gesture mode, toggling the switch opens
 * `GestureEditActivity` to create or delete a code, and the result sets the switch.
 */
package com.bellevo.cola.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.bellevo.cola.R;
import com.bellevo.cola.adapter.PlayerAdapter;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.module.setting.gesture.GestureEditActivity;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.ToastUtil;
import com.bellevo.cola.util.TransformUtil;

import java.util.ArrayList;

public class SettingEditActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.sb_start_gestures)
    SwitchButton mSbStartGestures;
    @BindView(R.id.rl_gestures)
    RelativeLayout mRlGestures;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    private String message;
    /**
     * 0 for gesture mode, 1 for role mode; an unrecognised title leaves the default 0, so back
     * then just closes.
     */
    private int type;
    /**
     * Gesture code returned by a successful creation in this instance; it is null until then and
     * is passed along when a deletion is started.
     */
    private String inputCode;

    private static final int NEW_GESTRUE = 1001;
    private static final int DELETE_GESTRUE = 1002;

    private ArrayList<String> playerList = new ArrayList<>();
    /**
     * Roles already chosen, parsed from the caller's string; the adapter marks these among
     * `playerList`.
     */
    private ArrayList<String> playerStrList = new ArrayList<>();
    private PlayerAdapter mAdapter;
    private SPHelper mSPHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_edit);
        mUnbinder = ButterKnife.bind(this);
        message = getIntent().getStringExtra("message");
        mSPHelper = SPHelper.getInstence(this);
        checkMessage();
        mTvTitle.setText(message);
        mSbStartGestures.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Fixed set of role codes offered; the order here is the list order.
     */
    private void createData() {
        playerList.add("T");
        playerList.add("P");
        playerList.add("H");
        playerList.add("BI");
    }

    private void checkMessage() {
        if ("手势密码与指纹".equals(message)) {
            type = 0;
            mRlGestures.setVisibility(View.VISIBLE);
            // 手势密码或指纹
        } else if ("显示角色".equals(message)) {
            type = 1;
            listView.setVisibility(View.VISIBLE);
            initPlayer();
        }
    }

    private void initPlayer() {
        createData();
        String player = getIntent().getStringExtra("player");
        // Inverse of the joining that `SettingActivity` uses to build the "player" extra.
        playerStrList = TransformUtil.stringToList(player);

        mAdapter = new PlayerAdapter(this, playerList, playerStrList);
        listView.setAdapter(mAdapter);
    }

    private void toBackPlayer() {
        // A non-empty choice is returned and the screen closes; an empty one only shows a toast,
        // so back stays on this screen.
        ArrayList<String> choiceData = mAdapter.getChoiceData();
        Intent intent = new Intent();
        if (choiceData.size() > 0) {
            String player = TransformUtil.listToString(choiceData);
            intent.putExtra("player", player);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.show("请选择要显示的角色");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the switch off starts a deletion with the stored code, and turning it on starts
        // a creation; the result decides the final switch state.
        Intent intent = new Intent(this, GestureEditActivity.class);
        if (!isChecked) {
            intent.putExtra("message", "删除手势密码");
            intent.putExtra("inputCode", inputCode);
            startActivityForResult(intent, DELETE_GESTRUE);
        } else {
            intent.putExtra("message", "新建手势密码");
            startActivityForResult(intent, NEW_GESTRUE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // setChecked to the state the switch already shows doesn't fire this listener again,
        // because CompoundButton only notifies on a real change.
        if (resultCode == RESULT_OK) {
            if (requestCode == NEW_GESTRUE) {
                mSbStartGestures.setChecked(true);
                inputCode = data.getStringExtra("inputCode");
            } else if (requestCode == DELETE_GESTRUE){
                mSbStartGestures.setChecked(false);
            }
        } else {
            // A cancelled edit puts the switch back, off after a new code, on after a removal,
            // without opening the editor again.
            mSbStartGestures.setCheckedNoEvent(requestCode == DELETE_GESTRUE);
        }
    }

    @Override
    public void onBackPressed() {
        // Role mode replaces the normal back with returning the selection, so the caller always
        // receives a result through `toBackPlayer` rather than a plain cancel.
        if (type == 0) {
            super.onBackPressed();
        } else if (type == 1) {
            toBackPlayer();
        }
    }
}
