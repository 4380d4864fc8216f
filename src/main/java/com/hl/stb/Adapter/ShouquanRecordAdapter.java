/*
 * Recycler adapter over a list of strings for authorization record rows. Each row is inflated from
 * item_shouquanrecord and held by an ItemHolder with a picture view, a name view and a time view.
 */
package com.hl.stb.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.stb.R;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class ShouquanRecordAdapter extends BaseRecyclerAdapter<String> {

    public ShouquanRecordAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ShouquanRecordAdapter.ItemHolder(inflate(parent, R.layout.item_shouquanrecord));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, final int position) {
        // createView only ever returns an ItemHolder, and this cast relies on that.
        ItemHolder h = (ItemHolder) holder;
        String item = getItem(position);
        h.txt_time.setText(String.format("时间:%1$s", ""));
    }


    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private ImageView img_head;
        private TextView txt_name;
        private TextView txt_time;

        public ItemHolder(View v) {
            super(v);
            txt_name = getView(v, R.id.txt_name);
            txt_time = getView(v, R.id.txt_time);
            img_head = getView(v, R.id.img_head);
        }

        @Override
        public void onClick(View v) {
            // Reports the clicked view's id, the item at the holder's adapter position and that
            // position, but only when a listener is set.
            if (getListener() != null) {
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
