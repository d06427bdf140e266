/*
 * Binds Pro7Data items (title, content and a selection tick) into a RecyclerView in one of two
 * modes fixed at construction. Without collect mode, a row tap is forwarded to the
 * IOnItemClickListener. In collect mode, the tap toggles the item's own select flag and rebinds,
 * so the selection lives in the beans the caller passed to setDatas.
 */
package com.torrilin.pro7pr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.adapter.viewholder.DatasViewHolder;
import com.torrilin.pro7pr.bean.Pro7Data;
import com.torrilin.pro7pr.listener.IOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DatasAdapter extends RecyclerView.Adapter<DatasViewHolder> {

    private final Context mContext;
    private List<Pro7Data> mLists = new ArrayList<>();
    /**
     * When true, taps toggle selection locally; when false, taps are reported to the listener.
     */
    private final boolean mIsCollect;

    public void setDatas(List<Pro7Data> list){

        mLists = list;
        notifyDataSetChanged();
    }
    public DatasAdapter(Context context, boolean is_collect) {
        mContext = context;
        mIsCollect = is_collect;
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
        final Pro7Data pro7Data = mLists.get(position);
        holder.mTitleTx.setText(pro7Data.getTitle());
        holder.mContentTx.setText(pro7Data.getContent());
        // Read at bind time; the click handler flips this snapshot, which stays current because
        // every toggle triggers a full rebind.
        final boolean isSelect = pro7Data.isIs_select();
        holder.mSelectImg.setVisibility(isSelect? View.VISIBLE: View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mIsCollect){
                    if(mListener != null){
                        // The second argument is always 0 here, so only the position identifies
                        // the item.
                        mListener.selectItem(position, 0);
                    }
                }else{
                    pro7Data.setIs_select(!isSelect);
                    notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists == null? 0:mLists.size();
    }
}
