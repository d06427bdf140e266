/*
 * Shows a four-digit password field, reusing the login layout with its username parts hidden, and
 * checks the entry against the saved code on GO_BTN. A match restarts the app-wide lock timer
 * through Pro7Application and closes the screen. A miss clears the field and shows an error
 * dialog.
 */
package com.torrilin.pro7pr.activity;

import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrilin.pro7pr.Pro7Application;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.cons.Constants;
import com.torrilin.pro7pr.ui.dialog.ConfirmDialog;
import com.torrilin.pro7pr.util.SharePreferenceUtil;

/**
 * 锁屏界面：只有输入保存的四位密码才能解锁，解锁后重新开始锁屏定时
 */
public class LockActivity extends BaseActivity {

    private EditText mPasswordEd;
    private ConfirmDialog mDialog;

    @Override
    protected void initView() {
        // 锁屏界面不做超时返回首页
        mOpenCountDown = false;
        setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
        setWelcomeTxVisibility(View.GONE);
        mTopTx.setText(R.string.lock_screen);
        mTitleTx.setText(R.string.enter_the_password);

        // The inflated layout gets a fixed-size box scaled through mSystemUtil and centred
        // horizontally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(700), mSystemUtil.getCurrentHeight(420));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        View view = LayoutInflater.from(this).inflate(R.layout.activity_login, mContentLayout, false);
        mContentLayout.addView(view, params);
        view.findViewById(R.id.username_tx).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.username_ed).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.keyboard_btn).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.password_tx)).setText(R.string.password);
        mPasswordEd = (EditText) view.findViewById(R.id.password_ed);
        // The field takes digits only, masked, and at most four characters because of the length
        // filter.
        mPasswordEd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mPasswordEd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

        // One dialog is created up front and reused for every wrong entry.
        mDialog = new ConfirmDialog(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == GO_BTN) {
            // Falls back to the default code when none has been saved, so the screen can be
            // unlocked before a password is ever set.
            String code = SharePreferenceUtil.getString(this, Constants.PASSWORD_CODE, Constants.DEFAULT_PASSWORD_CODE);
            if (code.equals(mPasswordEd.getText().toString().trim())) {
                // 重新开始锁屏定时，时间取已打开的开关的设置
                long time = SharePreferenceUtil.getBoolean(this, Constants.PASSWORD_ON_OFF)
                        ? SharePreferenceUtil.getLong(this, Constants.PASSWORD_TIME, Constants.DEFAULT_PASSWORD_TIME)
                        : SharePreferenceUtil.getLong(this, Constants.PROTRAC_TIME, Constants.DEFAULT_PASSWORD_TIME);
                // The timer is restarted before finish, with the interval chosen above. Both
                // preference keys share the same default time.
                Pro7Application.countTimerToLockActivity(time);
                finish();
            } else {
                mPasswordEd.setText("");
                mDialog.setContentTx(getResources().getString(R.string.password_error));
                mDialog.show();
            }
        } else if (view.getId() == R.id.content_layout) {
            hideKeyboard();
        }
    }
}
