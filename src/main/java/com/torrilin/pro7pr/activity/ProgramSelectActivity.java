/*
 * Lists the programs of one type and opens the one chosen. initView reads Data_Type (4 to 8),
 * inflates the matching layout and binds only the numbered buttons and texts that this layout has,
 * then defers loadDatas through mHandler. loadDatas fills the x-th button and text from the x-th
 * Pro7Data row for the current country and type. onClick maps button n to row n-1, so button order
 * and row order must match. startProgramStageActivity then picks ProgramStartActivity,
 * PrStartActivity or ProgramStageActivity according to the type.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.bean.Pro7Data;
import com.torrilin.pro7pr.util.LitePalUtil;
import com.torrilin.pro7pr.util.LogUtil;

import java.util.List;

import org.litepal.LitePal;

/**
 * @Description: ProgramSelect界面
 */
public class ProgramSelectActivity extends BaseActivity {

    /**
     * Null until loadDatas runs; index x belongs to button x+1.
     */
    private List<Pro7Data> mDataList;           //数据
    /**
     * Comes from Data_Type and decides the layout, the query, the ordering and the target screen.
     */
    private int mType;                          //type编号

    /**
     * Only some views are bound for a given type: 01 to 06 for every type, 07 for types 5 to 8, 08
     * to 10 for types 6 to 8, and 11 for type 6 only.
     */
    private TextView mTx01;
    private TextView mTx02;
    private TextView mTx03;
    private TextView mTx04;
    private TextView mTx05;
    private TextView mTx06;
    private TextView mTx07;
    private TextView mTx08;
    private TextView mTx09;
    private TextView mTx10;
    private TextView mTx11;
    private Button mBtn01;
    private Button mBtn02;
    private Button mBtn03;
    private Button mBtn04;
    private Button mBtn05;
    private Button mBtn06;
    private Button mBtn07;
    private Button mBtn08;
    private Button mBtn09;
    private Button mBtn10;
    private Button mBtn11;

