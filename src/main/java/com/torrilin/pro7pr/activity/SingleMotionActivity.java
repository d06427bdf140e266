/*
 * Shows a picker of five motion types as a row of equal-width buttons, followed by the
 * activity_single_motion layout, inside the content area inherited from BaseActivity. Each
 * button's click passes its label and a type number from 1 to 5 to startSingleMotionDataActivity.
 * That method opens SingleMotionDataActivity with a breadcrumb title, the number as Data_Type, and
 * the Is_Collect flag copied from this activity's own intent. The flag passes unchanged through
 * this screen and decides whether the next screen browses or collects.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torrilin.pro7pr.R;

public class SingleMotionActivity extends BaseActivity {

    /**
     * Reassigned on every launch by startSingleMotionDataActivity.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The first argument is GONE here. SingleMotionDataActivity passes VISIBLE in collect mode
        // and relabels mGoBtn, so this picker offers no go action.
        setButtonVisibility(View.GONE,View.VISIBLE,View.VISIBLE);

        mTopTx.setText(R.string.single_motion);
        mTitleTx.setText(R.string.select_motion_type);
        // mContentLayout is detached from mScrollView, given the button row, and added back below
        // before the rest of its children are appended.
        mScrollView.removeView(mContentLayout);

        LinearLayout firstLayoout = new LinearLayout(this);
        // The row width is the scaled design width 1100, centered horizontally, with a scaled top
        // margin of 20.
        LinearLayout.LayoutParams firstLayoutParams = new LinearLayout.LayoutParams(
                mSystemUtil.getCurrentWidth(1100), ViewGroup.LayoutParams.WRAP_CONTENT);
        firstLayoutParams.topMargin = mSystemUtil.getCurrentHeight(20);
        firstLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        firstLayoout.setOrientation(LinearLayout.HORIZONTAL);

        mContentLayout.addView(firstLayoout,firstLayoutParams);

        mScrollView.addView(mContentLayout);

        //添加布局
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width 0 with weight 1 makes the five cells split the row equally. With a scaled row
        // width of 1100, each cell gets about 220, and its 190-square button is centered inside.
        // All five cells share this one params object, so changing it changes every cell.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.weight = 1;

        LinearLayout btnLayout01 = new LinearLayout(this);
        btnLayout01.setGravity(Gravity.CENTER_HORIZONTAL);
        // btnParams is also shared by all five buttons. Its height uses getCurrentWidth too, so
        // each button stays square.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                mSystemUtil.getCurrentWidth(190), mSystemUtil.getCurrentWidth(190));
        // Declared final so its click listener below can read the button's text.
        final Button button01 = new Button(this);
        button01.getPaint().setTextSize(mSystemUtil.createTextSize(23));
        button01.setText(R.string.motion_sz);
        button01.setTextColor(Color.WHITE);
        button01.setBackgroundResource(R.drawable.btn_pressed001);
        btnLayout01.addView(button01,btnParams);
        firstLayoout.addView(btnLayout01,layoutParams);

        LinearLayout btnLayout02 = new LinearLayout(this);
        btnLayout02.setGravity(Gravity.CENTER_HORIZONTAL);
        final Button button02 = new Button(this);
        button02.getPaint().setTextSize(mSystemUtil.createTextSize(23));
        button02.setText(R.string.motion_ph);
        button02.setTextColor(Color.WHITE);
        button02.setBackgroundResource(R.drawable.btn_pressed002);
        btnLayout02.addView(button02,btnParams);
        firstLayoout.addView(btnLayout02,layoutParams);

        LinearLayout btnLayout03 = new LinearLayout(this);
        btnLayout03.setGravity(Gravity.CENTER_HORIZONTAL);
        final Button button03 = new Button(this);
        button03.getPaint().setTextSize(mSystemUtil.createTextSize(23));
        button03.setText(R.string.motion_hxxl);
        button03.setTextColor(Color.WHITE);
        button03.setBackgroundResource(R.drawable.btn_pressed003);
        btnLayout03.addView(button03,btnParams);
        firstLayoout.addView(btnLayout03,layoutParams);

        LinearLayout btnLayout04 = new LinearLayout(this);
        btnLayout04.setGravity(Gravity.CENTER_HORIZONTAL);
        final Button button04 = new Button(this);
        button04.getPaint().setTextSize(mSystemUtil.createTextSize(23));
        button04.setText(R.string.motion_llxl);
        button04.setTextColor(Color.WHITE);
        button04.setBackgroundResource(R.drawable.btn_pressed004);
        btnLayout04.addView(button04,btnParams);
        firstLayoout.addView(btnLayout04,layoutParams);

        LinearLayout btnLayout05 = new LinearLayout(this);
        btnLayout05.setGravity(Gravity.CENTER_HORIZONTAL);
        final Button button05 = new Button(this);
        button05.getPaint().setTextSize(mSystemUtil.createTextSize(23));
        button05.setText(R.string.motion_am);
        button05.setTextColor(Color.WHITE);
        button05.setBackgroundResource(R.drawable.btn_pressed004);
        btnLayout05.addView(button05,btnParams);
        firstLayoout.addView(btnLayout05,layoutParams);

        LinearLayout.LayoutParams secondLayoutParams = new LinearLayout.LayoutParams(
                mSystemUtil.getCurrentWidth(1100), ViewGroup.LayoutParams.WRAP_CONTENT);
        secondLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        // attachToRoot is false, so the view is added on the next line with secondLayoutParams.
        // Those params center it at the same 1100 width as the button row.
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_single_motion,mContentLayout,false);

        mContentLayout.addView(inflate,secondLayoutParams);

        // The number passed here becomes Data_Type, which SingleMotionDataActivity uses as
        // ex_group in its motion query. The label is the text shown on the button.
        button01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSingleMotionDataActivity(button01.getText().toString(),1);
            }
        });

        button02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSingleMotionDataActivity(button02.getText().toString(),2);
            }
        });

        button03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSingleMotionDataActivity(button03.getText().toString(),3);
            }
        });

        button04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSingleMotionDataActivity(button04.getText().toString(),4);
            }
        });

        button05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSingleMotionDataActivity(button05.getText().toString(),5);
            }
        });
    }

    /**
     * The title is the current top text, then '>', then the label; for example, top 'A' and label
     * 'B' give 'A>B'. Is_Collect defaults to false when the launching intent lacks it, so the next
     * screen then opens in browse mode.
     */
    private void startSingleMotionDataActivity(String label,int data_type){
        String topStr = mTopTx.getText().toString();
        mIntent = new Intent(this,SingleMotionDataActivity.class);
        mIntent.putExtra("Top_Title",topStr + ">" + label);
        mIntent.putExtra("Data_Type",data_type);
        mIntent.putExtra("Is_Collect",getIntent().getBooleanExtra("Is_Collect",false));
        startActivity(mIntent);
    }
}
