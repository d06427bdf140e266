/*
 * Menu screen that sends the user into the prepare, recover and program flows. onCreate sets the
 * layout and binds it, may launch the disclaimer and the lock screen, then builds three corner
 * buttons in code. The three layout buttons and the map button share the activity's onClick, which
 * routes by view id. The top-right and manual buttons carry their own listeners instead. Every
 * launch reuses the inherited mIntent field.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrilin.pro7pr.Pro7Application;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.cons.Constants;
import com.torrilin.pro7pr.util.SharePreferenceUtil;

public class PrepareRecoverActivity extends MainBaseActivity implements View.OnClickListener {

    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.pefpare_btn)
    Button mPefpareBtn;
    @BindView(R.id.recover_btn)
    Button mRecoverBtn;
    @BindView(R.id.pro7_btn)
    Button mPro7Btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOpenCountDown = false;
        setContentView(R.layout.activity_prepare_recover);
        // Binding must follow setContentView because the generated binder searches the window's
        // decor view. initView relies on mMainLayout and the three buttons being non-null
        // afterwards.
        ButterKnife.bind(this);

        // The disclaimer is requested before the lock screen, so when both conditions hold the
        // lock screen is the later start request.
        startDisclaimerIfFirst();
        startLockActivity();
        initView();
    }

    private void startLockActivity() {
        // Both preference flags are read only when the application-wide sIsStartLockActivity
        // switch is set. Either flag alone is enough to launch LockActivity.
        if (Pro7Application.sIsStartLockActivity) {
            boolean passwordOnoff = SharePreferenceUtil.getBoolean(this, Constants.PASSWORD_ON_OFF);
            boolean proTracOnoff = SharePreferenceUtil.getBoolean(this, Constants.PROTRAC_ON_OFF);

            if (passwordOnoff || proTracOnoff) {
                Intent intent = new Intent(this, LockActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * Opens the disclaimer, flagged with First_Start, whenever "again_login" reads false.
     */
    private void startDisclaimerIfFirst() {
        boolean again = SharePreferenceUtil.getBoolean(this, Constants.AGAIN_LOGIN);
        if (!again) {
            mIntent = new Intent(this, DisclaimerActivity.class);
            mIntent.putExtra("First_Start", true);
            startActivity(mIntent);
        }
    }

    private void initView() {
        // One scaled size of 108 design units is used as both width and height of all three corner
        // buttons, so they stay square on any screen.
        int width = mSystemUtil.getCurrentWidth(108);

        Button moreBtn = new Button(this);
        moreBtn.getPaint().setTextSize(mSystemUtil.createTextSize(25));
        // Fixed ids let code-built buttons be told apart by id: 1006 here, 1007 and MANUAL_BTN
        // below.
        moreBtn.setId(1006);
        moreBtn.setBackgroundResource(R.drawable.btn_logo_pressed);
        RelativeLayout.LayoutParams moreBtnParams = new RelativeLayout.LayoutParams(width, width);
        moreBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Because the button is aligned to the parent's right edge, the right margin of 27 scaled
        // units sets its gap from that edge and the top margin of 16 sets its gap from the top.
        moreBtnParams.setMargins(mSystemUtil.getCurrentWidth(27), mSystemUtil.getCurrentHeight(16),
                mSystemUtil.getCurrentWidth(27), 0);
        mMainLayout.addView(moreBtn, moreBtnParams);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button has its own listener rather than the activity's, so this handler
                // runs on tap. It starts MainActivity first, then calls the application's
                // finishAllActivity.
                mIntent = new Intent(PrepareRecoverActivity.this, MainActivity.class);
                startActivity(mIntent);
                mApplicationContext.finishAllActivity();
            }
        });

        Button mapBtn = new Button(this);
        mapBtn.setId(1007);
        mapBtn.setBackgroundResource(R.drawable.btn_map2_pressed);
        RelativeLayout.LayoutParams mapBtnParams = new RelativeLayout.LayoutParams(width, width);
        mapBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Bottom-left corner; it mirrors the top-right button, with its 16-unit margin at the
        // bottom instead of the top.
        mapBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mapBtnParams.setMargins(mSystemUtil.getCurrentWidth(27), 0
                , mSystemUtil.getCurrentWidth(27), mSystemUtil.getCurrentHeight(16));
        mMainLayout.addView(mapBtn, mapBtnParams);

        Button manualBtn = new Button(this);
        manualBtn.getPaint().setTextSize(mSystemUtil.createTextSize(16));
        manualBtn.setTextColor(this.getResources().getColor(R.color.color_303030));
        manualBtn.setText(this.getString(R.string.manual));
        manualBtn.setId(MANUAL_BTN);
        manualBtn.setBackgroundResource(R.drawable.btn_gray2_pressed);
        RelativeLayout.LayoutParams manualBtnParams = new RelativeLayout.LayoutParams(width, width);
        manualBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        manualBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        manualBtnParams.setMargins(mSystemUtil.getCurrentWidth(27), 0
                , mSystemUtil.getCurrentWidth(27), mSystemUtil.getCurrentHeight(16));
        mMainLayout.addView(manualBtn, manualBtnParams);
        // Like the top-right button, the manual button gets its own listener, so taps open
        // ManualModeActivity from here.
        manualBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent = new Intent(PrepareRecoverActivity.this, ManualModeActivity.class);
                startActivity(mIntent);
            }
        });

        // A single params object, 190 scaled units square, is shared by all three bound buttons,
        // so changing it would resize them together.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                mSystemUtil.getCurrentWidth(190), mSystemUtil.getCurrentWidth(190));
        mPefpareBtn.setLayoutParams(params);
        mRecoverBtn.setLayoutParams(params);
        mPro7Btn.setLayoutParams(params);

        // Only these four buttons route through the activity's onClick.
        mapBtn.setOnClickListener(this);
        mPefpareBtn.setOnClickListener(this);
        mRecoverBtn.setOnClickListener(this);
        mPro7Btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id. That covers the fixed ids 1006, 1007 and MANUAL_BTN used for
        // code-built buttons, and the layout ids of the bound buttons.
        switch (v.getId()) {
            // change to main activity
            case 1006:
                mIntent = new Intent(this, MainActivity.class);
                startActivity(mIntent);
                mApplicationContext.finishAllActivity();
            case R.id.pro7_btn:
                mIntent = new Intent(this, ProgramSelectActivity.class);
                mIntent.putExtra("Data_Type", 8);
                startActivity(mIntent);
                break;
            // to map
            case 1007:
                mIntent = new Intent(this, SelectCountryActivity.class);
                startActivity(mIntent);
                break;
            case MANUAL_BTN:
                mIntent = new Intent(this, ManualModeActivity.class);
                startActivity(mIntent);
                break;
            case R.id.pefpare_btn:
                mIntent = new Intent(this, PrepareSelectActivity.class);
                startActivity(mIntent);
                break;
            case R.id.recover_btn:
                mIntent = new Intent(this, RecoverSelectActivity.class);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

}
