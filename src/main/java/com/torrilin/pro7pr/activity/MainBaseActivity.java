/*
 * Base activity that, when created, applies language resources, checks the external-storage read
 * and write permissions through EasyPermissions and asks for them if either is missing. It then
 * records the screen size in the shared SystemUtil instance and keeps the application object for
 * subclasses. Permission results are handed back to EasyPermissions, and key presses are not
 * passed on to the superclass.
 */
package com.torrilin.pro7pr.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.torrilin.pro7pr.Pro7Application;
import com.torrilin.pro7pr.util.LogUtil;
import com.torrilin.pro7pr.util.SystemUtil;

import pub.devrel.easypermissions.EasyPermissions;

public class MainBaseActivity extends BaseOtherActivity {

    protected Pro7Application mApplicationContext;
    protected Intent mIntent;

    protected SystemUtil mSystemUtil;

    /**
     * Both permissions must already be granted for the check in onCreate to pass; otherwise both
     * are requested together with request code 0.
     */
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    protected final int VIDEO_BTN01 = 1000;
    protected final int VIDEO_BTN02 = 1001;
    protected final int LEFT_TOP_BTN = 1002;
    protected final int RIGHT_TOP_BTN = 1003;
    protected final int LEFT_BOTTOM_BTN = 1004;
    protected final int RIGHT_BOTTOM_BTN = 1005;
    protected final int MACHINE_SET_BTN = 1006;
    protected final int EDUCATE_OR_HELP_BTN = 1007;
    protected final int SERVE_LIST_BTN = 1008;
    protected final int CONTACT_INFOR_BTN = 1009;
    protected final int BACK_BTN = 1010;

    protected final int MANUAL_BTN = 2020;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLanguageResources();

        //运行时权限申请
        if (EasyPermissions.hasPermissions(this, perms)) {
            LogUtil.i("权限", "已获取权限");
        } else {
            //请求权限
            EasyPermissions.requestPermissions(this,
                    "In order to give you a better experience, allow the necessary permissions",
                    0, perms);
        }

        // Measures this screen on each creation, so sizes computed later through mSystemUtil use
        // the current width and height.
        mSystemUtil = SystemUtil.getInstance();
        mSystemUtil.getWidthAndHeight(this);
        mApplicationContext = (Pro7Application) getApplicationContext();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so the activity's default key handling is skipped
        // for every key.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //调用运行时权限相关方法
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
