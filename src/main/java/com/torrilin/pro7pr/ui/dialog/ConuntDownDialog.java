/*
 * Shows a modal box asking to confirm, with a large number counting down from 10 once a second and
 * closing the dialog when it reaches 0. The constructor builds the view in code inside
 * confirm_item's content_layout and starts the timer by posting the first tick to mHandler; each
 * tick in setCountDowm posts the next. Yes calls the listener's onConfirm, no only closes, and
 * every dismiss clears pending ticks so the timer stops however the dialog closes.
 */
package com.torrilin.pro7pr.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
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

public class ConuntDownDialog extends Dialog {

    private IOnConfirmListener mListener = null;
    private final Context mContext;
    private final TextView mCountDownTx;
    /**
     * Seconds left, shown as is: 10 at start, one less per tick.
     */
    private int mCountDown =10;
    /**
     * Created on the constructing thread's looper, so the dialog must be built on a thread with a
     * looper, normally the main thread; only message 1 is handled, and it runs one tick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setCountDowm();
                    break;
                default:
                break;
            }
        }
    };

    public ConuntDownDialog(@NonNull Context context) {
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
        // The back key and outside touches cannot close it; the buttons and the countdown do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        SystemUtil systemUtil = SystemUtil.getInstance();
        // The context must be an Activity or this cast throws; SystemUtil gets it before sizes are
        // asked for.
        systemUtil.getWidthAndHeight((Activity) mContext);

        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setPadding(systemUtil.getCurrentWidth(20), systemUtil.getCurrentWidth(15), systemUtil.getCurrentWidth(20),
                systemUtil.getCurrentWidth(15));
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(systemUtil.getCurrentWidth(800), systemUtil.getCurrentHeight(400));
        contentLayout.addView(relativeLayout, relParams);

        TextView contentTx = new TextView(mContext);
        contentTx.getPaint().setTextSize(systemUtil.createTextSize(25));
        contentTx.setText(R.string.back_main);
        contentTx.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams txParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.addView(contentTx, txParams);

        mCountDownTx = new TextView(mContext);
        mCountDownTx.setText(String.valueOf(mCountDown));
        mCountDownTx.setTextColor(mContext.getResources().getColor(R.color.color_c10037));
        mCountDownTx.getPaint().setTextSize(systemUtil.createTextSize(70));
        RelativeLayout.LayoutParams countDownParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The number sits centred in the box, while the message stays at the top left.
        countDownParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(mCountDownTx, countDownParams);

        final Button confirmBtn = new Button(mContext);
        confirmBtn.setText(R.string.yes);
        confirmBtn.setTextColor(Color.WHITE);
        confirmBtn.setBackgroundResource(R.drawable.btn_pressed);
        confirmBtn.getPaint().setTextSize(systemUtil.createTextSize(22));
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(systemUtil.getCurrentWidth(85), systemUtil.getCurrentWidth(85));
        confirmParams.leftMargin = systemUtil.getCurrentWidth(20);
        confirmParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        confirmParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        relativeLayout.addView(confirmBtn, confirmParams);

        final Button noBtn = new Button(mContext);
        noBtn.setText(R.string.no);
        noBtn.setTextColor(Color.WHITE);
        noBtn.setBackgroundResource(R.drawable.btn_pressed);
        noBtn.getPaint().setTextSize(systemUtil.createTextSize(22));
        RelativeLayout.LayoutParams noParams = new RelativeLayout.LayoutParams(systemUtil.getCurrentWidth(85), systemUtil.getCurrentWidth(85));
        noParams.rightMargin = systemUtil.getCurrentWidth(20);
        noParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        noParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayout.addView(noBtn, noParams);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onConfirm();
                }
                dismiss();
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // No only closes; the listener is not told, the same as when the countdown runs
               // out.
               dismiss();
            }
        });

        // The first tick is queued here, one second after construction, so the countdown runs even
        // before show is called.
        mHandler.sendEmptyMessageDelayed(1,1000);
    }

    public void setIOnConfirmListener(IOnConfirmListener listener) {

        mListener = listener;
    }

    private void setCountDowm(){

        // Trace: starting at 10, the ticks show 9, 8, down to 1, then 0 after ten seconds, when
        // the dialog dismisses without calling the listener.
        mCountDown--;
        mCountDownTx.setText(String.valueOf(mCountDown));
        if (mCountDown == 0){
            dismiss();
        }else{
            // Each tick posts only the next one, so at most one tick is pending at a time.
            mHandler.sendEmptyMessageDelayed(1,1000);
        }
    }

    //沉浸式状态栏
    private void fullScreenImmersive(View view) {
        // Immersive sticky needs API 19 or newer; earlier versions keep the normal bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Showing while unfocusable keeps the system bars from returning before the immersive flags
     * are set; focus comes back afterwards so the dialog gets key events.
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

    @Override
    public void dismiss() {
        // Removes every pending tick, so a closed dialog never counts down or dismisses again;
        // this runs for the buttons, the final tick and outside calls alike.
        mHandler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    public interface IOnConfirmListener {

        void onConfirm();
    }
}
