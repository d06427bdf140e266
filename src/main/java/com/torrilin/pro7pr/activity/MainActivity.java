/*
 * Builds the home screen in code: a sign image, four large mode buttons at design coordinates, a
 * bottom bar with question and login buttons, a MORE button at the top right, and an admin entry
 * area at the top-left corner. Every button routes to this activity's onClick by id, and each case
 * opens its screen. onCreate binds views, builds them, then honours a "Jump_Type" extra that can
 * send the user straight to login.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.ui.MyButton;

public class MainActivity extends MainBaseActivity implements View.OnClickListener {
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.content_layout)
    AbsoluteLayout mContentLayout;
    @BindView(R.id.bottom_layout)
    RelativeLayout mBottomLayout;
    private Button mLeftTopBtn;
    private Button mRightTopBtn;
    private Button mLeftBottomBtn;
    private Button mRightBottomBtn;
    /**
     * Id for the admin entry; the question, login and MORE buttons use raw ids 1000, 1001 and
     * 1006, which onClick must match.
     */
    protected final int ADMIN_BTN = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come after setContentView and before initView, because initView adds
        // children to the bound layouts.
        ButterKnife.bind(this);

        initView();
        setJumpTo();
    }

    private void setJumpTo() {
        // A missing extra gives 0, which stays here; 1 opens LoginActivity without a Type, which
        // is the mode-0 login screen.
        int jumpType = getIntent().getIntExtra("Jump_Type", 0);
        switch (jumpType) {
            case 0:
                break;
            case 1:
                mIntent = new Intent(this, LoginActivity.class);
                startActivity(mIntent);
                break;
        }
    }

    private void initView() {
        ImageView signImg = new ImageView(this);
        mContentLayout.addView(signImg, mSystemUtil.createNewPosition(421, 112, 430, 309));
        signImg.setImageResource(R.drawable.main_bg_sign);

        // All four share design size 214 by 202; the last two values differ by column (400, 673)
        // and row (119, 400), which forms a 2 by 2 grid.
        int buttonWidth = 214;
        int buttonHeight = 202;
        mLeftTopBtn = new Button(this);
        mRightTopBtn = new Button(this);
        mLeftBottomBtn = new Button(this);
        mRightBottomBtn = new Button(this);
        mContentLayout.addView(mLeftTopBtn, mSystemUtil.createNewPosition(buttonWidth, buttonHeight, 400, 119));
        mContentLayout.addView(mRightTopBtn, mSystemUtil.createNewPosition(buttonWidth, buttonHeight, 673, 119));
        mContentLayout.addView(mLeftBottomBtn, mSystemUtil.createNewPosition(buttonWidth, buttonHeight, 400, 400));
        mContentLayout.addView(mRightBottomBtn, mSystemUtil.createNewPosition(buttonWidth, buttonHeight, 673, 400));

        mLeftTopBtn.setBackgroundResource(R.drawable.left_top_btn);
        mRightTopBtn.setBackgroundResource(R.drawable.right_top_btn);
        mLeftBottomBtn.setBackgroundResource(R.drawable.left_bottom_btn);
        mRightBottomBtn.setBackgroundResource(R.drawable.right_bottom_btn);

        // Bottom buttons are square, so the side of 108 is scaled by width for both dimensions.
        int bottomBtnWidth = mSystemUtil.getCurrentWidth(108);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, mSystemUtil.getCurrentHeight(140));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBottomLayout.setLayoutParams(bottomParams);
        // The side padding of 27 keeps the left and right aligned buttons off the screen edges.
        mBottomLayout.setPadding(mSystemUtil.getCurrentWidth(27), 0, mSystemUtil.getCurrentWidth(27), 0);

        Button questionBtn = new Button(this);
        questionBtn.setId(1000);
        questionBtn.setBackgroundResource(R.drawable.question_btn_pressed);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bottomBtnWidth, bottomBtnWidth);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mBottomLayout.addView(questionBtn, params);

        Button loginBtn = new Button(this);
        loginBtn.setId(1001);
        loginBtn.setBackgroundResource(R.drawable.login_btn_pressed);
        params = new RelativeLayout.LayoutParams(bottomBtnWidth, bottomBtnWidth);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mBottomLayout.addView(loginBtn, params);

        Button moreBtn = new Button(this);
        moreBtn.setText("MORE");
        moreBtn.getPaint().setTextSize(mSystemUtil.createTextSize(25));
        moreBtn.setId(1006);
        moreBtn.setBackgroundResource(R.drawable.btn_pressed006);
        params = new RelativeLayout.LayoutParams(bottomBtnWidth, bottomBtnWidth);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(mSystemUtil.getCurrentWidth(27), mSystemUtil.getCurrentHeight(16), mSystemUtil.getCurrentWidth(27), 0);
        // MORE goes into the main layout, not the bottom bar, aligned right with top and side
        // margins.
        mMainLayout.addView(moreBtn, params);

        mLeftTopBtn.setId(LEFT_TOP_BTN);
        mRightTopBtn.setId(RIGHT_TOP_BTN);
        mLeftBottomBtn.setId(LEFT_BOTTOM_BTN);
        mRightBottomBtn.setId(RIGHT_BOTTOM_BTN);

        //管理员入口按钮
        MyButton adminBtn = new MyButton(this);
        adminBtn.setId(ADMIN_BTN);

        // A MyButton covering a 200 by 200 area at the origin, placed through createNewPosition2;
        // it opens LoginActivity in mode 3 for admin login.
        mContentLayout.addView(adminBtn, mSystemUtil.createNewPosition2(200, 200, 0, 0));

        mLeftTopBtn.setOnClickListener(this);
        mRightTopBtn.setOnClickListener(this);
        mLeftBottomBtn.setOnClickListener(this);
        mRightBottomBtn.setOnClickListener(this);
        questionBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        adminBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are handled here directly, with no base-class call first.
        switch (v.getId()) {
            case ADMIN_BTN:
                mIntent = new Intent(this, LoginActivity.class);
                mIntent.putExtra("Type", 3);
                startActivity(mIntent);
                break;
            case 1000://提问bnt
                mIntent = new Intent(this, DataListActivity.class);
                mIntent.putExtra("Data_Type", 1);
                startActivity(mIntent);
                break;
            case 1001://用户名
                // Login state is the name stored by LoginActivity.setLogin; empty or null means
                // nobody is logged in.
                String username = this.mApplicationContext.getUserName();
                if (TextUtils.isEmpty(username)) {//如果为空，跳转至登录界面
                    mIntent = new Intent(this, LoginActivity.class);
                } else {//不为空，跳转至UserInfo界面
                    mIntent = new Intent(this, UserInfoActivity.class);
                }
                startActivity(mIntent);

                break;
            case LEFT_TOP_BTN://目标程序
                mIntent = new Intent(this, ProgramActivity.class);
                startActivity(mIntent);
                break;
            case RIGHT_TOP_BTN:
                mIntent = new Intent(this, ProgramSelectActivity.class);
                // Data_Type is passed as 7 here, while the question button passes 1 to
                // DataListActivity.
                mIntent.putExtra("Data_Type", 7);
                startActivity(mIntent);
                break;
            case LEFT_BOTTOM_BTN://手动模式,Manual Mode
                mIntent = new Intent(this, ManualModeActivity.class);
                startActivity(mIntent);
                break;
            case RIGHT_BOTTOM_BTN://快速动作
                mIntent = new Intent(this, SingleMotionActivity.class);
                startActivity(mIntent);
                break;
            case 1006:
                // PrepareRecoverActivity is started, then the application's finishAllActivity is
                // called, as on the login success path.
                mIntent = new Intent(this, PrepareRecoverActivity.class);
                startActivity(mIntent);
                mApplicationContext.finishAllActivity();
                break;
        }
    }
}
