/*
 * Builds RecyclerView rows from item_renzhengrecord, one per string, and caches each row's four
 * text views in an ItemHolder. The base adapter calls createView for new holders and bindViewData
 * with the position to show.
 */
package com.hl.stb.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.stb.R;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class RenzhengRecordAdapter extends BaseRecyclerAdapter<String> {
    public RenzhengRecordAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_renzhengrecord));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        String item = getItem(position);
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {

        private TextView txt_finishrecord;
        private TextView txt_status;
        private TextView txt_renzhengrecord;
        private TextView txt_renzhengtime;

        public ItemHolder(View v) {
            super(v);
            txt_finishrecord = getView(v, R.id.txt_finishrecord);
            txt_status = getView(v, R.id.txt_status);
            txt_renzhengrecord = getView(v, R.id.txt_renzhengrecord);
            txt_renzhengtime = getView(v, R.id.txt_renzhengtime);
        }

        @Override
        public void onClick(View v) {
            // The view id, the item and the adapter position go to the base class's listener only
            // when one is set. The position is read at click time, so it tracks moves after
            // binding.
            if (getListener() != null) getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
        }
    }

}
