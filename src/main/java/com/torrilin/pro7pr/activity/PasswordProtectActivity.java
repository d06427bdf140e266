/*
 * Settings screen for password protection that shows a stored on/off flag and lets the user toggle
 * it locally. It also opens the password selection screen (LoginActivity with Type 4) or the
 * password time screen (PasswordTimeSetActivity with Password_Type 0). The toggle is stored only
 * after the Go button's confirmation dialog. submit then either starts the lock countdown with the
 * stored time or, when both the password and ProTrac flags are off, cancels it.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrilin.pro7pr.Pro7Application;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.cons.Constants;
import com.torrilin.pro7pr.ui.dialog.ConfirmDialog;
import com.torrilin.pro7pr.util.SharePreferenceUtil;

public class PasswordProtectActivity extends BaseActivity {

    private TextView mPasswordOnOffTx;
    private ConfirmDialog mConfirmDialog;

    /**
     * Pending on/off choice; it may differ from the stored value until submit writes it.
     */
    private boolean mOnOff = false;

    @Override
    protected void initView() {
        setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);

        String machineSetStr = getResources().getString(R.string.machine_set);
        String passwordSwithAndSelectStr = getResources().getString(R.string.password_switch_and_select);
        mTopTx.setText(machineSetStr + ">" + passwordSwithAndSelectStr);
        mTitleTx.setText(passwordSwithAndSelectStr);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                mSystemUtil.getCurrentWidth(700),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.topMargin = mSystemUtil.getCurrentHeight(20);
        linearParams.gravity = Gravity.CENTER_HORIZONTAL;
        View contentView = LayoutInflater.from(this).
                inflate(R.layout.activity_password_protect, mContentLayout, false);
        mContentLayout.addView(contentView, linearParams);

        mPasswordOnOffTx = contentView.findViewById(R.id.password_onoff_tx);

        // Starts from the stored flag, so leaving without confirming discards any toggles.
        mOnOff = SharePreferenceUtil.getBoolean(this, Constants.PASSWORD_ON_OFF);
        setPasswordOnOffTx();

        contentView.findViewById(R.id.password_onoff_layout).setOnClickListener(this);
        contentView.findViewById(R.id.password_select_layout).setOnClickListener(this);
        contentView.findViewById(R.id.password_time_layout).setOnClickListener(this);
    }

    private boolean setPasswordOnOffTx() {

        if (mOnOff) {
            mPasswordOnOffTx.setText(R.string.on);
        } else {
            mPasswordOnOffTx.setText(R.string.off);
        }

        return mOnOff;
    }


    @Override
    public void onClick(View v) {
        // The base class sees every click first; the cases below add this screen's own handling.
        super.onClick(v);
        switch (v.getId()) {

            case GO_BTN: //确认按钮
                mConfirmDialog = new ConfirmDialog(this);
                mConfirmDialog.show();
                mConfirmDialog.setIOnConfirmListener(new ConfirmDialog.IOnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submit();
                    }
                });
                break;
            case R.id.password_onoff_layout:
                // Only flips the pending value and its label; nothing is stored yet.
                mOnOff = !mOnOff;
                setPasswordOnOffTx();
                break;

            case R.id.password_select_layout:
                mIntent = new Intent(this, LoginActivity.class);
                mIntent.putExtra("Type", 4);
                startActivity(mIntent);
                break;

            case R.id.password_time_layout:
                mIntent = new Intent(this, PasswordTimeSetActivity.class);
                mIntent.putExtra("Password_Type", 0);
                startActivity(mIntent);
                break;
        }
    }

    private void submit() {
        // Stored before the timer is changed, even though the screen closes right after.
        SharePreferenceUtil.putBoolean(this, Constants.PASSWORD_ON_OFF, mOnOff);
        boolean isProTrack = SharePreferenceUtil.getBoolean(this, Constants.PROTRAC_ON_OFF);
        if (mOnOff) { //如果是开
            //设置定时
            long time = SharePreferenceUtil.getLong(this, Constants.PASSWORD_TIME, Constants.DEFAULT_PASSWORD_TIME);
            Pro7Application.countTimerToLockActivity(time);
        } else { //如果是关
            // With ProTrac on, the current lock countdown is left in place even though the
            // password is off.
            if (!mOnOff && !isProTrack) { //并且protrac未开启
                //取消定时
                Pro7Application.cancelCountTimerToLockActivity();
            }
        }
        // The screen closes whichever branch ran.
        finish();
    }
}
