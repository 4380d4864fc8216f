/*
 * Recycler adapter for a history of authorizations: each row shows a head picture, a name and the
 * authorization time, with "--" for an empty name or time. createView inflates the row and wraps
 * it in ItemHolder, and bindViewData fills that holder's views from the item at the given
 * position.
 */
package com.hl.stb.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.stb.Bean.ShouquanBean;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class ShouquanHisAdapter extends BaseRecyclerAdapter<ShouquanBean> {

    public ShouquanHisAdapter(Context context, List<ShouquanBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ShouquanHisAdapter.ItemHolder(inflate(parent, R.layout.item_shouquanhis));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder h = (ItemHolder) holder;
        ShouquanBean item = getItem(position);
        //头像
        ComUtil.displayHead(getContext(), h.img_head, item.getHeadPic());
        h.txt_shopname.setText(HyUtil.isNoEmpty(item.getName()) ? item.getName() : "--");
        // %1$s takes the first argument: the auth time as formatted by
        // ComUtil.getDateToStringNo1000, or "--" when the time string is empty.
        h.txt_time.setText(String.format("认证时间:%1$s",HyUtil.isNoEmpty(item.getAuthTime()) ? ComUtil.getDateToStringNo1000(item.getAuthTime()) : "--"));
    }


    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private ImageView img_head;
        private TextView txt_shopname;
        private TextView txt_time;

        public ItemHolder(View v) {
            super(v);
            txt_shopname = getView(v, R.id.txt_shopname);
            txt_time = getView(v, R.id.txt_time);
            img_head = getView(v, R.id.img_head);
        }

        @Override
        public void onClick(View v) {
            // Forwards the clicked view's id, the item and the holder's current adapter position
            // to the adapter's listener, and does nothing when no listener is set.
            if (getListener() != null) {
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
