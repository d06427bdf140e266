/*
 * Shows the machine settings menu inside the base screen, and each button opens one screen. The
 * two switch buttons share ProTracOnOffActivity and differ only by the "Type" extra: 0 for binding
 * and 1 for locking. Network setup hands off to the system Wi-Fi settings.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.torrilin.pro7pr.R;

public class MachineSetActivity extends BaseActivity {
    private Intent mIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Unlike the login screen, the first of the three base buttons is hidden here.
        setButtonVisibility(View.GONE, View.VISIBLE, View.VISIBLE);
        mTopTx.setText(R.string.machine_set);
        mTitleTx.setText(R.string.system_setup);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_machine_set,
                mContentLayout, false);
        mContentLayout.addView(view);
        view.findViewById(R.id.disclaimer_btn).setOnClickListener(this);
        view.findViewById(R.id.select_router_btn).setOnClickListener(this);
        view.findViewById(R.id.language_country_btn).setOnClickListener(this);
        view.findViewById(R.id.device_init_btn).setOnClickListener(this);
        view.findViewById(R.id.network_setup_btn).setOnClickListener(this);
        view.findViewById(R.id.password_protection_btn).setOnClickListener(this);
        view.findViewById(R.id.protrac_btn).setOnClickListener(this);
        view.findViewById(R.id.time_out_feature_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then the id switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.disclaimer_btn:
                mIntent = new Intent(this, DisclaimerActivity.class);
                startActivity(mIntent);
                break;
            case R.id.language_country_btn:
                mIntent = new Intent(this, LanguageCountryActivity.class);
                startActivity(mIntent);
                break;
            case R.id.network_setup_btn:
                // Opens the platform Wi-Fi settings page rather than an in-app screen.
                mIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(mIntent);
                break;
            case R.id.password_protection_btn:
                mIntent = new Intent(this, PasswordProtectActivity.class);
                startActivity(mIntent);
                break;
            // Same target as the lock button below; only the Type value tells the two apart.
            case R.id.protrac_btn://绑定功能开关界面
                mIntent = new Intent(this, ProTracOnOffActivity.class);
                mIntent.putExtra("Type", 0);
                startActivity(mIntent);
                break;
            case R.id.time_out_feature_btn://锁住功能开关界面
                mIntent = new Intent(this, ProTracOnOffActivity.class);
                mIntent.putExtra("Type", 1);
                startActivity(mIntent);
                break;
        }
    }

}
