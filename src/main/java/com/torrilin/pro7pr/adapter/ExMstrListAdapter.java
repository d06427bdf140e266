/*
 * Lists Ex_Mstr exercises in the shared datas_item layout, with the display name as title and the
 * procedure as content. The caller supplies the list through setDatas and receives taps through
 * IOnItemClickListener. The exercise id is passed alongside the row position so the listener can
 * act on the record directly.
 */
package com.torrilin.pro7pr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.adapter.viewholder.DatasViewHolder;
import com.torrilin.pro7pr.bean.Ex_Mstr;
import com.torrilin.pro7pr.listener.IOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ExMstrListAdapter extends RecyclerView.Adapter<DatasViewHolder> {

    private final Context mContext;
    private List<Ex_Mstr> mLists = new ArrayList<>();

    /**
     * Stores the caller's list reference as given and redraws all rows; a null list shows as empty
     * through getItemCount.
     */
    public void setDatas(List<Ex_Mstr> list){

        mLists = list;
        notifyDataSetChanged();
    }
    public ExMstrListAdapter(Context context) {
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

        final Ex_Mstr exMstr = mLists.get(position);
        holder.mTitleTx.setText(exMstr.getEx_dispname());
        holder.mContentTx.setText(exMstr.getEx_procedure());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    // Puts the exercise id in the second slot, where CollectAdapter sends an
                    // action code instead.
                    mListener.selectItem(position, exMstr.getEx_id());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists == null? 0:mLists.size();
    }
}
