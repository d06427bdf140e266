/*
 * Shows a list of Ex_Mstr records chosen by an "ids" extra, under a custom three-column header in
 * the title bar, and opens PreviewActivity for a tapped row. initView reads the intent, builds the
 * header and calls initContentRecyclerView, which sets up the adapter and posts a deferred
 * message. The message reaches mHandler, whose loadDatas queries one record per id and hands the
 * list to the adapter. The item listener forwards the same id list and the inherited extras, and
 * onDestroy drops any still-pending load message.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.adapter.ExMstrListAdapter;
import com.torrilin.pro7pr.bean.Ex_Mstr;
import com.torrilin.pro7pr.listener.IOnItemClickListener;
import com.torrilin.pro7pr.util.LitePalUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ExMstrListActivity extends BaseActivity {

    /**
     * Created in initContentRecyclerView, so loadDatas must not run before that method has set it.
     */
    private ExMstrListAdapter mAdapter;
    private ArrayList<Integer> mIds;
    private Intent mIntent;
    private String mTopStr;
    private String mTitle;

    /**
     * Only message 1 is handled; it triggers loadDatas on the main thread, where the adapter may
     * be updated.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    loadDatas();
                    break;
            }
        }
    };

    /**
     * Keeps the order of mIds, and ids with no row for the current country are skipped, so the
     * list can be shorter than mIds; for ids [4, 9, 12] with only 4 and 12 present, the adapter
     * gets two items.
     */
    private void loadDatas(){
        List<Ex_Mstr> mDataList = new ArrayList<>();
        for (Integer id : mIds) {
            LitePalUtil.useDefault();
            Ex_Mstr exMstr = LitePal.where("ex_id = ? and country = ?",String.valueOf(id),getCountry()).findFirst(Ex_Mstr.class);
            if (exMstr != null) {
                mDataList.add(exMstr);
            }
        }
        mAdapter.setDatas(mDataList);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void initView() {
        // The default title text is swapped out for a header row built from code below.
        setButtonVisibility(View.GONE,View.VISIBLE,View.VISIBLE);
        mTitleLayout.removeView(mTitleTx);

        mIds = getIntent().getIntegerArrayListExtra("ids");

        LinearLayout linearLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mTitleLayout.addView(linearLayout,linearParams);

        TextView tx = new TextView(this);

        // With weights 1, 3 and 5, the empty spacer, left header and right header take 1/9, 3/9
        // and 5/9 of the width left after the 50-unit margin.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
        param.weight = 1;
        linearLayout.addView(tx,param);

        TextView leftTitleTx = new TextView(this);
        leftTitleTx.getPaint().setTextSize(mSystemUtil.createTextSize(20));
        leftTitleTx.setTextColor(getResources().getColor(R.color.color_c10037));
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
        param1.weight = 3;
        linearLayout.addView(leftTitleTx,param1);

        TextView rightTitleTx = new TextView(this);
        rightTitleTx.getPaint().setTextSize(mSystemUtil.createTextSize(20));
        rightTitleTx.setTextColor(getResources().getColor(R.color.color_c10037));

        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
        param2.weight = 5;
        param2.leftMargin = mSystemUtil.getCurrentWidth(50);
        linearLayout.addView(rightTitleTx,param2);

        mTopStr = getIntent().getStringExtra("Top_Title");
        mTitle = getIntent().getStringExtra("Title");

        mTopTx.setText(mTopStr + ">" + mTitle);

        leftTitleTx.setText(R.string.select_one_motion);
        rightTitleTx.setText(R.string.describe);

        initContentRecyclerView();

    }

    private void initContentRecyclerView(){
        View view = LayoutInflater.from(this).inflate(R.layout.activity_recy_view,mContentLayout,false);
        mContentLayout.addView(view);
        RecyclerView recyView = view.findViewById(R.id.recy_view);
        recyView.setNestedScrollingEnabled(false);
        mAdapter = new ExMstrListAdapter(this);

        recyView.setLayoutManager(new LinearLayoutManager(this));

        recyView.setAdapter(mAdapter);

        // Posting to the decor view and then sending message 1 defers the database query until
        // after the current setup work on the main thread.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mHandler.obtainMessage(1).sendToTarget();
            }
        });

        mAdapter.setIOnItemClickListener(new IOnItemClickListener() {
            @Override
            public void selectItem(int position, int id) {
                mIntent = new Intent(ExMstrListActivity.this,PreviewActivity.class);
                mIntent.putExtra("Top_Next",mTopStr);
                mIntent.putExtra("Title",mTitle);
                mIntent.putExtra("Ex_id",id);
                // The full id list travels on, so the next screen gets the same set that built
                // this list.
                mIntent.putExtra("ids",mIds);
                // Data_Id and level_id are passed through unchanged, and they become 0 if this
                // activity never received them.
                mIntent.putExtra("Data_Id",getIntent().getIntExtra("Data_Id",0));
                mIntent.putExtra("level_id",getIntent().getIntExtra("level_id",0));

                startActivity(mIntent);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a still-queued message 1 so loadDatas cannot run on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }
}
