/*
 * Shows the program entry screen: a row of three square buttons above the inflated
 * activity_program layout. Each button opens the next screen with a fixed data type of 4, 5 or 6.
 * StartDataListActivity chooses the target from the incoming From_UserInfo extra, so the same
 * buttons lead either to DataListActivity (with Is_Collect passed on) or to ProgramSelectActivity.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torrilin.pro7pr.R;

/**
 * @Description: Program界面
 */
public class ProgramActivity extends BaseActivity {

    /**
     * Rebuilt on every click, so it holds only the intent started last.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initView() {
        setButtonVisibility(View.GONE, View.VISIBLE, View.VISIBLE);

        mTopTx.setText(R.string.program);

        mTitleTx.setText(R.string.select_target);

        // mContentLayout is taken off the scroll view and put back after the button row is added
        // to it, so the row is added before the content inflated further down and sits above it.
        mScrollView.removeView(mContentLayout);

        LinearLayout layout03 = new LinearLayout(this);
        LinearLayout.LayoutParams rlParams03 = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(1000), LinearLayout.LayoutParams.WRAP_CONTENT);
        rlParams03.gravity = Gravity.CENTER_HORIZONTAL;
        layout03.setOrientation(LinearLayout.HORIZONTAL);
        mContentLayout.addView(layout03, rlParams03);

        mScrollView.addView(mContentLayout);

        // Width 0 with weight 1 makes the three cells share the row equally; for example, a 900 px
        // row gives each cell 300 px. This one params object is shared by all three cells, so
        // changing it changes them all.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnParams.gravity = Gravity.CENTER_HORIZONTAL;
        btnParams.weight = 1;

        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The height also comes from getCurrentWidth(210), so each button stays square whatever
        // the screen height; this rlParams object sizes all three buttons.
        LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(
                mSystemUtil.getCurrentWidth(210), mSystemUtil.getCurrentWidth(210));
        Button btn = new Button(this);
        btn.setText(R.string.good);
        btn.setTextColor(Color.WHITE);
        btn.setBackgroundResource(R.drawable.go_pressed);
        btn.getPaint().setTextSize(mSystemUtil.createTextSize(24));
        layout.addView(btn, rlParams);
        layout03.addView(layout, btnParams);

        LinearLayout layout01 = new LinearLayout(this);
        layout01.setGravity(Gravity.CENTER_HORIZONTAL);
        Button btn01 = new Button(this);
        btn01.setText(R.string.lively);
        btn01.setTextColor(Color.WHITE);
        btn01.setBackgroundResource(R.drawable.go_pressed);
        btn01.getPaint().setTextSize(mSystemUtil.createTextSize(24));
        layout01.addView(btn01, rlParams);
        layout03.addView(layout01, btnParams);

        LinearLayout layout02 = new LinearLayout(this);
        layout02.setGravity(Gravity.CENTER_HORIZONTAL);
        Button btn02 = new Button(this);
        btn02.setText(R.string.abundant);
        btn02.setTextColor(Color.WHITE);
        btn02.setBackgroundResource(R.drawable.go_pressed);
        btn02.getPaint().setTextSize(mSystemUtil.createTextSize(24));
        layout02.addView(btn02, rlParams);
        layout03.addView(layout02, btnParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(1000), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        // Inflated with attach false, so mContentLayout only supplies layout attributes; it is
        // then added with the same 1000-based width as the button row.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_program, mContentLayout, false);
        mContentLayout.addView(contentView, params);


        // The buttons map to fixed types: 4 here, 5 for btn01 and 6 for btn02.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartDataListActivity(4);
            }
        });

        btn01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartDataListActivity(5);
            }
        });

        btn02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartDataListActivity(6);
            }
        });

    }

    /**
     * @param type type编号
     */
    private void StartDataListActivity(int type) {
        // A missing From_UserInfo extra counts as false, so the default target is
        // ProgramSelectActivity. Is_Collect is copied only on the DataListActivity path, and it is
        // false when absent.
        boolean isFromUserInfo = getIntent().getBooleanExtra("From_UserInfo", false);
        if (isFromUserInfo) {
            mIntent = new Intent(ProgramActivity.this, DataListActivity.class);
            mIntent.putExtra("Is_Collect", getIntent().getBooleanExtra("Is_Collect", false));
        } else {
            mIntent = new Intent(ProgramActivity.this, ProgramSelectActivity.class);
        }
        // Added in both branches, so either target receives the type of the button that was
        // tapped.
        mIntent.putExtra("Data_Type", type);
        startActivity(mIntent);
    }
}
