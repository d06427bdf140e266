/*
 * Lets the user pick a country image and a language entry through one shared dialog, and saves
 * both only when the user confirms. The dialog's type (1 for country, 2 for language) decides
 * which pending field its callback fills. On confirmation, each choice that was made is written to
 * shared preferences, then MainActivity is started and finishAllActivity is called on the
 * application context.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.cons.Constants;
import com.torrilin.pro7pr.listener.IOnItemClickCountryListener;
import com.torrilin.pro7pr.ui.dialog.ConfirmDialog;
import com.torrilin.pro7pr.ui.dialog.LanguageCountryDialog;
import com.torrilin.pro7pr.util.SharePreferenceUtil;

public class LanguageCountryActivity extends BaseActivity {

    /**
     * Entries are split on "_" in confirm, so each needs a language part and a country part, such
     * as "en_US".
     */
    private String[] mLanguageType;
    private LanguageCountryDialog mDialog;
    private ConfirmDialog mConfirmDialog;
    /**
     * A value of -1 means nothing was picked yet, and confirm then leaves the saved setting
     * untouched.
     */
    private int mCountryImgResources = -1;
    /**
     * Holds the dialog row position, used directly as an index into mLanguageType, so the dialog's
     * language order must match that array.
     */
    private int mLanguageTag = -1;

    private ImageView mCountryImg;
    private ImageView mLanguageImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLanguageType = getResources().getStringArray(R.array.country_type);

    }

    @Override
    protected void initView() {
        setButtonVisibility(View.VISIBLE,View.VISIBLE,View.VISIBLE);
        mGoBtn.setText(R.string.confirm_go);

        String topStr = getResources().getString(R.string.machine_set);
        String titleStr = getResources().getString(R.string.select_language_country);

        mTopTx.setText(topStr + ">" + titleStr);
        mTitleTx.setText(titleStr);

        // The content layout must be detached before it can be re-added with a fixed width of 700
        // scaled units, centered horizontally.
        mScrollView.removeView(mContentLayout);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(mSystemUtil.getCurrentWidth(700), ViewGroup.LayoutParams.WRAP_CONTENT);
        param.topMargin = mSystemUtil.getCurrentHeight(20);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        mScrollView.addView(mContentLayout,param);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_language_country,mContentLayout,false);

        mContentLayout.addView(view);

        mCountryImg = view.findViewById(R.id.country_img);

        mLanguageImg = view.findViewById(R.id.language_img);

        int img = SharePreferenceUtil.getInt(this,Constants.COUNTRY_IMG);
        // A stored value of 0 is treated as no saved country, and the layout's own image is kept.
        if (img != 0){
            mCountryImg.setImageResource(img);
        }

        view.findViewById(R.id.country_btn).setOnClickListener(this);
        view.findViewById(R.id.language_btn).setOnClickListener(this);

        mDialog = new LanguageCountryDialog(this);

        mDialog.setOnItemClickListener(new IOnItemClickCountryListener() {
            @Override
            public void selectItem(int position, int imgResources, int type) {
                // Country picks keep the image resource for saving, while language picks keep only
                // the position, because confirm stores language and country strings, not an image.
                if (type == 1){
                    mCountryImgResources = imgResources;
                    mCountryImg.setImageResource(imgResources);
                }else {
                    mLanguageTag = position;
                    mLanguageImg.setImageResource(imgResources);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case HOME_BTN:
                startActivity(new Intent(this,MainActivity.class));
                finish();
                break;
            case BACK_BTN:
                finish();

                break;
            case GO_BTN:

                // Nothing is saved until the user confirms in this dialog.
                mConfirmDialog = new ConfirmDialog(this);
                mConfirmDialog.show();
                mConfirmDialog.setIOnConfirmListener(new ConfirmDialog.IOnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        confirm();
                    }
                });

                break;
            case R.id.country_btn:

                mDialog.setType(1);
                mDialog.show();

                break;
            case R.id.language_btn:

                mDialog.setType(2);
                mDialog.show();

                break;

        }
    }

    private void confirm(){
        try {
            if (mCountryImgResources != -1){
                SharePreferenceUtil.putInt(this,Constants.COUNTRY_IMG,mCountryImgResources);
            }
            if (mLanguageTag != -1){
                // For "en_US", tag[0] "en" is stored as the language and tag[1] "US" as the
                // country.
                String language = mLanguageType[mLanguageTag];
                String[] tag = language.split("_");
                SharePreferenceUtil.putString(this,Constants.LANGUAGE,tag[0]);
                SharePreferenceUtil.putString(this,Constants.COUNTRY,tag[1]);
            }
            mIntent = new Intent(this,MainActivity.class);
            startActivity(mIntent);
            mApplicationContext.finishAllActivity();

        }catch (Exception e){
            // If something throws partway, any values already written stay saved and the screen
            // stays open.
            e.printStackTrace();
        }

    }
}
