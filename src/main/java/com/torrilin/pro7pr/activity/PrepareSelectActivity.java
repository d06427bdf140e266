/*
 * Shows seven choices of what to prepare for and hands the chosen one to PrStartActivity. initView
 * fills the base screen's bars and adds the inflated button layout to the content area. It also
 * adds a centered hint to the bottom bar and makes the activity the listener of each button.
 * onClick maps each button to a type code from 11 to 17 plus a title string. toPRStartActivity
 * sends these as the Type and Title extras.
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

public class PrepareSelectActivity extends BaseActivity {

    @Override
    protected void initView() {
        setButtonVisibility(View.GONE, View.VISIBLE, View.VISIBLE);

        mTopTx.setText(R.string.prepare_for);
        mTitleTx.setText(R.string.doing_next);

        mTopTx.setTextColor(Color.BLACK);
        mTitleTx.setTextColor(Color.WHITE);
        mTitleLayout.setBackgroundResource(R.color.color_808080);
        mTopLayout.setBackgroundResource(R.drawable.top_bg);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Passing mContentLayout as parent without attaching lets the layout's root parameters be
        // resolved. The view is then added once, explicitly, with match-parent params.
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_prepare_select, mContentLayout, false);
        mContentLayout.addView(inflate, params);

        RelativeLayout.LayoutParams txParams = new RelativeLayout.LayoutParams(
                mSystemUtil.getCurrentWidth(280), RelativeLayout.LayoutParams.MATCH_PARENT);
        txParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        TextView textView = new TextView(this);
        textView.getPaint().setTextSize(mSystemUtil.createTextSize(20));
        textView.setTextColor(getResources().getColor(R.color.color_c10037));
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.after_each_activity);
        mBottomLayout.addView(textView, txParams);

        // All seven buttons share this activity's onClick.
        findViewById(R.id.btn01).setOnClickListener(this);
        findViewById(R.id.btn02).setOnClickListener(this);
        findViewById(R.id.btn03).setOnClickListener(this);
        findViewById(R.id.btn04).setOnClickListener(this);
        findViewById(R.id.btn05).setOnClickListener(this);
        findViewById(R.id.btn06).setOnClickListener(this);
        findViewById(R.id.btn07).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first so the base screen's own buttons keep working. The switch below
        // ignores any id it does not list.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn01: {
                // Example: btn01 sends type 11 with the treadmill title. Each following button
                // adds one, up to btn07 with 17.
                toPRStartActivity(11, getString(R.string.treadmill));
                break;
            }
            case R.id.btn02: {
                toPRStartActivity(12, getString(R.string.bike));
                break;
            }
            case R.id.btn03: {
                toPRStartActivity(13, getString(R.string.rower));
                break;
            }
            case R.id.btn04: {
                toPRStartActivity(14, getString(R.string.elliptical));
                break;
            }
            case R.id.btn05: {
                toPRStartActivity(15, getString(R.string.upper_body));
                break;
            }
            case R.id.btn06: {
                toPRStartActivity(16, getString(R.string.total_body));
                break;
            }
            case R.id.btn07: {
                toPRStartActivity(17, getString(R.string.lower_body));
                break;
            }

            default:
                break;
        }
    }

    /**
     * The type and title travel as the Type and Title extras, and the inherited mIntent is
     * overwritten on each call.
     */
    private void toPRStartActivity(int type, String title){
        mIntent = new Intent(this, PrStartActivity.class);
        mIntent.putExtra("Title", title);
        mIntent.putExtra("Type", type);
        startActivity(mIntent);
    }

}
