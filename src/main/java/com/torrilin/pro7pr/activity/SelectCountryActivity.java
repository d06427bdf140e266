/*
 * Lets the user pick one of twelve countries, then stores a language code, a country code and a
 * flag drawable id in shared preferences. It then opens PrepareRecoverActivity and asks the
 * application to finish all activities. The country buttons use this activity as their touch
 * listener to show a pressed highlight, while ButterKnife routes their clicks to onViewClicked.
 * Both handlers fire because onTouch never consumes the event. A back button is built in code
 * inside the bound bottom layout and simply finishes the screen.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrilin.pro7pr.Pro7Application;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.cons.Constants;
import com.torrilin.pro7pr.util.SharePreferenceUtil;
import com.torrilin.pro7pr.util.SystemUtil;

public class SelectCountryActivity extends BaseOtherActivity implements View.OnTouchListener {

    @BindView(R.id.bottom_layout)
    RelativeLayout mBottomLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        // Binding must run before initView, which uses mBottomLayout; without it that field would
        // still be null there.
        ButterKnife.bind(this);
        initView();
    }

    private void initView () {
        SystemUtil systemUtil = SystemUtil.getInstance();
        int bottomWidth = systemUtil.getCurrentWidth(108);
        // The bar spans the full width and takes its height from SystemUtil; the equal left and
        // right insets keep the back button off the right edge.
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, systemUtil.getCurrentHeight(140));
        mBottomLayout.setLayoutParams(bottomParams);
        mBottomLayout.setPadding(systemUtil.getCurrentWidth(27), 0, systemUtil.getCurrentWidth(27), 0);
        Button backBtn = new Button(this);
        backBtn.setId(1010);
        backBtn.setBackgroundResource(R.drawable.back_pressed);
        // The button is square, bottomWidth on each side, centred vertically and pinned to the
        // right of the bar.
        RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(bottomWidth, bottomWidth);
        backBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mBottomLayout.addView(backBtn, backBtnParams);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These listeners only handle the pressed highlight; the selection itself happens in
        // onViewClicked.
        findViewById(R.id.us_btn).setOnTouchListener(this);
        findViewById(R.id.de_btn).setOnTouchListener(this);
        findViewById(R.id.es_btn).setOnTouchListener(this);
        findViewById(R.id.fr_btn).setOnTouchListener(this);
        findViewById(R.id.it_btn).setOnTouchListener(this);
        findViewById(R.id.jp_btn).setOnTouchListener(this);
        findViewById(R.id.nl_btn).setOnTouchListener(this);
        findViewById(R.id.pt_btn).setOnTouchListener(this);
        findViewById(R.id.ru_btn).setOnTouchListener(this);
        findViewById(R.id.cn_btn).setOnTouchListener(this);
        findViewById(R.id.cz_btn).setOnTouchListener(this);
        findViewById(R.id.se_btn).setOnTouchListener(this);
    }

    /**
     * Each id maps to an ISO 639-1 language code, an ISO 3166 country code and its flag drawable;
     * for example, jp_btn stores "ja", "JP" and flag_jp. Ids not listed fall to default and do
     * nothing.
     */
    @OnClick({R.id.us_btn, R.id.de_btn, R.id.es_btn, R.id.fr_btn, R.id.it_btn, R.id.jp_btn,
            R.id.nl_btn, R.id.pt_btn, R.id.ru_btn, R.id.cn_btn, R.id.cz_btn, R.id.se_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.us_btn:
                saveCountry("en", "US", R.drawable.flag_us);
                break;
            case R.id.de_btn:
                saveCountry("de", "DE", R.drawable.flag_de);
                break;
            case R.id.es_btn:
                saveCountry("es", "ES", R.drawable.flag_es);
                break;
            case R.id.fr_btn:
                saveCountry("fr", "FR", R.drawable.flag_fr);
                break;
            case R.id.it_btn:
                saveCountry("it", "IT", R.drawable.flag_it);
                break;
            case R.id.jp_btn:
                saveCountry("ja", "JP", R.drawable.flag_jp);
                break;
            case R.id.nl_btn:
                saveCountry("nl", "NL", R.drawable.flag_nl);
                break;
            case R.id.pt_btn:
                saveCountry("pt", "PT", R.drawable.flag_pt);
                break;
            case R.id.ru_btn:
                saveCountry("ru", "RU", R.drawable.flag_ru);
                break;
            case R.id.cn_btn:
                saveCountry("zh", "CN", R.drawable.flag_cn);
                break;
            case R.id.cz_btn:
                saveCountry("cs", "CZ", R.drawable.flag_cz);
                break;
            case R.id.se_btn:
                saveCountry("sv", "SE", R.drawable.flag_se);
                break;
            default:
                break;
        }
    }
    /**
     * All three preference writes finish before PrepareRecoverActivity is started, and
     * finishAllActivity runs only after the start request for the new screen has been issued.
     */
    private void saveCountry (String language, String country, int imgResouces) {
        Pro7Application applicationContext = (Pro7Application) getApplicationContext();
        SharePreferenceUtil.putString(this, Constants.LANGUAGE, language);
        SharePreferenceUtil.putString(this, Constants.COUNTRY, country);
        SharePreferenceUtil.putInt(this, Constants.COUNTRY_IMG, imgResouces);
        mIntent = new Intent(this, PrepareRecoverActivity.class);
        startActivity(mIntent);
        applicationContext.finishAllActivity();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN paints the highlight colour, and up, cancel and outside clear it with
        // resource 0, which removes the background. ACTION_MOVE is not handled, so the highlight
        // stays while a finger drags across the button.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                v.setBackgroundResource(R.color.color_2D7796);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                v.setBackgroundResource(0);
                break;
        }
        // Returning false leaves the event unconsumed, so the view still runs its own click
        // handling and onViewClicked fires.
        return false;
    }
}
