/*
 * Shows one type of Pro7Data row in a RecyclerView through DatasAdapter. In collect mode it lets
 * the user choose which rows are stored as User_Collect rows. initView builds the page and then
 * defers loadDatas through a decor-view post and a handler message. loadDatas fills mDataList,
 * which both the item click handler and setCollect read by position or flag. Each query first
 * switches LitePal between the default and user-info databases, so the order of those switch calls
 * and queries matters.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.adapter.DatasAdapter;
import com.torrilin.pro7pr.bean.Pro7Data;
import com.torrilin.pro7pr.bean.User_Collect;
import com.torrilin.pro7pr.listener.IOnItemClickListener;
import com.torrilin.pro7pr.ui.dialog.ConfirmDialog;
import com.torrilin.pro7pr.util.LitePalUtil;

import java.util.List;

import org.litepal.LitePal;
import org.simple.eventbus.EventBus;

/**
 * Pro7Data rows of one type_id (Data_Type) for the current country: help pages (1) open
 * DataInfoActivity; in collect mode (programs 4-6) rows are marked and GO_BTN saves them as the
 * user's collected programs.
 */
public class DataListActivity extends BaseActivity {

    private int mDataType;
    private boolean mIsCollect;
    private DatasAdapter mAdapter;
    private List<Pro7Data> mDataList;
    private Intent mIntent;

    /**
     * Message 1 is the only one handled; it runs loadDatas on the thread that created the
     * activity.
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

    private void loadDatas() {
        LitePalUtil.useDefault();
        // Rows come back ordered by data_id, so list positions follow data_id order.
        mDataList = LitePal.where("country = ? and type_id = ?", getCountry(), String.valueOf(mDataType))
                .order("data_id asc").find(Pro7Data.class);
        if (mIsCollect) {
            // mark the programs the user has already collected
            LitePalUtil.useUserInfo();
            // Matching is by data_id. For example, rows with data_id 1, 2 and 3 and one collect
            // row with data_id 2 mark only the second row.
            List<User_Collect> collectList = LitePal.where("username = ? and type = 2 and data_type = ?",
                    getUserName(), String.valueOf(mDataType)).find(User_Collect.class);
            for (Pro7Data bean : mDataList) {
                for (User_Collect info : collectList) {
                    if (bean.getData_id() == info.getData_id()) {
                        // Marks are only set here; a row with no match keeps the value it was
                        // loaded with.
                        bean.setIs_select(true);
                    }
                }
            }
        }
        mAdapter.setDatas(mDataList);
    }

    @Override
    protected void initView() {
        mIsCollect = getIntent().getBooleanExtra("Is_Collect", false);
        if (mIsCollect) {
            setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);
            mGoBtn.setText(R.string.confirm_go);
        } else {
            setButtonVisibility(View.GONE, View.VISIBLE, View.VISIBLE);
        }
        mDataType = getIntent().getIntExtra("Data_Type", 0);
        // Types 4 to 6 get their program name as the top text; any other type, including the help
        // list, shows the help title.
        switch (mDataType) {
            case 4:
                mTopTx.setText(R.string.program_feel_good);
                break;
            case 5:
                mTopTx.setText(R.string.program_spirited);
                break;
            case 6:
                mTopTx.setText(R.string.program_be_full);
                break;
            default:
                mTopTx.setText(R.string.help);
                break;
        }
        mTitleTx.setText(mIsCollect ? R.string.select_program : R.string.describe);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_recy_view, mContentLayout, false);
        mContentLayout.addView(view);
        RecyclerView recyView = view.findViewById(R.id.recy_view);
        recyView.setNestedScrollingEnabled(false);
        mAdapter = new DatasAdapter(this, mIsCollect);
        recyView.setLayoutManager(new LinearLayoutManager(this));
        recyView.setAdapter(mAdapter);
        mAdapter.setIOnItemClickListener(new IOnItemClickListener() {
            @Override
            public void selectItem(int position, int value) {
                Pro7Data data = mDataList.get(position);
                mIntent = new Intent(DataListActivity.this, DataInfoActivity.class);
                mIntent.putExtra("Data_Type", mDataType);
                mIntent.putExtra("Data_Id", data.getData_id());
                mIntent.putExtra("Title", data.getTitle());
                // The current top text is passed so that DataInfoActivity shows the same header
                // instead of the row title.
                mIntent.putExtra("Top_Title", mTopTx.getText().toString());
                startActivity(mIntent);
            }
        });

        // Posting to the decor view and then sending message 1 runs the first query after initView
        // has returned and the window's views are attached, not during setup.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mHandler.obtainMessage(1).sendToTarget();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case GO_BTN:
                setCollect();
                break;
        }
    }

    /**
     * Replaces the user's collected programs of this type with the marked rows.
     */
    private void setCollect() {
        String userName = getUserName();
        LitePalUtil.useUserInfo();
        // Deleting first and then inserting the marked rows makes the stored set equal the current
        // marks. With nothing marked, all of this type's program favourites are removed and count
        // stays 0.
        LitePal.deleteAll(User_Collect.class, "username = ? and type = 2 and data_type = ?", userName, String.valueOf(mDataType));

        int count = 0;
        for (Pro7Data bean : mDataList) {
            if (bean.isIs_select()) {
                User_Collect userCollect = new User_Collect();
                userCollect.setUsername(userName);
                userCollect.setData_id(bean.getData_id());
                userCollect.setTitle(bean.getTitle());
                userCollect.setData_type(mDataType);
                userCollect.setType(2);
                userCollect.save();
                count++;
            }
        }

        ConfirmDialog dialog = new ConfirmDialog(this);
        // For example, three marked rows give add_success formatted with 3.
        dialog.setContentTx(String.format(getResources().getString(R.string.add_success), count));
        dialog.show();
        dialog.setIOnConfirmListener(new ConfirmDialog.IOnConfirmListener() {
            @Override
            public void onConfirm() {
                // Subscribers registered for this tag are notified before the screen closes.
                EventBus.getDefault().post(true, "UpDate_UserInfo_Tag");
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a load message that is still queued, so loadDatas cannot run after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }
}
