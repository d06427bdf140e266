/*
 * Shows a modal message box with one button that closes it. The constructor builds a padded box
 * inside the content_layout of confirm_item, adds a default message and the button, and sizes
 * everything through SystemUtil after handing it the activity. A tap on the button calls the
 * optional listener's onConfirm and then dismisses. setContentTx and setConfirmTx replace the
 * default texts, and show applies immersive full-screen flags.
 */
package com.torrilin.pro7pr.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.util.SystemUtil;

/**
 * 确认提示对话框
 */

public class ConfirmDialog extends Dialog {

    private IOnConfirmListener mListener = null;
    private final Context mContext;
    private final TextView mContentTx;
    private final Button mConfirmBtn;

    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.confirm_item);
        this.mContext = context;
        //获得dialog的window窗口
        Window window = this.getWindow();
        //设置dialog在屏幕中间
        window.setGravity(Gravity.CENTER);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为包裹内容
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // The back key and touches outside do not close the dialog, so within this class only the
        // button dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        SystemUtil systemUtil = SystemUtil.getInstance();
        // The context must be an Activity or this cast throws ClassCastException; SystemUtil is
        // given it before any size is requested below.
        systemUtil.getWidthAndHeight((Activity) mContext);

        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setPadding(systemUtil.getCurrentWidth(30), systemUtil.getCurrentWidth(25), systemUtil.getCurrentWidth(30),
                systemUtil.getCurrentWidth(5));
        // The box is 800 by 400 in SystemUtil width and height units, with the padding above taken
        // from width units.
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(systemUtil.getCurrentWidth(800), systemUtil.getCurrentHeight(400));
        contentLayout.addView(relativeLayout, relParams);

        mContentTx = new TextView(mContext);
        mContentTx.getPaint().setTextSize(systemUtil.createTextSize(25));
        mContentTx.setText(R.string.setup_ok);
        mContentTx.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams txParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.addView(mContentTx, txParams);

        mConfirmBtn = new Button(mContext);
        mConfirmBtn.setText(R.string.ok);
        mConfirmBtn.setTextColor(Color.WHITE);
        mConfirmBtn.setBackgroundResource(R.drawable.go_pressed);
        mConfirmBtn.getPaint().setTextSize(systemUtil.createTextSize(20));
        // Both sides use getCurrentWidth(95), so the button stays square whatever the screen's
        // aspect ratio.
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(systemUtil.getCurrentWidth(95), systemUtil.getCurrentWidth(95));
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.addView(mConfirmBtn, btnParams);

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the button only closes the dialog.
                if (mListener != null) {
                    mListener.onConfirm();
                }
                dismiss();
            }
        });

    }

    public void setContentTx(String tx) {

        // A null text is ignored and the previous text stays.
        if (mContentTx != null && tx != null) {
            mContentTx.setText(tx);
        }
    }

    public void setConfirmTx(String tx) {

        if (mConfirmBtn != null && tx != null) {
            mConfirmBtn.setText(tx);
        }
    }

    public void setIOnConfirmListener(IOnConfirmListener listener) {

        mListener = listener;
    }

    //沉浸式状态栏
    private void fullScreenImmersive(View view) {
        // The immersive sticky flag exists from API 19; older versions keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * The window is made unfocusable before super.show so adding it does not bring back the hidden
     * system bars, the immersive flags go on the decor view once it is showing, and focus is then
     * restored so the dialog receives key events.
     */
    @Override
    public void show() {
        //设置不可获得焦点
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        //Dialog显示后自动设置沉浸式模式
        fullScreenImmersive(this.getWindow().getDecorView());
        //设置Dialog任可以获取焦点
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public interface IOnConfirmListener {

        void onConfirm();
    }
}
