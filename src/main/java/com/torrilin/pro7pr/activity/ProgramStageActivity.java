/*
 * Builds a stage-selection screen with five level buttons for one program, greys out levels that
 * have no stored route rows, and forwards the chosen level to either a preview screen or a start
 * screen. initView reads the intent extras, inflates the stage layout into the base content area,
 * re-adds the five buttons at a scaled size, gives them fixed ids and collects them in level
 * order. It then posts a message so that loadDatas runs on the main thread after the view setup.
 * onClick maps each fixed id to a minute label and a level number for startProgramPreviewActivity.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.bean.Pr_route;
import com.torrilin.pro7pr.util.LitePalUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ProgramStageActivity extends BaseActivity {
    /**
     * Reused for each launch and overwritten on every call of startProgramPreviewActivity.
     */
    private Intent mIntent;

    public ProgramStageActivity() {
    }

    private String mTitleStr;
    private int mDataId;

    /**
     * Ids given to the buttons in initView. onClick switches on these instead of the layout ids,
     * so they must stay distinct from each other.
     */
    private final int PRIMARY_BTN = 11;
    private final int INTERMEDIATE_BTN01 = 12;
    private final int INTERMEDIATE_BTN02 = 13;
    private final int SENIOR_BTN01 = 14;
    private final int SENIOR_BTN02 = 15;
    /**
     * Held in level order: index i is the button for pr_leve i + 1, which loadDatas relies on when
     * it disables buttons.
     */
    private ArrayList<Button> mButtonViews = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setButtonVisibility(View.GONE, View.VISIBLE, View.VISIBLE);

        String topStr = getIntent().getStringExtra("Top_Title");
        mTitleStr = getIntent().getStringExtra("Title");
        // Missing extras are joined as the text null, for example "null>null".
        mTopTx.setText(topStr + ">" + mTitleStr);

        mTitleTx.setText(R.string.select_stage);

        // Defaults to 0 when the extra is absent, and a 0 makes startProgramPreviewActivity return
        // without launching anything.
        mDataId = getIntent().getIntExtra("Data_Id", 0);

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mSystemUtil.getCurrentHeight(380));
        layoutParams.leftMargin = mSystemUtil.getCurrentWidth(20);
        layoutParams.rightMargin = mSystemUtil.getCurrentWidth(20);
        layoutParams.bottomMargin = mSystemUtil.getCurrentHeight(30);
        layoutParams.topMargin = mSystemUtil.getCurrentHeight(30);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_program_stage, mContentLayout, false);
        mContentLayout.addView(view, layoutParams);

        LinearLayout primaryLayout = (LinearLayout) view.findViewById(R.id.primary_layout);
        LinearLayout intermediateLayout = (LinearLayout) view.findViewById(R.id.intermediate_layout);
        LinearLayout seniorLayout = (LinearLayout) view.findViewById(R.id.senior_layout);

        // One params object, square at the scaled width of 100, is passed to all five addView
        // calls below. The margins set on it later are therefore set on the same object the
        // primary button was given.
        LinearLayout.LayoutParams layoutParams1 =
                new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(100), mSystemUtil.getCurrentWidth(100));
        Button primaryBtn = (Button) view.findViewById(R.id.primary_btn);
        // Buttons are looked up before their parent is emptied, so the references survive
        // removeAllViews and can be re-added with the scaled size.
        primaryLayout.removeAllViews();
        primaryLayout.addView(primaryBtn, layoutParams1);

        Button intermediateBtn01 = (Button) view.findViewById(R.id.intermediate_btn01);
        Button intermediateBtn02 = (Button) view.findViewById(R.id.intermediate_btn02);
        intermediateLayout.removeAllViews();
        layoutParams1.rightMargin = mSystemUtil.getCurrentWidth(35);
        intermediateLayout.addView(intermediateBtn01, layoutParams1);
        layoutParams1.leftMargin = mSystemUtil.getCurrentWidth(35);
        intermediateLayout.addView(intermediateBtn02, layoutParams1);

        Button seniorBtn01 = (Button) view.findViewById(R.id.senior_btn01);
        Button seniorBtn02 = (Button) view.findViewById(R.id.senior_btn02);
        seniorLayout.removeAllViews();
        seniorLayout.addView(seniorBtn01, layoutParams1);
        seniorLayout.addView(seniorBtn02, layoutParams1);

        // Replaces the layout ids, so after this point R.id.primary_btn and the other layout ids
        // no longer match these buttons.
        primaryBtn.setId(PRIMARY_BTN);
        intermediateBtn01.setId(INTERMEDIATE_BTN01);
        intermediateBtn02.setId(INTERMEDIATE_BTN02);
        seniorBtn01.setId(SENIOR_BTN01);
        seniorBtn02.setId(SENIOR_BTN02);

        mButtonViews.add(primaryBtn);
        mButtonViews.add(intermediateBtn01);
        mButtonViews.add(intermediateBtn02);
        mButtonViews.add(seniorBtn01);
        mButtonViews.add(seniorBtn02);

        primaryBtn.setOnClickListener(this);
        intermediateBtn01.setOnClickListener(this);
        intermediateBtn02.setOnClickListener(this);
        seniorBtn01.setOnClickListener(this);
        seniorBtn02.setOnClickListener(this);


        // Posting to the decor view defers the database check until the current setup has
        // finished. The handler message then runs it on the main thread.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mHandler.obtainMessage(1).sendToTarget();
            }
        });
    }

    /**
     * Created without a looper argument, so it handles messages on the thread that builds the
     * activity. Only what value 1 is acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadDatas();
                    break;
            }
        }
    };

    /**
     * Example: with Data_Id 7, pass i = 2 queries rows where pr_id is 7 and pr_leve is 3. If there
     * are none, it disables the INTERMEDIATE_BTN02 button and swaps in the disabled drawable.
     * Buttons whose level has rows are left untouched.
     */
    private void loadDatas() {
        for (int i = 0; i < 5; i++) {
            // Called again before each of the five queries.
            LitePalUtil.useDefault();
            List<Pr_route> dataList = LitePal.where("pr_id = ? and pr_leve = ?", String.valueOf(mDataId),
                    String.valueOf(i + 1)).
                    find(Pr_route.class);
            if (dataList == null || dataList.size() == 0) {
                Button button = mButtonViews.get(i);
                button.setEnabled(false);
                button.setBackgroundResource(R.drawable.icon_btn_dis);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Level numbers 1 to 5 match the pr_leve values that loadDatas checks for the same
        // buttons.
        switch (v.getId()) {
            case PRIMARY_BTN:
                startProgramPreviewActivity(getResources().getString(R.string.min_10), 1);
                break;
            case INTERMEDIATE_BTN01:
                startProgramPreviewActivity(getResources().getString(R.string.min_10), 2);
                break;
            case INTERMEDIATE_BTN02:
                startProgramPreviewActivity(getResources().getString(R.string.min_15), 3);
                break;
            case SENIOR_BTN01:
                startProgramPreviewActivity(getResources().getString(R.string.min_20), 4);
                break;
            case SENIOR_BTN02:
                startProgramPreviewActivity(getResources().getString(R.string.min_30), 5);
                break;
        }
    }

    private void startProgramPreviewActivity(String minuteStr, int leveId) {
        if (mDataId == 0) {
            return;
        }
        // From_UserInfo chooses the target. ProgramPreviewActivity gets the plain title and the
        // minute text as separate extras. ProgramStartActivity gets one title joined with ">", for
        // example the title, then ">", then the min_15 text.
        boolean isFromUserInfo = getIntent().getBooleanExtra("From_UserInfo", false);
        if (isFromUserInfo) {
            mIntent = new Intent(this, ProgramPreviewActivity.class);
            mIntent.putExtra("Title", mTitleStr);
            mIntent.putExtra("Minute_Numbe", minuteStr);
        } else {
            mIntent = new Intent(this, ProgramStartActivity.class);
            mIntent.putExtra("Title", mTitleStr + ">" + minuteStr);
        }
        // Both targets receive the program id and the level under the same keys.
        mIntent.putExtra("Data_Id", mDataId);
        mIntent.putExtra("level_id", leveId);
        startActivity(mIntent);
    }
}
