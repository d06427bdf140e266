/*
 * Previews one program at one level and splits its time into warm-up, motion and relax. initView
 * reads Title, Minute_Numbe, Data_Id and level_id, inflates the layout and rewires the phase
 * buttons, then defers loadDatas through mHandler. loadDatas queries the route steps and fills the
 * phase totals and id lists. Each phase button passes its list to ExMstrListActivity, and the go
 * button opens ProgramStartActivity for the whole program.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.bean.Ex_Mstr;
import com.torrilin.pro7pr.bean.Pr_route;
import com.torrilin.pro7pr.util.LitePalUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * @Description: 预览界面
 */
public class ProgramPreviewActivity extends BaseActivity {

    /**
     * Stays 0 when the Data_Id extra is absent; in that case the go button starts nothing.
     */
    private int mDataId;                            //数据id
    private int mLevelId;                           //level编号
    private TextView mWarmTx;                       //warm
    private TextView mMotionTx;                     //Motion
    private TextView mRelaxTx;                      //Relax
    private Intent mIntent;                         //intent
    private String mTitleStr;                       //标题

    /**
     * Assigned to the phase buttons in initView so that onClick can tell them apart; being
     * compile-time constants, they can serve as switch labels.
     */
    private final int WARM_BTN = 16;                //Warm btn
    private final int MOTION_BTN = 17;              //Motion btn
    private final int RELAX_BTN = 18;               //RELAX btn

    /**
     * Per-phase sums in seconds, each step adding ex_time plus ex_sleep; toTimeFormat formats
     * them.
     */
    private int mWarmTime = 0;                      //warm时间
    private int mMotionTime = 0;                    //motion时间
    private int mRelaxTime = 0;                     //relax时间

