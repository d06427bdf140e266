/*
 * Caches a title text, a content text and a selection image from one inflated row, so an adapter
 * can set them on each bind without calling findViewById again.
 */
package com.torrilin.pro7pr.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrilin.pro7pr.R;

public class DatasViewHolder extends RecyclerView.ViewHolder {
    public TextView mTitleTx;
    public TextView mContentTx;
    public ImageView mSelectImg;

    public DatasViewHolder(View itemView) {
        super(itemView);
        mTitleTx = itemView.findViewById(R.id.title_tx);
        mContentTx = itemView.findViewById(R.id.content_tx);
        mSelectImg = itemView.findViewById(R.id.select_img);
    }
}
