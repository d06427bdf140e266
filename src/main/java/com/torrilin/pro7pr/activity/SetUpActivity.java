/*
 * Builds a menu screen in code on top of the activity_main layout. Four MyButton entries and two
 * images go into the AbsoluteLayout, and two video buttons plus a back button go into the bottom
 * RelativeLayout. Sizes and positions are design numbers passed through mSystemUtil before use.
 * Every button reports to this activity. onTouch swaps the shared menu image while a menu button
 * is held. onClick still fires because onTouch returns false, and it opens the matching activity
 * or finishes. mIntent is reused for each launch.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.ui.MyButton;

public class SetUpActivity extends MainBaseActivity implements View.OnClickListener,View.OnTouchListener{

    @BindView(R.id.bottom_layout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.content_layout)
    AbsoluteLayout mContentLayout;
    /**
     * Shared preview image that starts as con_0 and is switched by onTouch. initView creates it
     * before any touch listener is set, so onTouch always finds it.
     */
    private ImageView mMenuImg;
    /**
     * Overwritten by each onClick branch that starts an activity, so it holds only the last
     * launched intent.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must run before ButterKnife.bind, which looks up mBottomLayout and
        // mContentLayout in the inflated layout. initView then relies on both being bound.
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);
        initView();
    }

    /**
     * Creates every view in code. Each size, margin and position is a design number converted
     * through mSystemUtil, so changing a layout means editing these numbers rather than an XML
     * layout.
     */
    private void initView(){
        mMenuImg = new ImageView(this);
        mContentLayout.addView(mMenuImg,mSystemUtil.createNewPosition(590,300,345,50));
        mMenuImg.setImageResource(R.drawable.con_0);

        ImageView logoImg = new ImageView(this);
        mContentLayout.addView(logoImg,mSystemUtil.createNewPosition(421,112,430,309));
        logoImg.setImageResource(R.drawable.main_bg_sign);

        MyButton MachineSetBtn = new MyButton(this);
        MyButton educateOrHelpBtn = new MyButton(this);
        MyButton serveListBtn = new MyButton(this);
        MyButton ContactInforBtn = new MyButton(this);

        // onTouch and onClick switch on these ids, together with VIDEO_BTN01, VIDEO_BTN02 and
        // BACK_BTN below. All seven must stay distinct and match the cases there.
        MachineSetBtn.setId(MACHINE_SET_BTN);
        educateOrHelpBtn.setId(EDUCATE_OR_HELP_BTN);
        serveListBtn.setId(SERVE_LIST_BTN);
        ContactInforBtn.setId(CONTACT_INFOR_BTN);

        int btnWidth = 150;

        mContentLayout.addView(MachineSetBtn,mSystemUtil.createNewPosition(110,170,345,180));
        mContentLayout.addView(educateOrHelpBtn,mSystemUtil.createNewPosition(btnWidth,120,450,50));
        mContentLayout.addView(serveListBtn,mSystemUtil.createNewPosition(btnWidth,120,680,50));
        mContentLayout.addView(ContactInforBtn,mSystemUtil.createNewPosition(110,170,825,180));

        // Square side shared by all three bottom buttons, from the design value 108, so they keep
        // equal width and height.
        int bottomWidth = mSystemUtil.getCurrentWidth(108);
        // The bar fills the parent's width, is pinned to its bottom and gets a height scaled from
        // 140. The padding of 27 on each side keeps the outer buttons off the edges.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, mSystemUtil.getCurrentHeight(140));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBottomLayout.setLayoutParams(layoutParams);
        mBottomLayout.setPadding(mSystemUtil.getCurrentWidth(27),0,mSystemUtil.getCurrentWidth(27),0);

        Button videoBtn01 = new Button(this);
        videoBtn01.setId(VIDEO_BTN01);
        videoBtn01.setBackgroundResource(R.drawable.video_pressed01);
        RelativeLayout.LayoutParams btn1Layoout = new RelativeLayout.LayoutParams(bottomWidth,bottomWidth);
        // Gap before videoBtn02, which is placed to the right of VIDEO_BTN01.
        btn1Layoout.rightMargin = mSystemUtil.getCurrentWidth(22);
        btn1Layoout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btn1Layoout.addRule(RelativeLayout.CENTER_VERTICAL);
        mBottomLayout.addView(videoBtn01,btn1Layoout);

        Button videoBtn02 = new Button(this);
        videoBtn02.setId(VIDEO_BTN02);
        videoBtn02.setBackgroundResource(R.drawable.video_pressed02);
        RelativeLayout.LayoutParams btn2Layout = new RelativeLayout.LayoutParams(bottomWidth,bottomWidth);
        // RIGHT_OF is resolved by id among mBottomLayout's children. It works only because
        // videoBtn01 was given VIDEO_BTN01 before being added.
        btn2Layout.addRule(RelativeLayout.RIGHT_OF,VIDEO_BTN01);
        btn2Layout.addRule(RelativeLayout.CENTER_VERTICAL);
        mBottomLayout.addView(videoBtn02,btn2Layout);

        Button backBtn = new Button(this);
        backBtn.setId(BACK_BTN);
        backBtn.setBackgroundResource(R.drawable.back_pressed);
        RelativeLayout.LayoutParams backBtnLayout = new RelativeLayout.LayoutParams(bottomWidth,bottomWidth);
        backBtnLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        // Back is pinned to the right edge; no rule ties it to the two video buttons.
        backBtnLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mBottomLayout.addView(backBtn,backBtnLayout);

        // Only the four menu buttons get touch listeners, so only they can change mMenuImg. The
        // bottom buttons only react to clicks.
        MachineSetBtn.setOnTouchListener(this);
        educateOrHelpBtn.setOnTouchListener(this);
        serveListBtn.setOnTouchListener(this);
        ContactInforBtn.setOnTouchListener(this);

        MachineSetBtn.setOnClickListener(this);
        educateOrHelpBtn.setOnClickListener(this);
        serveListBtn.setOnClickListener(this);
        ContactInforBtn.setOnClickListener(this);

        videoBtn01.setOnClickListener(this);
        videoBtn02.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On press, the preview shows the image for the held button; for example, holding
        // SERVE_LIST_BTN shows con_3. A release on any of the four resets it to con_0.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()){
                case MACHINE_SET_BTN:
                    mMenuImg.setImageResource(R.drawable.con_1);
                    break;
                case EDUCATE_OR_HELP_BTN:
                    mMenuImg.setImageResource(R.drawable.con_2);
                    break;
                case SERVE_LIST_BTN:
                    mMenuImg.setImageResource(R.drawable.con_3);
                    break;
                case CONTACT_INFOR_BTN:
                    mMenuImg.setImageResource(R.drawable.con_4);
                    break;
                default:
                    break;

            }
        }else if (event.getAction() == MotionEvent.ACTION_UP){
            mMenuImg.setImageResource(R.drawable.con_0);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // and onClick receives the tap.
        return false;
    }

    @Override
    public void onClick(View view) {
        // Each branch builds a fresh intent. The two data screens both get Data_Type 1, and the
        // two video buttons differ only in their Video_Path extra.
        switch (view.getId()){
            case BACK_BTN:
                // Back only closes this screen and returns to whatever launched it.
                finish();
                break;
            case MACHINE_SET_BTN:
                mIntent = new Intent(this,MachineSetActivity.class);
                startActivity(mIntent);
                break;
            case EDUCATE_OR_HELP_BTN:
                mIntent = new Intent(this,DataListActivity.class);
                mIntent.putExtra("Data_Type",1);
                startActivity(mIntent);
                break;
            case SERVE_LIST_BTN:
                mIntent = new Intent(this,ServiceListActivity.class);
                startActivity(mIntent);
                break;
            case CONTACT_INFOR_BTN:
                mIntent = new Intent(this,DataInfoActivity.class);
                mIntent.putExtra("Data_Type",1);
                startActivity(mIntent);
                break;
            case VIDEO_BTN01:
                mIntent = new Intent(this,VideoPlayActivity.class);
                mIntent.putExtra("Video_Path","/Education/English/NewtoTorriLin.MP4");
                startActivity(mIntent);
                break;
            case VIDEO_BTN02:
                mIntent = new Intent(this,VideoPlayActivity.class);
                mIntent.putExtra("Video_Path","/Education/English/Welcome.MP4");
                startActivity(mIntent);
                break;
        }
    }
}
