/*
 * Loads the motions of one group from the default LitePal database into a three-column grid. When
 * opened with Is_Collect, it lets the user save a selection to the user-info database. initView
 * reads the intent extras and builds the adapter, then posts a message so loadDatas runs later on
 * the UI thread, after mIsCollect, mDataType and mAdapter are set. In collect mode, loadDatas
 * pre-marks already saved motions, and GO_BTN replaces the stored set with the current selection
 * and then notifies listeners over EventBus. In browse mode, an item tap opens
 * SingleMotionStartActivity instead.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.adapter.SingleMotionAdapter;
import com.torrilin.pro7pr.bean.Ex_Mstr;
import com.torrilin.pro7pr.bean.User_Collect;
import com.torrilin.pro7pr.listener.IOnItemClickListener;
import com.torrilin.pro7pr.ui.dialog.ConfirmDialog;
import com.torrilin.pro7pr.util.LitePalUtil;

import java.util.List;

import org.litepal.LitePal;
import org.simple.eventbus.EventBus;

/**
 * Grid of motions for one group, three per row. In collect mode, items can be selected, and GO_BTN
 * saves them as the user's collection.
 */
public class SingleMotionDataActivity extends BaseActivity {

    /**
     * Group number from the Data_Type extra, or 0 if absent. It is used as ex_group when loading
     * and as data_type in collection rows.
     */
    private int mDataType;
    private Intent mIntent;
    private boolean mIsCollect;
    private SingleMotionAdapter mAdapter;
    /**
     * Null until loadDatas runs; setCollect iterates over it.
     */
    private List<Ex_Mstr> mExMstrList;

    /**
     * Created on the main thread, so message 1 runs loadDatas there and the adapter is updated on
     * the UI thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    loadDatas();
                    break;
            }
        }
    };

    private void loadDatas(){
        // Selects the default database for the motion query. The switch is needed on every load
        // because the collect branch and setCollect leave the user-info database selected.
        LitePalUtil.useDefault();
        mExMstrList = LitePal.where("ex_group = ? and ex_use = 1 and country = ?",
                String.valueOf(mDataType),getCountry()).find(Ex_Mstr.class);

        if (mIsCollect){
            // mark the motions the user has already collected
            LitePalUtil.useUserInfo();
            List<User_Collect> collectList = LitePal.where("username = ? and type = 1 and data_type = ?",
                    getUserName(),String.valueOf(mDataType)).find(User_Collect.class);
            // Matching by id: a motion is marked when any collection row for this user and group
            // has its ex_id as data_id. Marks are only ever set here, on objects freshly returned
            // by the query above.
            for (Ex_Mstr bean : mExMstrList){
                int exId = bean.getEx_id();
                for (User_Collect info : collectList){
                    if (exId == info.getData_id()){
                        bean.setSelect(true);
                    }
                }
            }
        }
        // The beans carry their select flags into the adapter, so saved motions appear marked from
        // the start.
        mAdapter.setDatas(mExMstrList);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Must be read before initContentRecyclerView, because the adapter is constructed with
        // this flag.
        mIsCollect = getIntent().getBooleanExtra("Is_Collect",false);
        if (mIsCollect){
            setButtonVisibility(View.VISIBLE,View.VISIBLE,View.VISIBLE);
            mGoBtn.setText(R.string.confirm_go);
        }else {
            setButtonVisibility(View.GONE,View.VISIBLE,View.VISIBLE);
        }

        mDataType = getIntent().getIntExtra("Data_Type",0);

        String topStr = getIntent().getStringExtra("Top_Title");
        mTopTx.setText(topStr);

        mTitleTx.setText(R.string.select_one_motion);

        initContentRecyclerView();

        // Posting to the decor view defers the load until after initView returns, so loadDatas
        // sees every field set here.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mHandler.obtainMessage(1).sendToTarget();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The base class's button handling runs first; only GO_BTN is handled here.
        super.onClick(view);
        switch (view.getId()){
            case GO_BTN:
                setCollect();
                break;
        }
    }

    private void setCollect(){
        final String userName = getUserName();
        LitePalUtil.useUserInfo();
        // Replace rather than merge. Every type 1 row for this user and group is deleted first,
        // then one row is saved per selected motion, so an unselected item drops out. save writes
        // to the user-info database chosen above.
        LitePal.deleteAll(User_Collect.class,"username = ? and type = 1 and data_type = ?",userName,String.valueOf(mDataType));

        int count = 0;
        for (Ex_Mstr bean : mExMstrList){
            if (bean.isSelect()){
                User_Collect userCollect = new User_Collect();
                userCollect.setUsername(userName);
                userCollect.setData_id(bean.getEx_id());
                userCollect.setTitle(bean.getEx_name());
                userCollect.setData_type(mDataType);
                userCollect.setType(1);
                userCollect.save();
                count++;
            }
        }

        // count is the number of rows saved; for example, three selected motions give 3 in the
        // add_success text.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContentTx(String.format(getResources().getString(R.string.add_success),count));
        dialog.show();
        dialog.setIOnConfirmListener(new ConfirmDialog.IOnConfirmListener() {
            @Override
            public void onConfirm() {
                // Listeners on this tag are told the user's collection changed, just before the
                // screen closes.
                EventBus.getDefault().post(true,"UpDate_UserInfo_Tag");
                finish();
            }
        });
    }

    private void initContentRecyclerView(){
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_recy_view,mContentLayout,false);
        mContentLayout.addView(inflate);

        RecyclerView recyView = (RecyclerView) inflate.findViewById(R.id.recy_view);
        recyView.setBackgroundColor(Color.WHITE);
        // Leaves scrolling to the enclosing container rather than the grid.
        recyView.setNestedScrollingEnabled(false);
        mAdapter = new SingleMotionAdapter(this,mIsCollect);
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        recyView.setLayoutManager(layoutManager);
        recyView.setAdapter(mAdapter);

        mAdapter.setIOnItemClickListener(new IOnItemClickListener() {
            @Override
            public void selectItem(int position, int id) {
                // In collect mode, taps do nothing here. Otherwise the title, the group and the
                // tapped motion's id are forwarded.
                if (!mIsCollect){
                    mIntent = new Intent(SingleMotionDataActivity.this,SingleMotionStartActivity.class);
                    mIntent.putExtra("Top_Title",mTopTx.getText().toString());
                    mIntent.putExtra("Data_Type",mDataType);
                    mIntent.putExtra("ex_id",id);
                    startActivity(mIntent);
                }
            }
        });
    }
}
