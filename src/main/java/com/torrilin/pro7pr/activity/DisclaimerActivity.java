/*
 * Shows the disclaimer text in the shared title-and-content item and records acceptance in
 * preferences when GO_BTN is pressed.
 */
package com.torrilin.pro7pr.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.cons.Constants;
import com.torrilin.pro7pr.util.SharePreferenceUtil;

/**
 * 免责声明：接受后保存 again_login；首次启动（First_Start）时只能接受
 */
public class DisclaimerActivity extends BaseActivity {

    @Override
    protected void initView() {
        // On first start the other two bottom buttons are hidden, leaving GO_BTN as the only one
        // shown.
        if (getIntent().getBooleanExtra("First_Start", false)) {
            setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
        } else {
            setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        }
        mGoBtn.setText(R.string.accept);
        mTopTx.setText(R.string.disclaimer);

        View view = LayoutInflater.from(this).inflate(R.layout.datas_item, mContentLayout, false);
        mContentLayout.addView(view);
        ((TextView) view.findViewById(R.id.title_tx)).setText(R.string.disclaimer);
        ((TextView) view.findViewById(R.id.content_tx)).setText(R.string.disclaimer_text);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == GO_BTN) {
            // The flag is written before finish, and only for GO_BTN; other buttons are left to
            // super.onClick.
            SharePreferenceUtil.putBoolean(this, Constants.AGAIN_LOGIN, true);
            finish();
        }
    }
}
