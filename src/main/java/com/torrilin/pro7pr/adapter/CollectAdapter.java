/*
 * Feeds a RecyclerView with User_Collect rows, each showing a title, an optional delete button and
 * a highlight on the last tapped row. The owner supplies the list through setDatas, switches
 * delete mode with setIsDelete and registers an IOnItemClickListener. Rows report taps back
 * through that listener as a position plus a code saying which control was hit.
 */
package com.torrilin.pro7pr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.adapter.viewholder.CollectViewHolder;
import com.torrilin.pro7pr.bean.User_Collect;
import com.torrilin.pro7pr.listener.IOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectViewHolder> {

    private final Context mContext;
    /**
     * Starts empty so getItemCount works before setDatas is called; if setDatas later stores null,
     * getItemCount treats it as zero rows.
     */
    private List<User_Collect> mLists = new ArrayList<>();

    private IOnItemClickListener mListener;

    private boolean mIsDelete;
    public void setDatas(List<User_Collect> list){

        mLists = list;
        // Clearing the highlight keeps an index from the old list from lighting up an unrelated
        // row in the new one.
        mSelectPosition = -1;
        notifyDataSetChanged();
    }

    public void setIsDelete(boolean is_delete){
        mIsDelete = is_delete;
        notifyDataSetChanged();
    }

    public boolean isDelete(){
        return mIsDelete;
    }
    public CollectAdapter(Context context) {
        mContext = context;
    }
    /**
     * Index of the highlighted row, with -1 meaning none; a row tap sets it and setDatas clears
     * it.
     */
    private int mSelectPosition = -1;
    public void setIOnItemClickListener(IOnItemClickListener listener){
        mListener = listener;
    }

    @Override
    public CollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.collect_item, parent, false);
        return new CollectViewHolder(view);
    }
    @Override
    public void onBindViewHolder(CollectViewHolder holder, final int position) {
        final User_Collect bean = mLists.get(position);
        String title = bean.getTitle();
        holder.mTitleTx.setText(title);

        if(mIsDelete){
            holder.mDeleteBtn.setVisibility(View.VISIBLE);
        }else{
            holder.mDeleteBtn.setVisibility(View.GONE);
        }

        if(mSelectPosition == position){
            holder.itemView.setBackgroundResource(R.color.color_c10037);
        }else{
            // A recycled holder may still carry another row's highlight, so every unselected row
            // is reset to a transparent background.
            holder.itemView.setBackgroundColor(0x0);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSelectPosition = position;
                // The full rebind is what removes the highlight from the previously selected row.
                notifyDataSetChanged();

                if(mListener != null){
                    // Code 1 marks a row tap; the delete button below sends 0 for the same
                    // position.
                    mListener.selectItem(position, 1);
                }
            }
        });

        holder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.selectItem(position, 0);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mLists == null? 0:mLists.size();
    }
}
