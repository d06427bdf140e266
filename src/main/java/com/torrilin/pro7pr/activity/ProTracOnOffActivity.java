/*
 * Edits one on/off setting chosen by the Type extra: 1 selects the app time-out feature, and any
 * other value selects ProTrac protection. initView loads the stored flag into mOnOff and sets the
 * texts for that mode. Tapping the switch row flips mOnOff on screen only. The value is written
 * back only when the user confirms the dialog opened by the go button. submit then starts or stops
 * the matching timer and closes the screen.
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

public class ProTracOnOffActivity extends BaseActivity {

    private TextView mOnOffTx;
    /**
     * Pending value shown on screen; it can differ from the stored preference until submit writes
     * it.
     */
    private boolean mOnOff = false;

    private ConfirmDialog mConfirmDialog;

    /**
     * 1 for the time-out feature; anything else, including the default 0, for ProTrac.
     */
    private int mType;

    @Override
    protected void initView() {
        setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);

        String topStr = getResources().getString(R.string.machine_set);
        String titleStr;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                mSystemUtil.getCurrentWidth(700), mSystemUtil.getCurrentWidth(350));
        layoutParams.topMargin = mSystemUtil.getCurrentHeight(20);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        View view = LayoutInflater.from(this).
                inflate(R.layout.activity_protrac_onoff, mContentLayout, false);
        mContentLayout.addView(view, layoutParams);

        TextView title = (TextView) view.findViewById(R.id.title_tx);
        TextView title01 = (TextView) view.findViewById(R.id.title01);
        TextView title02 = (TextView) view.findViewById(R.id.title02);
        mOnOffTx = (TextView) view.findViewById(R.id.onoff_tx);

        mType = getIntent().getIntExtra("Type", 0);
        if (mType == 1) {
            titleStr = getResources().getString(R.string.app_time_out_feature);
            title.setText(titleStr);
            title01.setText(R.string.app_time_out_feature_switch);
            title02.setText(R.string.time);

            mOnOff = SharePreferenceUtil.getBoolean(this, Constants.TIME_OUT_FEATURE_ON_OFF);
        } else {
            titleStr = getResources().getString(R.string.protrac_protection);
            title.setText(R.string.protrac_switch_and_select);
            title01.setText(R.string.protrac_switch);
            title02.setText(R.string.protrac_time);

            mOnOff = SharePreferenceUtil.getBoolean(this, Constants.PROTRAC_ON_OFF);
        }
        mTitleTx.setText(titleStr);
        // Breadcrumb made of the machine-set label, '>', then the mode's title.
        mTopTx.setText(topStr + ">" + titleStr);

        setProtracOnOffTx();
        view.findViewById(R.id.onoff_layout).setOnClickListener(this);
        view.findViewById(R.id.protrac_time_layout).setOnClickListener(this);
    }

    private boolean setProtracOnOffTx() {
        if (mOnOff) {
            mOnOffTx.setText(R.string.on);
        } else {
            mOnOffTx.setText(R.string.off);
        }
        return mOnOff;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.onoff_layout: {
                // Only the in-memory value changes; leaving without confirming discards it.
                mOnOff = !mOnOff;
                setProtracOnOffTx();
                break;
            }
            case R.id.protrac_time_layout: {
                mIntent = new Intent(this, PasswordTimeSetActivity.class);
                if (mType == 1) {
                    mIntent.putExtra("Password_Type", 2);
                } else {
                    mIntent.putExtra("Password_Type", 1);
                }
                startActivity(mIntent);
                break;
            }
            // GO_BTN opens a confirm dialog, and the setting is saved only from its confirm
            // callback.
            case GO_BTN: {
                // A new dialog is made on each tap. Its listener is attached right after show,
                // before the user can confirm.
                mConfirmDialog = new ConfirmDialog(this);
                mConfirmDialog.show();
                mConfirmDialog.setIOnConfirmListener(new ConfirmDialog.IOnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submit();
                    }
                });
                break;
            }

            default:
                break;
        }
    }

    private void submit() {
        // In time-out mode, saving off also ends any running countdown by calling its onFinish and
        // dropping the reference.
        if (mType == 1) {
            SharePreferenceUtil.putBoolean(ProTracOnOffActivity.this
                    , Constants.TIME_OUT_FEATURE_ON_OFF, mOnOff);
            if (!mOnOff && mCountDownUtil != null) {
                mCountDownUtil.onFinish();
                mCountDownUtil = null;
            }
        } else {
            SharePreferenceUtil.putBoolean(ProTracOnOffActivity.this
                    , Constants.PROTRAC_ON_OFF, mOnOff);
            // The lock timer starts whenever ProTrac is saved on, using PROTRAC_TIME with 20 as
            // default. It is cancelled only when both ProTrac and the password flag are off,
            // matching PrepareRecoverActivity, which shows LockActivity if either flag is set.
            boolean passwordFlag = SharePreferenceUtil.getBoolean(this
                    , Constants.PASSWORD_ON_OFF);
            if (mOnOff) {
                long time = SharePreferenceUtil.getLong(this, Constants.PROTRAC_TIME, 20L);
                Pro7Application.countTimerToLockActivity(time);
            } else if (!mOnOff && !passwordFlag){
                Pro7Application.cancelCountTimerToLockActivity();
            }
        }
        // finish is reached only from the confirm callback, so the screen closes only after a
        // confirmed save.
        finish();
    }

}
