/*
 * Inflates one title-and-content item into mContentLayout and fills it, along with the page
 * header, from a single LitePal row picked by the intent extras and the current country.
 */
package com.torrilin.pro7pr.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.bean.Pro7Data;
import com.torrilin.pro7pr.bean.Service_Data;
import com.torrilin.pro7pr.util.LitePalUtil;

import org.litepal.LitePal;

/**
 * One page of text: Data_Type 2 is the Service_Data row of ser_id, any other type the Pro7Data
 * row of that type_id and Data_Id (0, the contact page, when absent).
 */
public class DataInfoActivity extends BaseActivity {

    @Override
    protected void initView() {
        setButtonVisibility(View.GONE, View.VISIBLE, View.VISIBLE);
        // A missing Data_Type gives 0, which takes the Pro7Data branch with type_id 0.
        int dataType = getIntent().getIntExtra("Data_Type", 0);

        View view = LayoutInflater.from(this).inflate(R.layout.datas_item, mContentLayout, false);
        mContentLayout.addView(view);
        TextView titleTx = view.findViewById(R.id.title_tx);
        TextView contentTx = view.findViewById(R.id.content_tx);

        // Selects the database before querying, since DataListActivity leaves LitePal on the
        // user-info database after its collect queries.
        LitePalUtil.useDefault();
        if (dataType == 2) {
            mTopTx.setText(getIntent().getStringExtra("Top_Title"));
            mTitleTx.setText(getIntent().getStringExtra("Title"));
            Service_Data data = LitePal.where("ser_id = ? and country = ?",
                    String.valueOf(getIntent().getIntExtra("ser_id", 0)), getCountry()).findFirst(Service_Data.class);
            // With no matching row the item stays blank, while the headers above were already set
            // from the extras.
            if (data != null) {
                titleTx.setText(data.getSer_name());
                contentTx.setText(data.getSer_cont());
            }
        } else {
            int dataId = getIntent().getIntExtra("Data_Id", 0);
            Pro7Data data = LitePal.where("country = ? and type_id = ? and data_id = ?", getCountry(),
                    String.valueOf(dataType), String.valueOf(dataId)).findFirst(Pro7Data.class);
            if (data != null) {
                // A Top_Title extra, as DataListActivity passes, wins over the row title for the
                // top bar.
                mTopTx.setText(getIntent().hasExtra("Top_Title") ? getIntent().getStringExtra("Top_Title") : data.getTitle());
                mTitleTx.setText(data.getTitle());
                titleTx.setText(data.getTitle());
                contentTx.setText(data.getContent());
            }
        }
    }
}
