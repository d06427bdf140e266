/*
 * Shows one page of service entries: the Service_Data rows whose ser_page equals the ser_id extra
 * (0 for the top page) and whose country matches getCountry(), ordered by ser_id. Loading is
 * deferred: a runnable posted to the decor view sends message 1 to mHandler, which calls
 * loadDatas. Tapping an entry opens LoginActivity for ids 7 and 16, SizzleLoopActivity for id 1,
 * and another ServiceListActivity when the id is itself some row's ser_page. Any other entry opens
 * DataInfoActivity. onDestroy removes any pending handler messages.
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
import com.torrilin.pro7pr.adapter.ServiceListAdapter;
import com.torrilin.pro7pr.bean.Service_Data;
import com.torrilin.pro7pr.listener.IOnItemClickListener;
import com.torrilin.pro7pr.util.LitePalUtil;
import com.torrilin.pro7pr.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ServiceListActivity extends BaseActivity {

    private ServiceListAdapter mAdapter;
    private List<Service_Data> mDataList;
    private int mSerId;
    /**
     * Collects every non-zero ser_page value across all countries; the click handler treats an id
     * found here as a page that has child entries.
     */
    private ArrayList mList = new ArrayList();
    private Intent mIntent;

    /**
     * The handler is created on the thread that builds the activity, so handleMessage runs on that
     * thread; only what == 1 triggers any work.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadDatas();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * When mSerId is 0, String.valueOf(mSerId) is also "0", so both branches run the same query.
     */
    private void loadDatas () {
        if (mSerId != 0) {
            LitePalUtil.useDefault();
            mDataList = LitePal.where("ser_page = ? and country = ?", String.valueOf(mSerId), getCountry())
                    .order("ser_id asc").find(Service_Data.class);
        } else {
            LitePalUtil.useDefault();
            mDataList = LitePal.where("ser_page = ? and country = ?", "0", getCountry()).order("ser_id asc").find(Service_Data.class);
        }
        // The click handler reads mDataList by adapter position, which relies on the adapter
        // showing this list in the same order.
        mAdapter.setDatas(mDataList);
        LitePalUtil.useDefault();
        // Each load appends to mList without clearing it; the resulting duplicates do not change
        // what contains() returns.
        List<Service_Data> noList = LitePal.where("ser_page != ?", "0").find(Service_Data.class);
        if (noList != null) {
            for (Service_Data data : noList) {
                mList.add(data.getSer_page());
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void initView() {
        setButtonVisibility(View.GONE,View.VISIBLE,View.VISIBLE);
        // Replaces the default title text with a row of three text views weighted 1:3:5, the first
        // left empty as a spacer. With zero base widths, the width left after the margin is split
        // into ninths: 1/9 for the spacer, 3/9 for the select-service label and 5/9 for the
        // description.
        mTitleLayout.removeView(mTitleTx);
        // A missing extra yields 0, which selects the top page.
        mSerId = getIntent().getIntExtra("ser_id", 0);
        LinearLayout linearLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mTitleLayout.addView(linearLayout, layoutParams);

        TextView tx = new TextView(this);
        LinearLayout.LayoutParams txParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        txParams.weight = 1;
        linearLayout.addView(tx, txParams);

        TextView leftTitleTx = new TextView(this);
        leftTitleTx.getPaint().setTextSize(mSystemUtil.createTextSize(20));
        leftTitleTx.setTextColor(getResources().getColor(R.color.color_c10037));
        LinearLayout.LayoutParams leftTitleTxParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftTitleTxParams.weight = 3;
        linearLayout.addView(leftTitleTx, leftTitleTxParams);

        TextView rightTitleTx = new TextView(this);
        rightTitleTx.getPaint().setTextSize(mSystemUtil.createTextSize(20));
        rightTitleTx.setTextColor(getResources().getColor(R.color.color_c10037));
        LinearLayout.LayoutParams rightTitleTxParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightTitleTxParams.weight = 5;
        rightTitleTxParams.leftMargin = mSystemUtil.getCurrentWidth(50);
        linearLayout.addView(rightTitleTx, rightTitleTxParams);
        mTopTx.setText(R.string.system_service);
        leftTitleTx.setText(R.string.select_service);
        rightTitleTx.setText(R.string.describe);
        initContentRecyclerView();
    }

    private void initContentRecyclerView () {
        // The view is inflated with attachToRoot false and added by hand, so its layout params are
        // generated against mContentLayout.
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_recy_view, mContentLayout, false);
        mContentLayout.addView(inflate);
        RecyclerView recyView = inflate.findViewById(R.id.recy_view);
        recyView.setNestedScrollingEnabled(false);
        mAdapter = new ServiceListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyView.setLayoutManager(linearLayoutManager);
        recyView.setAdapter(mAdapter);
        // Posting to the decor view delays the query until the view hierarchy is attached; the
        // data then arrives through mHandler.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mHandler.obtainMessage(1).sendToTarget();
            }
        });

        mAdapter.setIOnItemClickListener(new IOnItemClickListener() {
            @Override
            public void selectItem(int position, int id) {
                LogUtil.d("selectItem", id + "————————");
                // Every branch assigns mIntent, so startActivity always receives the intent built
                // for this tap. The Type extra of 1 for id 7 and 5 for id 16 is passed on to
                // LoginActivity.
                switch (id) {
                    case 7:
                        mIntent = new Intent(ServiceListActivity.this, LoginActivity.class);
                        mIntent.putExtra("Type", 1);
                        break;
                    case 16:
                        mIntent = new Intent(ServiceListActivity.this, LoginActivity.class);
                        mIntent.putExtra("Type", 5);
                        break;
                    case 1:
                        mIntent = new Intent(ServiceListActivity.this, SizzleLoopActivity.class);
                        break;
                    default:
                        // An id that appears as some row's ser_page opens a nested list filtered
                        // to it; for example, tapping id 12 opens ServiceListActivity with ser_id
                        // 12 if any row has ser_page 12.
                        if (mList.contains(id)) {
                            mIntent = new Intent(ServiceListActivity.this, ServiceListActivity.class);
                            mIntent.putExtra("ser_id", id);
                        } else {
                            // Leaf entries open DataInfoActivity with data type 2, the current top
                            // title, the tapped row's name and its id.
                            mIntent = new Intent(ServiceListActivity.this, DataInfoActivity.class);
                            mIntent.putExtra("Data_Type", 2);
                            mIntent.putExtra("Top_Title", mTopTx.getText().toString());
                            mIntent.putExtra("Title", mDataList.get(position).getSer_name());
                            mIntent.putExtra("ser_id", id);
                        }
                        break;
                }
                startActivity(mIntent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending load message so that loadDatas cannot run after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