    @Override
    protected void initView() {
        setButtonVisibility(View.GONE, View.VISIBLE, View.VISIBLE);

        mTitleTx.setText(R.string.select_program);

        // A single area, 490 high from getCurrentHeight, holds whichever layout the type selects.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSystemUtil.getCurrentHeight(490));
        params.gravity = Gravity.CENTER_VERTICAL;

        View contentView = null;

        mType = getIntent().getIntExtra("Data_Type", 0);
        // Each case sets the top title and inflates its layout; types 7 and 8 share
        // activity_program_select04 and the motion title.
        switch (mType) {
            case 4:
                //Feel Good
                mTopTx.setText(R.string.program_feel_good);
                contentView = LayoutInflater.from(this).inflate(R.layout.activity_program_select01, mContentLayout, false);
                break;

            case 5:
                //Spirited
                mTopTx.setText(R.string.program_spirited);
                contentView = LayoutInflater.from(this).inflate(R.layout.activity_program_select02, mContentLayout, false);
                // Type 5 binds btn07 here because the shared block below covers only types 6, 7
                // and 8.
                mBtn07 = (Button) contentView.findViewById(R.id.btn07);
                mTx07 = (TextView) contentView.findViewById(R.id.tx07);

                mBtn07.setOnClickListener(this);
                break;

            case 6:
                //Be Full
                mTopTx.setText(R.string.program_be_full);
                contentView = LayoutInflater.from(this).inflate(R.layout.activity_program_select03, mContentLayout, false);
                // Type 6 binds btn11 here; its buttons 07 to 10 are bound in the shared block
                // below.
                mBtn11 = (Button) contentView.findViewById(R.id.btn11);
                mTx11 = (TextView) contentView.findViewById(R.id.tx11);

                mBtn11.setOnClickListener(this);
                break;

            case 7:
                //Motion
                mTopTx.setText(R.string.motion);
                contentView = LayoutInflater.from(this).inflate(R.layout.activity_program_select04, mContentLayout, false);
                break;

            case 8:
                mTopTx.setText(R.string.motion);
                contentView = LayoutInflater.from(this).inflate(R.layout.activity_program_select04, mContentLayout, false);
                break;
        }
        mContentLayout.addView(contentView, params);

        if (mType == 6 || mType == 7 || mType == 8) {
            mBtn07 = (Button) contentView.findViewById(R.id.btn07);
            mBtn08 = (Button) contentView.findViewById(R.id.btn08);
            mBtn09 = (Button) contentView.findViewById(R.id.btn09);
            mBtn10 = (Button) contentView.findViewById(R.id.btn10);

            mTx07 = (TextView) contentView.findViewById(R.id.tx07);
            mTx08 = (TextView) contentView.findViewById(R.id.tx08);
            mTx09 = (TextView) contentView.findViewById(R.id.tx09);
            mTx10 = (TextView) contentView.findViewById(R.id.tx10);

            mBtn07.setOnClickListener(this);
            mBtn08.setOnClickListener(this);
            mBtn09.setOnClickListener(this);
            mBtn10.setOnClickListener(this);
        }

        // Buttons and texts 01 to 06 are looked up for every type.
        mBtn01 = (Button) contentView.findViewById(R.id.btn01);
        mBtn02 = (Button) contentView.findViewById(R.id.btn02);
        mBtn03 = (Button) contentView.findViewById(R.id.btn03);
        mBtn04 = (Button) contentView.findViewById(R.id.btn04);
        mBtn05 = (Button) contentView.findViewById(R.id.btn05);
        mBtn06 = (Button) contentView.findViewById(R.id.btn06);

        mTx01 = (TextView) contentView.findViewById(R.id.tx01);
        mTx02 = (TextView) contentView.findViewById(R.id.tx02);
        mTx03 = (TextView) contentView.findViewById(R.id.tx03);
        mTx04 = (TextView) contentView.findViewById(R.id.tx04);
        mTx05 = (TextView) contentView.findViewById(R.id.tx05);
        mTx06 = (TextView) contentView.findViewById(R.id.tx06);

        mBtn01.setOnClickListener(this);
        mBtn02.setOnClickListener(this);
        mBtn03.setOnClickListener(this);
        mBtn04.setOnClickListener(this);
        mBtn05.setOnClickListener(this);
        mBtn06.setOnClickListener(this);

        // loadDatas is deferred until after initView returns, so the row texts appear on a later
        // main-thread turn; until then mDataList is null, and taps stop at the guard in
        // startProgramStageActivity.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mHandler.obtainMessage(1).sendToTarget();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Button n passes index n-1; for example, btn07 opens mDataList.get(6).
            case R.id.btn01:
                startProgramStageActivity(0);
                break;

            case R.id.btn02:
                startProgramStageActivity(1);
                break;

            case R.id.btn03:
                startProgramStageActivity(2);
                break;

            case R.id.btn04:
                startProgramStageActivity(3);
                break;

            case R.id.btn05:
                startProgramStageActivity(4);
                break;

            case R.id.btn06:
                startProgramStageActivity(5);
                break;

            case R.id.btn07:
                startProgramStageActivity(6);
                break;
            case R.id.btn08:
                startProgramStageActivity(7);
                break;
            case R.id.btn09:
                startProgramStageActivity(8);
                break;
            case R.id.btn10:
                startProgramStageActivity(9);
                break;
            case R.id.btn11:
                startProgramStageActivity(10);
                break;
        }
    }

    /**
     * 跳转到所选Program的下一界面
     *
     * @param x mDataList的下标值
     */
    private void startProgramStageActivity(int x) {
        // A button with no row, or a tap before the rows are loaded, opens nothing.
        if (mDataList == null || x >= mDataList.size()) {
            return;
        }
        //根据mType选择跳转的界面
        Pro7Data data = mDataList.get(x);
        int data_id = data.getData_id();
        // A row whose data_id is 0 opens nothing.
        if (data_id == 0) {
            return;
        }

        // Type 7 always starts at level 0 with the senior label appended, giving a title of the
        // form row title > senior.
        if (mType == 7) {
            //默认senior跳转到ProgramStartActivity
            String seniorStr = getResources().getString(R.string.senior);
            mIntent = new Intent(this, ProgramStartActivity.class);
            mIntent.putExtra("Title", data.getTitle() + ">" + seniorStr);
            mIntent.putExtra("level_id", 0);

        } else if (mType == 8) {
            // Type 8 passes the row's own level_id.
            mIntent = new Intent(this, PrStartActivity.class);
            mIntent.putExtra("Title", data.getTitle());
            mIntent.putExtra("level_id", data.getLevel_id());
        } else {
            //Program with Minute
            int mProgramType = mType - 3;
            mIntent = new Intent(this, ProgramStageActivity.class);
            mIntent.putExtra("Program_Type", mProgramType);
            mIntent.putExtra("Top_Title", mTopTx.getText().toString());
            mIntent.putExtra("Title", data.getTitle());
        }
        // Added after the branches, so every target receives the row's data_id.
        mIntent.putExtra("Data_Id", data_id);
        LogUtil.d("-----pr-----","id="+data_id);
        startActivity(mIntent);
    }

    /**
     * 加载数据
     */
    private void loadDatas() {
        LitePalUtil.useDefault();
        // Rows match the current country and this type; type 8 is ordered by id and the others by
        // data_id, and that order decides which button shows which row.
        mDataList = LitePal.where("country = ? and type_id = ?", getCountry(), String.valueOf(mType)).order(mType == 8 ? "id asc":"data_id asc").find(Pro7Data.class);
        Log.d("country ="+getCountry(),"type_id ="+mType);
        if (mDataList != null) {
            for (int x = 0; x < mDataList.size(); x++) {
                Pro7Data data = mDataList.get(x);
                // Spaces become line breaks on the button, so a two-word title shows on two lines;
                // the text view keeps the content unchanged.
                String title = data.getTitle().replaceAll(" ","\n");
                String content = data.getContent();
                // Row x fills button and text x+1; rows past the eleventh match no case and are
                // not shown.
                switch (x) {
                    case 0:
                        mBtn01.setText(title);
                        mTx01.setText(content);
                        break;

                    case 1:
                        mBtn02.setText(title);
                        mTx02.setText(content);
                        break;

                    case 2:
                        mBtn03.setText(title);
                        mTx03.setText(content);
                        break;

                    case 3:
                        mBtn04.setText(title);
                        mTx04.setText(content);
                        break;

                    case 4:
                        mBtn05.setText(title);
                        mTx05.setText(content);
                        break;

                    case 5:
                        mBtn06.setText(title);
                        mTx06.setText(content);
                        break;

                    case 6:
                        mBtn07.setText(title);
                        mTx07.setText(content);
                        break;

                    case 7:
                        mBtn08.setText(title);
                        mTx08.setText(content);
                        break;

                    case 8:
                        mBtn09.setText(title);
                        mTx09.setText(content);
                        break;

                    case 9:
                        mBtn10.setText(title);
                        mTx10.setText(content);
                        break;

                    case 10:
                        mBtn11.setText(title);
                        mTx11.setText(content);
                        break;
                }
            }
        }
    }

    /**
     * Message 1, sent from the runnable posted in initView, triggers loadDatas.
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
}
