/*
 * Caches the title text and delete icon of one list row, so a RecyclerView adapter can fill and
 * reuse that row without looking the views up again.
 */
package com.torrilin.pro7pr.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrilin.pro7pr.R;

public class CollectViewHolder extends RecyclerView.ViewHolder {

    public TextView mTitleTx;

    public ImageView mDeleteBtn;

    /**
     * Both lookups run once, when the row view is first created.
     */
    public CollectViewHolder(View itemView) {
        super(itemView);
        mTitleTx = itemView.findViewById(R.id.title_tx);
        mDeleteBtn = itemView.findViewById(R.id.delete_btn);
    }
}
