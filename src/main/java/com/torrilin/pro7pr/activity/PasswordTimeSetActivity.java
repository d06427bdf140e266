/*
 * Shows a plus/minus counter for one of three stored time settings, chosen by the Password_Type
 * extra, and saves the value only after a confirm dialog. initView reads the extra, inflates the
 * counter layout into mContentLayout, loads the current value from SharePreferenceUtil under that
 * type's key and wires the buttons. onClick changes only the in-memory value, except for GO_BTN,
 * whose dialog callback writes it under the same key and finishes. setTimeTx keeps the label and
 * the subtract button's look in step with the value.
 */
package com.torrilin.pro7pr.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.cons.Constants;
import com.torrilin.pro7pr.ui.dialog.ConfirmDialog;
import com.torrilin.pro7pr.util.SharePreferenceUtil;

/**
 * 密码锁定桌面时间设置
 */
public class PasswordTimeSetActivity extends BaseActivity {

    private TextView mTimeTx;
    /**
     * Starts at 1 and keeps that value only when mType is not 0, 1 or 2, because initView replaces
     * it for those types.
     */
    private long mMinute = 1;
    private ConfirmDialog mDialog;
    /**
     * 0 is the password lock time, 1 is PROTRAC_TIME and 2 is the timeout feature. Any other value
     * loads nothing, sets no title and saves nothing on confirm, though the activity still
     * finishes.
     */
    private int mType;
    private Button mSubBtn;


    @Override
    protected void initView() {
        setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);

        mType = getIntent().getIntExtra("Password_Type", 0);
        // Both sizes are scaled with getCurrentWidth, so the 700 by 350 box keeps its 2:1 shape on
        // any screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(700), mSystemUtil.getCurrentWidth(350));
        layoutParams.topMargin = mSystemUtil.getCurrentHeight(20);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The view is inflated with attachToRoot false so that addView can attach it with the
        // custom params.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_password_timeset, mContentLayout, false);
        mContentLayout.addView(view, layoutParams);

        TextView title = view.findViewById(R.id.title_tx);
        mTimeTx = view.findViewById(R.id.time_tx);
        mSubBtn = view.findViewById(R.id.sub_btn);

        switch (mType) {
            case 0:
                //密码锁定桌面时间
                mMinute = SharePreferenceUtil.getLong(this, Constants.PASSWORD_TIME, Constants.DEFAULT_PASSWORD_TIME);
                mTopTx.setText(R.string.password_set_time);
                title.setText(R.string.password_set_time);
                break;
            case 1:
                //协议到期时间
                mMinute = SharePreferenceUtil.getLong(this, Constants.PROTRAC_TIME, 20);
                mTopTx.setText(R.string.protrac_time_set);
                title.setText(R.string.protrac_time_set);
                break;
            case 2:
                //APP TIME OUT FEATURE
                mMinute = SharePreferenceUtil.getLong(this, Constants.TIME_OUT_FEATURE_TIME, Constants.DEFAULT_TIME_OUT_FEATURE_TIME);
                mTopTx.setText(R.string.app_time_out_feature);
                title.setText(R.string.time);
                break;
        }

        // This must run after mSubBtn is looked up, because setTimeTx also sets that button's
        // background.
        setTimeTx();

        mSubBtn.setOnClickListener(this);
        view.findViewById(R.id.add_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.sub_btn:
                // 1 is the lower limit of this branch: from 2 one click gives 1, and further
                // clicks are ignored. A stored value below 1 is not corrected here.
                if (mMinute == 1) return;

                mMinute--;

                setTimeTx();

                break;
            case R.id.add_btn:
                // No upper limit is applied.
                mMinute++;

                setTimeTx();

                break;
            // GO_BTN is a plain view id, not an R.id. The new value is stored only when the dialog is
            // confirmed, not when this button is clicked.
            case GO_BTN:
                mDialog = new ConfirmDialog(this);
                mDialog.setContentTx(getResources().getString(R.string.password_set_time_success));
                mDialog.show();

                // onConfirm saves mMinute as it is at the moment of confirming, so later +/-
                // clicks while the dialog is open would also be saved.
                mDialog.setIOnConfirmListener(new ConfirmDialog.IOnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        switch (mType) {
                            case 0:
                                //密码锁定桌面时间
                                SharePreferenceUtil.putLong(PasswordTimeSetActivity.this, Constants.PASSWORD_TIME, mMinute);
                                break;
                            case 1:
                                //协议到期时间
                                SharePreferenceUtil.putLong(PasswordTimeSetActivity.this, Constants.PROTRAC_TIME, mMinute);
                                break;
                            case 2:
                                //APP TIME OUT FEATURE
                                SharePreferenceUtil.putLong(PasswordTimeSetActivity.this, Constants.TIME_OUT_FEATURE_TIME, mMinute);
                                break;
                        }
                        // The activity finishes even when mType matched no case.
                        finish();
                    }
                });
                break;
        }

    }

    /**
     * Shows the value and switches the subtract button to its disabled image exactly when the
     * value is 1.
     */
    private void setTimeTx() {
        mTimeTx.setText(String.valueOf(mMinute));
        if (mMinute == 1){
            mSubBtn.setBackgroundResource(R.drawable.icon_reduce_disabled);
        }else {
            mSubBtn.setBackgroundResource(R.drawable.sub_pressed);
        }
    }
}
