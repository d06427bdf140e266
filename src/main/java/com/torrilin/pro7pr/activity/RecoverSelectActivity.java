/*
 * Shows three recovery choices inside the base screen, styled with fixed colours and a warning
 * text at the bottom. Tapping a choice opens PrStartActivity with a numeric type and a title for
 * that choice.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrilin.pro7pr.R;

public class RecoverSelectActivity extends BaseActivity {
    @Override
    protected void initView() {
        setButtonVisibility(View.GONE, View.VISIBLE, View.GONE);
        mTopTx.setText(R.string.recover_quicker);
        mTitleTx.setText(R.string.choose_recovery_option);
        mTopTx.setTextColor(Color.BLACK);
        mTitleTx.setTextColor(Color.WHITE);
        mTitleLayout.setBackgroundResource(R.color.color_808080);
        mTopLayout.setBackgroundResource(R.drawable.top_bg);


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_recover_select,
                mContentLayout, false);
        mContentLayout.addView(view, layoutParams);

        // The warning text takes a scaled width of 280 and the full height, pinned to the left
        // edge of the bottom layout.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout
                .LayoutParams(mSystemUtil.getCurrentWidth(280), RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        TextView warningTx = new TextView(this);
        warningTx.getPaint().setTextSize(mSystemUtil.createTextSize(20));
        warningTx.setTextColor(getResources().getColor(R.color.color_c10037));
        warningTx.setGravity(Gravity.CENTER);
        warningTx.setText(R.string.after_each_activity);
        mBottomLayout.addView(warningTx, layoutParams1);

        // The three buttons are found from the activity window, so their ids must be unique across
        // the base layout and the inflated content.
        findViewById(R.id.btn01).setOnClickListener(this);
        findViewById(R.id.btn02).setOnClickListener(this);
        findViewById(R.id.btn03).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each button sends a fixed type (18, 19 or 20) together with the matching body-part
            // title. Both values are passed through unchanged.
            case R.id.btn01:
                toPRStartActivity(18, getString(R.string.upper_body));
                break;
            case R.id.btn02:
                toPRStartActivity(19, getString(R.string.total_body));
                break;
            case R.id.btn03:
                toPRStartActivity(20, getString(R.string.lower_body));
                break;
        }
    }

    private void toPRStartActivity(int type, String title) {
        // mIntent is not declared in this class, so it comes from the superclass, and each call
        // replaces it.
        mIntent = new Intent(this, PrStartActivity.class);
        mIntent.putExtra("Title", title);
        mIntent.putExtra("Type", type);
        startActivity(mIntent);
    }
}