    /**
     * Each phase's exercise ids in pr_seq order, with repeats kept; the lists stay empty until
     * loadDatas runs.
     */
    private ArrayList<Integer> mWarmIds = new ArrayList<>();          //warm动作ID
    private ArrayList<Integer> mMotionIds = new ArrayList<>();        //motion动作ID
    private ArrayList<Integer> mRelaxIds = new ArrayList<>();         //Relax动作ID

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);

        mGoBtn.setText(R.string.confirm_go);

        mTitleStr = getIntent().getStringExtra("Title");
        String minuteNumbeStr = getIntent().getStringExtra("Minute_Numbe");
        // The top bar reads Title>Minute_Numbe, and this full text is passed on to the next
        // screens.
        mTopTx.setText(mTitleStr + ">" + minuteNumbeStr);

        mTitleTx.setText(R.string.preview);

        mDataId = getIntent().getIntExtra("Data_Id", 0);

        mLevelId = getIntent().getIntExtra("level_id", 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSystemUtil.getCurrentHeight(415));
        params.leftMargin = mSystemUtil.getCurrentWidth(15);
        params.rightMargin = mSystemUtil.getCurrentWidth(15);
        params.bottomMargin = mSystemUtil.getCurrentHeight(15);
        params.topMargin = mSystemUtil.getCurrentHeight(15);
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_program_preview, mContentLayout, false);
        mContentLayout.addView(contentView, params);

        mWarmTx = (TextView) contentView.findViewById(R.id.warm_tx);
        mMotionTx = (TextView) contentView.findViewById(R.id.motion_tx);
        mRelaxTx = (TextView) contentView.findViewById(R.id.relax_tx);

        LinearLayout mWarmLayout = (LinearLayout) contentView.findViewById(R.id.warm_layout);
        LinearLayout mMotionLayout = (LinearLayout) contentView.findViewById(R.id.motion_layout);
        LinearLayout mRelaxLayout = (LinearLayout) contentView.findViewById(R.id.relax_layout);

        // params is reused for a fixed 55-high row; each phase button is removed and re-added so
        // that it takes these params instead of the inflated ones.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSystemUtil.getCurrentHeight(55));

        Button mWarmBtn = (Button) contentView.findViewById(R.id.warm_btn);
        mWarmLayout.removeView(mWarmBtn);
        mWarmLayout.addView(mWarmBtn, params);

        Button mMotionBtn = (Button) contentView.findViewById(R.id.motion_btn);
        mMotionLayout.removeView(mMotionBtn);
        mMotionLayout.addView(mMotionBtn, params);

        Button mRelaxBtn = (Button) contentView.findViewById(R.id.relax_btn);
        mRelaxLayout.removeView(mRelaxBtn);
        mRelaxLayout.addView(mRelaxBtn, params);

        // Replaces the layout ids with the constants that onClick switches on.
        mWarmBtn.setId(WARM_BTN);
        mMotionBtn.setId(MOTION_BTN);
        mRelaxBtn.setId(RELAX_BTN);

        mWarmBtn.setOnClickListener(this);
        mMotionBtn.setOnClickListener(this);
        mRelaxBtn.setOnClickListener(this);

        // Posting to the decor view and then sending message 1 runs loadDatas on a later
        // main-thread turn, after initView has returned.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mHandler.obtainMessage(1).sendToTarget();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, so the base class still handles its own
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case WARM_BTN:
                startProgramStartActivity(mWarmTx.getText().toString(), mWarmIds);
                break;

            case MOTION_BTN:
                startProgramStartActivity(mMotionTx.getText().toString(), mMotionIds);
                break;

            case RELAX_BTN:
                startProgramStartActivity(mRelaxTx.getText().toString(), mRelaxIds);
                break;

            case GO_BTN:
                // 0 is the Data_Id default, meaning no program was given.
                if (mDataId == 0) {
                    return;
                }
                mIntent = new Intent(ProgramPreviewActivity.this, ProgramStartActivity.class);
                mIntent.putExtra("Title", mTopTx.getText().toString());
                mIntent.putExtra("Data_Id", mDataId);
                mIntent.putExtra("level_id", mLevelId);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * 跳转到PR Titile下的归类动作界面
     *
     * @param title       标题
     * @param ids         动作编号
     */
    private void startProgramStartActivity(String title, ArrayList<Integer> ids) {
        // title is the phase text exactly as loadDatas formatted it; ids is that phase's list,
        // which is empty if the button is tapped before loadDatas runs.
        mIntent = new Intent(this, ExMstrListActivity.class);
        mIntent.putExtra("Top_Title", mTopTx.getText().toString());
        mIntent.putExtra("Title", title);
        mIntent.putIntegerArrayListExtra("ids", ids);
        mIntent.putExtra("Data_Id", mDataId);
        mIntent.putExtra("level_id", mLevelId);
        startActivity(mIntent);
    }

    /**
     * LOAD数据
     */
    private void loadDatas() {
        LitePalUtil.useDefault();
        // Steps of this program at this level, ordered by pr_seq so the id lists keep the
        // program's order.
        List<Pr_route> pr_routes = LitePal.where("pr_id = ? and pr_leve = ?", String.valueOf(mDataId), String.valueOf(mLevelId)).order("pr_seq asc").find(Pr_route.class);
        Ex_Mstr ex_mstr;
        if (pr_routes != null) {
            for (Pr_route pr_route : pr_routes) {
                LitePalUtil.useDefault();
                // Each step's exercise is looked up for the current country; a step with no
                // matching Ex_Mstr row adds neither time nor an id.
                ex_mstr = LitePal.where("ex_id = ? and country = ?", String.valueOf(pr_route.getEx_id()), getCountry()).findFirst(Ex_Mstr.class);
                if (ex_mstr != null) {
                    int time = pr_route.getEx_time();
                    int rest = pr_route.getEx_sleep();
                    int ex_id = ex_mstr.getEx_id();
                    // Phases 1, 2 and 3 feed warm-up, motion and relax; any other phase value is
                    // skipped. For example, two phase-1 steps of 45 s work and 15 s rest give
                    // mWarmTime 120.
                    switch (ex_mstr.getEx_phase()) {
                        case 1:
                            // Totals add onto the field values without a reset; they start at 0
                            // for a new activity.
                            mWarmTime += time + rest;
                            mWarmIds.add(ex_id);
                            break;

                        case 2:
                            mMotionTime += time + rest;
                            mMotionIds.add(ex_id);
                            break;

                        case 3:
                            mRelaxTime += time + rest;
                            mRelaxIds.add(ex_id);
                            break;
                    }
                }
            }
        }

        // Each phase string gets its total in m:ss form; 120 becomes 2:00.
        mWarmTx.setText(String.format(getString(R.string.warm_up_min), toTimeFormat(mWarmTime)));
        mMotionTx.setText(String.format(getString(R.string.motion_min), toTimeFormat(mMotionTime)));
        mRelaxTx.setText(String.format(getString(R.string.Relax_min), toTimeFormat(mRelaxTime)));
    }

    /**
     * 通过秒数返回分钟格式
     *
     * @param totalSeconds 总秒数
     * @return 分钟格式
     */
    private String toTimeFormat(int totalSeconds) {
        // For 125 this gives mins 2 and secs 5, returned as 2:05; 600 gives 10:00. Minutes are not
        // padded, so 59 gives 0:59.
        int mins = totalSeconds / 60;                //分钟
        int secs = totalSeconds % 60;                //秒
        String minsStr;
        String secsStr;

        minsStr = String.valueOf(mins);
        // Seconds always get two digits: 0 becomes 00, and 1 to 9 get a leading zero.
        if (secs == 0) {
            secsStr = "00";
        } else if (secs < 10) {
            secsStr = "0" + String.valueOf(secs);
        } else {
            secsStr = String.valueOf(secs);
        }
        return minsStr + ":" + secsStr;
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it runs on that
     * thread's looper; message 1 is the only case it acts on.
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
