/*
 * Lists Service_Data records in the shared datas_item layout, with the service name as title and
 * the description as content. The caller loads the list with setDatas and registers an
 * IOnItemClickListener. That listener gets the row position and the service id when a row is
 * tapped.
 */
package com.torrilin.pro7pr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.adapter.viewholder.DatasViewHolder;
import com.torrilin.pro7pr.bean.Service_Data;
import com.torrilin.pro7pr.listener.IOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceListAdapter extends RecyclerView.Adapter<DatasViewHolder> {

    private final Context mContext;
    private List<Service_Data> mLists = new ArrayList<>();

    /**
     * Keeps the reference given and rebinds every row; a null list shows as empty.
     */
    public void setDatas(List<Service_Data> list){

        mLists = list;
        notifyDataSetChanged();
    }
    public ServiceListAdapter(Context context) {
        mContext = context;
    }

    private IOnItemClickListener mListener;
    public void setIOnItemClickListener(IOnItemClickListener listener){
        mListener = listener;
    }

    @Override
    public DatasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.datas_item, parent, false);
        return new DatasViewHolder(view);
    }
    @Override
    public void onBindViewHolder(DatasViewHolder holder, final int position) {

        final Service_Data data = mLists.get(position);
        holder.mTitleTx.setText(data.getSer_name());
        holder.mContentTx.setText(data.getSer_desc());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    // The service id is read from the bean captured at bind time, so it matches
                    // the row as it was last bound.
                    mListener.selectItem(position, data.getSer_id());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists == null? 0:mLists.size();
    }
}
