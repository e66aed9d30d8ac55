/*
 * Keeps the user on a screen until they leave for the system location settings. The back key is
 * swallowed, so the only way out is the settings link, which opens the location source settings
 * and closes this screen. Other screens open it through start.
 */
package com.bellevo.cola.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseActivity;

public class CheckLocationActivity extends BaseActivity {

    @BindView(R.id.rl_location)
    RelativeLayout mRlLocation;
    @BindView(R.id.tv_openSetting)
    TextView mTvOpenSetting;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_location);
        // Binding must come after setContentView so the annotated views can be found in the
        // inflated layout.
        mUnbinder = ButterKnife.bind(this);
        mTvOpenSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                // Because the screen finishes here, it is no longer on the back stack when the
                // user returns from settings.
                finish();
            }
        });

    }

    public static void start(Context context){
        Intent intent  =new Intent(context,CheckLocationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key, so back never closes this screen; every other
            // key goes to the default handling.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
