/*
 * Shows a fixed list of country choices, each a flag drawable paired with a name from the
 * country_array string resource. The row count comes from the flag table. The same position
 * indexes both the flag table and the name array, so the two must stay in matching order. A tap
 * reports the position, the flag resource id and 0 to an IOnItemClickCountryListener.
 */
package com.torrilin.pro7pr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.listener.IOnItemClickCountryListener;

public class LanguageCountryAdapter extends RecyclerView.Adapter<LanguageCountryAdapter.ViewHolder> {

    private final Context mContext;
    private final String[] mCountryArray;
    /**
     * Twelve flags, so twelve rows; the string array must hold at least twelve names in the same
     * order, or binding a row throws ArrayIndexOutOfBoundsException.
     */
    private int[] imgResources = new int[]{
            R.drawable.flag_us,
            R.drawable.flag_de,
            R.drawable.flag_es,
            R.drawable.flag_fr,
            R.drawable.flag_it,
            R.drawable.flag_jp,
            R.drawable.flag_nl,
            R.drawable.flag_pt,
            R.drawable.flag_ru,
            R.drawable.flag_cn,
            R.drawable.flag_cz,
            R.drawable.flag_se
    };
    public LanguageCountryAdapter(Context context) {
        mContext = context;
        // Loaded once at construction, so the names do not change with a later configuration
        // change until the adapter is rebuilt.
        mCountryArray = context.getResources().getStringArray(R.array.country_array);
    }

    private IOnItemClickCountryListener mListener;

    public void setOnItemClickListener(IOnItemClickCountryListener listener){
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lang_coun_item, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final int imgResource = imgResources[position];
        holder.mImg.setImageResource(imgResource);
        holder.mStr.setText(mCountryArray[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    // Hands over the flag resource id already resolved for this row; the third
                    // argument is always 0.
                    mListener.selectItem(position, imgResource, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgResources.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImg;
        private TextView mStr;
        public ViewHolder(View itemView) {
            super(itemView);

            mImg = (ImageView) itemView.findViewById(R.id.img);
            mStr = (TextView) itemView.findViewById(R.id.str);
        }
    }

}
