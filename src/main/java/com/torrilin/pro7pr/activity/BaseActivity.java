/*
 * Base screen for the app's activities. onCreate inflates activity_base, binds its six layout
 * views with ButterKnife, then builds the remaining widgets in code with sizes taken from
 * SystemUtil. The bottom bar gets a centered logo and, from left to right, home, back and go
 * buttons; the top bar gets a single-line text and a welcome line; the title bar gets a title
 * text. Subclasses fill the content in initView, which runs last, and adjust the bars through
 * setButtonVisibility and setWelcomeTxVisibility. Home and back clicks are handled here, and each
 * screen is registered with EventBus from onStart until onDestroy.
 */
package com.torrilin.pro7pr.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.util.SystemUtil;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 所有activity的父类
 */

public abstract class BaseActivity extends SerialPortActivity implements View.OnClickListener {
    @BindView(R.id.top_layout)
    RelativeLayout mTopLayout;
    /**
     * Created in code in onCreate rather than bound, so subclasses can set their text from
     * initView.
     */
    protected TextView mTopTx, mTitleTx;
    @BindView(R.id.title_layout)
    RelativeLayout mTitleLayout;
    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.bottom_layout)
    RelativeLayout mBottomLayout;
    protected ImageView mLogoImg;
    private TextView mWelcomeTx;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    protected SystemUtil mSystemUtil;
    /**
     * View ids for the code-built buttons and the go frame; the same values are matched in onClick
     * and referenced by the LEFT_OF layout rules.
     */
    protected final int HOME_BTN = 101;
    protected final int BACK_BTN = 102;
    protected final int GO_BTN = 103;
    protected final int GO_LAYOUT = 104;
    protected final int YES_BTN = 105;
    protected final int NO_BTN = 106;
    protected final int REFRESH_BTN = 107;
    protected final int RESULT_LOAD_IMAGE = 10000;
    protected final int RESULT_CAPTURE = 10001;
    protected Button mHomeBtn, mBackBtn, mGoBtn;
    protected Intent mIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置多语言
        setLanguageResources();
        // The base layout must be set before ButterKnife.bind, whose binding looks the views up
        // under the window's decor view and throws when one is missing.
        setContentView(R.layout.activity_base);
        ButterKnife.bind(this);
        mSystemUtil = SystemUtil.getInstance();
        mSystemUtil.getWidthAndHeight(this);
        mBottomLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                mSystemUtil.getCurrentHeight(160)));
        mBottomLayout.setPadding(mSystemUtil.getCurrentWidth(27), 0,
                mSystemUtil.getCurrentWidth(27), 0);
        // logo
        mLogoImg = new ImageView(this);
        mLogoImg.setImageResource(R.drawable.main_bg_sign);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(282),
                mSystemUtil.getCurrentHeight(74));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mBottomLayout.addView(mLogoImg, params);
        // 下一步
        FrameLayout goLayout = new FrameLayout(this);
        goLayout.setId(GO_LAYOUT);
        RelativeLayout.LayoutParams goLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The go frame is pinned to the right edge; back is placed LEFT_OF it and home LEFT_OF
        // back, so the three read home, back, go from left to right.
        goLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        goLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mBottomLayout.addView(goLayout, goLayoutParams);
        mGoBtn = new Button(this);
        mGoBtn.setId(GO_BTN);
        mGoBtn.setText(R.string.confirm_go);
        mGoBtn.setTextColor(getResources().getColor(R.color.white));
        mGoBtn.setBackgroundResource(R.drawable.go_pressed);
        mGoBtn.getPaint().setTextSize(mSystemUtil.createTextSize(28));
        FrameLayout.LayoutParams goParams = new FrameLayout.LayoutParams(mSystemUtil.getCurrentWidth(140),
                mSystemUtil.getCurrentWidth(140));
        // The left margin sits on the button inside the frame and spaces it from the back button.
        goParams.leftMargin = mSystemUtil.getCurrentWidth(20);
        goLayout.addView(mGoBtn, goParams);
        // Hidden by default; a subclass can show it through setButtonVisibility.
        mGoBtn.setVisibility(View.GONE);
        // 返回
        mBackBtn = new Button(this);
        mBackBtn.setId(BACK_BTN);
        mBackBtn.setBackgroundResource(R.drawable.back_pressed);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(118),
                mSystemUtil.getCurrentWidth(118));
        backParams.leftMargin = mSystemUtil.getCurrentWidth(16);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.addRule(RelativeLayout.LEFT_OF, GO_LAYOUT);
        mBottomLayout.addView(mBackBtn, backParams);
        // 首页
        mHomeBtn = new Button(this);
        mHomeBtn.setId(HOME_BTN);
        mHomeBtn.setBackgroundResource(R.drawable.home_pressed);
        RelativeLayout.LayoutParams homeParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(118),
                mSystemUtil.getCurrentWidth(118));
        homeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        homeParams.addRule(RelativeLayout.LEFT_OF, BACK_BTN);
        mBottomLayout.addView(mHomeBtn, homeParams);
        mGoBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mHomeBtn.setOnClickListener(this);
        // The content area gets this listener too, but its id and GO_BTN match no case in onClick
        // here, so clicks on them do nothing unless a subclass overrides onClick.
        mContentLayout.setOnClickListener(this);

        // 初始化top
        mTopLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                mSystemUtil.getCurrentHeight(84)));

        mTopTx = new TextView(this);
        mTopTx.setSingleLine(true);
        // With setSingleLine, long text is cut with an ellipsis inside the 900-wide box.
        mTopTx.setEllipsize(TextUtils.TruncateAt.END);
        mTopTx.setTextColor(getResources().getColor(R.color.color_505050));
        mTopTx.getPaint().setTextSize(mSystemUtil.createTextSize(22));
        RelativeLayout.LayoutParams topTxParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(900),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        topTxParams.leftMargin = mSystemUtil.getCurrentWidth(15);
        topTxParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mTopLayout.addView(mTopTx, topTxParams);
        mWelcomeTx = new TextView(this);
        mWelcomeTx.setTextColor(getResources().getColor(R.color.color_505050));
        mWelcomeTx.getPaint().setTextSize(mSystemUtil.createTextSize(22));
        RelativeLayout.LayoutParams welcomeTxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        welcomeTxParams.rightMargin = mSystemUtil.getCurrentWidth(15);
        welcomeTxParams.addRule(RelativeLayout.CENTER_VERTICAL);
        welcomeTxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mTopLayout.addView(mWelcomeTx, welcomeTxParams);
        // Filled once here, so a user name set later appears only on screens created after that.
        setUserName(mWelcomeTx);
        // 初始化返回标题
        mTitleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                mSystemUtil.getCurrentHeight(64)));
        mTitleTx = new TextView(this);
        mTitleTx.getPaint().setTextSize(mSystemUtil.createTextSize(20));
        mTitleTx.setTextColor(getResources().getColor(R.color.color_c10037));
        RelativeLayout.LayoutParams titleTxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTxParams.leftMargin = mSystemUtil.getCurrentWidth(15);
        titleTxParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mTitleLayout.addView(mTitleTx, titleTxParams);

        // Called last so that every view and mSystemUtil are ready when the subclass builds its
        // content.
        initView();
    }

    /**
     * Puts the user name into the welcome_back format string, falling back to the guest string
     * when the name is null or empty.
     */
    private void setUserName(TextView welcomeTx) {
        String welcomeStr = getResources().getString(R.string.welcome_back);
        String userName = getUserName();
        if (TextUtils.isEmpty(userName)) {
            userName = getResources().getString(R.string.guest);
        }
        welcomeTx.setText(String.format(welcomeStr, userName));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called, so Activity's own key-down handling is skipped for
        // every key, and false reports each key as unhandled.
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case HOME_BTN:// 返回首页
                // startActivity returns before the new screen starts, so the new MainActivity is
                // not yet in the stack when finishAllActivity closes every tracked screen, this
                // one included.
                mIntent = new Intent(this, MainActivity.class);
                startActivity(mIntent);
                mApplicationContext.finishAllActivity();
                break;
            case BACK_BTN:
                finish();
                break;
        }
    }

    /**
     * Each argument is a View visibility constant such as View.VISIBLE or View.GONE.
     */
    protected void setButtonVisibility(int goBtnVisibility, int backBtnVisibility,
                                       int homeBtnVisibility) {
        mGoBtn.setVisibility(goBtnVisibility);
        mBackBtn.setVisibility(backBtnVisibility);
        mHomeBtn.setVisibility(homeBtnVisibility);
    }

    protected void setWelcomeTxVisibility(int visibility) {
        mWelcomeTx.setVisibility(visibility);
    }

    /**
     * Asks the input method to show the keyboard for each field in turn with no flags; an empty
     * list does nothing.
     */
    protected void showKeyBoard(List<EditText> mEditTextList) {
        for (EditText et : mEditTextList) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et, 0);
        }
    }

    /**
     * 隐藏系统键盘
     */
    protected void hideKeyboard() {
        // peekDecorView returns null before the window content exists, and the token is null while
        // the view is not attached; in either case there is nothing to hide.
        View v = getWindow().peekDecorView();
        if (v != null && v.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    /**
     * 每个Activity设置完父类后都需要回调initView方法来进行初始化设置
     */
    protected abstract void initView();

    /**
     * Decodes a picture file sampled down to about the given width, so a full-size photo does not
     * fill the memory for a small view. Null when the file cannot be read.
     */
    protected Bitmap decodeSampledFile(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: a 4000-pixel-wide photo and width 300 give 4000 / 300 = 13, which the decoder
        // rounds down to a power of two, 8. A narrower or unreadable file gives 0, which Math.max
        // raises to 1. width must be above zero, or the division throws.
        options.inSampleSize = Math.max(1, options.outWidth / width);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    protected String getUserName(){
        // mApplicationContext comes from the superclass; the name is whatever was last passed to
        // the application's setUserName, possibly null.
        return mApplicationContext.getUserName();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in onStart, so events reach the screen from its first start
        // until it is destroyed, including while it is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }
}
