/*
 * Binds Ex_Mstr exercises into a RecyclerView as a thumbnail, a name and a selection tick, looking
 * up each thumbnail by name from the exercise id at bind time. A mode flag fixed at construction
 * decides what a tap does. It either reports the tap to the IOnItemClickListener with the position
 * and exercise id, or toggles the bean's select flag and rebinds. A touch listener frames the
 * thumbnail while a finger is down.
 */
package com.torrilin.pro7pr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.bean.Ex_Mstr;
import com.torrilin.pro7pr.listener.IOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SingleMotionAdapter extends RecyclerView.Adapter<SingleMotionAdapter.ViewHolder> {

    private final Context mContext;
    private List<Ex_Mstr> mLists = new ArrayList<>();
    /**
     * When true, taps toggle selection on the beans; when false, taps go to the listener.
     */
    private final boolean mIsCollect;

    public SingleMotionAdapter(Context context, boolean is_collect) {
        mContext = context;
        mIsCollect = is_collect;
    }

    private IOnItemClickListener mListener;
    public void setIOnItemClickListener(IOnItemClickListener listener){
        mListener = listener;
    }

    public void setDatas(List<Ex_Mstr> list){

        mLists = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_motion_item, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final Ex_Mstr exMstr = mLists.get(position);
        // thumbnail drawables are named "thub_" followed by the exercise id
        int resourceId = mContext.getResources().getIdentifier("thub_" + String.valueOf(exMstr.getEx_id()),
                "drawable", mContext.getPackageName());
        // For exercise id 42 the lookup is thub_42; getIdentifier returns 0 when no drawable has
        // that name.
        holder.mImg.setImageResource(resourceId);
        holder.mTitleTx.setText(exMstr.getEx_name());
        // Snapshot for the toggle below; each toggle rebinds all rows, so the next bind reads the
        // updated flag.
        final boolean isSelect = exMstr.isSelect();
        holder.mSelectImg.setVisibility(isSelect? View.VISIBLE: View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mIsCollect){
                    if(mListener != null){
                        mListener.selectItem(position, exMstr.getEx_id());
                    }
                }else{
                    exMstr.setSelect(!isSelect);
                    notifyDataSetChanged();
                }

            }
        });

        // Set on every bind, so a recycled holder always gets a listener that refers to its
        // current image view.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Frames the thumbnail while it is pressed; the cases below clear the
                        // frame when the gesture ends, is cancelled or moves outside.
                        holder.mImg.setBackgroundResource(R.drawable.imageviewboundshape);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        holder.mImg.setBackgroundResource(0);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs and the click listener above still fires.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists == null? 0:mLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImg;
        private TextView mTitleTx;
        private ImageView mSelectImg;

        public ViewHolder(View itemView) {
            super(itemView);

            mImg = (ImageView) itemView.findViewById(R.id.img);
            mSelectImg = (ImageView) itemView.findViewById(R.id.select_img);
            mTitleTx = (TextView) itemView.findViewById(R.id.title_tx);
        }
    }

}
