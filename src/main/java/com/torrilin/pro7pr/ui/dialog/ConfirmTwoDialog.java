/*
 * Shows a modal yes-or-no box built in code inside the content_layout of confirm_item: a default
 * message on top and two square buttons at the bottom corners, all sized through SystemUtil after
 * it is handed the activity. Yes calls the listener's onConfirm, no calls onNegative, and either
 * then dismisses. The listener is optional and the message can be replaced with setContentTx. show
 * applies immersive full-screen flags while the window is briefly unfocusable.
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

public class ConfirmTwoDialog extends Dialog {

    private IOnConfirmListener mListener = null;
    private final Context mContext;
    private final TextView mContentTx;

    public ConfirmTwoDialog(@NonNull Context context) {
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
        // The back key and outside touches are disabled, so the two buttons are the ways this
        // class offers to close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        SystemUtil systemUtil = SystemUtil.getInstance();
        // Throws ClassCastException unless the context is an Activity; SystemUtil receives it
        // before the size calls that follow.
        systemUtil.getWidthAndHeight((Activity) mContext);

        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setPadding(systemUtil.getCurrentWidth(20), systemUtil.getCurrentWidth(15), systemUtil.getCurrentWidth(20),
                systemUtil.getCurrentWidth(5));
        // The box is 800 by 400 SystemUtil units; padding here is 20 at the sides, 15 on top and 5
        // below.
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(systemUtil.getCurrentWidth(800), systemUtil.getCurrentHeight(400));
        contentLayout.addView(relativeLayout, relParams);

        mContentTx = new TextView(mContext);
        mContentTx.getPaint().setTextSize(systemUtil.createTextSize(25));
        mContentTx.setText(R.string.setup_ok);
        mContentTx.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams txParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.addView(mContentTx, txParams);

        final Button confirmBtn = new Button(mContext);
        confirmBtn.setText(R.string.yes);
        confirmBtn.setTextColor(Color.WHITE);
        confirmBtn.setBackgroundResource(R.drawable.go_pressed);
        confirmBtn.getPaint().setTextSize(systemUtil.createTextSize(22));
        // Square button of 100 width units, pinned to the bottom left with a 20-unit left margin;
        // the no button mirrors it on the right.
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(systemUtil.getCurrentWidth(100), systemUtil.getCurrentWidth(100));
        confirmParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        confirmParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        confirmParams.leftMargin = systemUtil.getCurrentWidth(20);
        relativeLayout.addView(confirmBtn, confirmParams);

        final Button noBtn = new Button(mContext);
        noBtn.setText(R.string.no);
        noBtn.setTextColor(Color.WHITE);
        noBtn.setBackgroundResource(R.drawable.go_pressed);
        noBtn.getPaint().setTextSize(systemUtil.createTextSize(22));
        RelativeLayout.LayoutParams noParams = new RelativeLayout.LayoutParams(systemUtil.getCurrentWidth(100), systemUtil.getCurrentWidth(100));
        noParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        noParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        noParams.rightMargin = systemUtil.getCurrentWidth(20);
        relativeLayout.addView(noBtn, noParams);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, while the dialog is still showing; without a
                // listener the button just closes it.
                if (mListener != null) {
                    mListener.onConfirm();
                }
                dismiss();
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The no button reports through onNegative, so implementers must handle both
                // choices.
                if (mListener != null) {
                    mListener.onNegative();
                }
                dismiss();
            }
        });
    }

    public void setContentTx(String tx) {

        // Null text is ignored, leaving the default or the last text set.
        if (mContentTx != null && tx != null) {
            mContentTx.setText(tx);
        }
    }

    public void setIOnConfirmListener(IOnConfirmListener listener) {

        // Passing null removes the listener; the buttons then only dismiss.
        mListener = listener;
    }

    //沉浸式状态栏
    private void fullScreenImmersive(View view) {
        // The immersive sticky flag needs API 19 or newer; older devices skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hides the status and navigation bars, lays content out behind them, and lets a swipe
            // show them briefly before they hide again.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Adding the window unfocused stops it from revealing the system bars before the immersive
     * flags are set on the decor view; focus is given back afterwards so key events reach the
     * dialog.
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

        void onNegative();
    }
}
