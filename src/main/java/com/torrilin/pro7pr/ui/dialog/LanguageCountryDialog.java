/*
 * Shows a centred list from LanguageCountryAdapter in a RecyclerView and closes after one pick.
 * Each adapter click is forwarded to the optional listener with its position and image resource,
 * but with the type set by setType in place of the adapter's, and then the dialog dismisses.
 */
package com.torrilin.pro7pr.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.adapter.LanguageCountryAdapter;
import com.torrilin.pro7pr.listener.IOnItemClickCountryListener;

/**
 * 语言与国家设置列表对话框
 */

public class LanguageCountryDialog extends Dialog {

    private final Context mContext;
    private RecyclerView mRecyView;
    /**
     * Type reported with each pick, 1 unless setType changes it; it is read at click time, so it
     * may be set after construction.
     */
    private int mType = 1;
    private IOnItemClickCountryListener mListener = null;

    public LanguageCountryDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        // There is no setCancelable(false) here, so the Dialog defaults for the back key and
        // outside touches apply.
        setContentView(R.layout.language_country_item);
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

        initView();
    }

    public void setType(int type) {

        mType = type;
    }

    public void setOnItemClickListener(IOnItemClickCountryListener listener) {

        mListener = listener;
    }

    private void initView() {

        mRecyView = (RecyclerView) findViewById(R.id.recy_view);
        LanguageCountryAdapter adapter = new LanguageCountryAdapter(mContext);
        mRecyView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyView.setAdapter(adapter);
        adapter.setOnItemClickListener(new IOnItemClickCountryListener() {
            @Override
            public void selectItem(int position, int imgResources, int type) {
                if (mListener != null) {
                    // The adapter's type argument is dropped in favour of mType, so all picks from
                    // one dialog carry the same type.
                    mListener.selectItem(position, imgResources, mType);
                }
                // Dismisses after every pick, listener or not.
                dismiss();
            }
        });
    }

    //沉浸式状态栏
    private void fullScreenImmersive(View view) {
        // Immersive sticky exists from API 19; older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * The window is added unfocused so showing it does not bring back the system bars before the
     * immersive flags are set; focus returns afterwards so the list can get key events.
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
}
