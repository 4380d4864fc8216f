/*
 * Binds auth-related messages to rows built from item_msg_auth. Each row shows the seller's name
 * and head picture, the message text, its creation time, and a red marker for unread items. Taps
 * on the row's click area go to the base class's listener, if one is set, with the view id, the
 * item and the adapter position.
 */
package com.hl.stb.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.stb.Bean.Msg.MsgAuthBean;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class Msg_NoAuthAdapter extends BaseRecyclerAdapter<MsgAuthBean> {
    public Msg_NoAuthAdapter(Context context, List<MsgAuthBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_msg_auth));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        MsgAuthBean item = getItem(position);
        // Items without seller data show "--" and the placeholder in the seller's fields, so a
        // recycled holder keeps nothing of the item it showed before. The read-state check below
        // still runs for every item, so getReadState() must not be null.
        if (item.getSellerData() != null) {
            h.txt_shopname.setText(HyUtil.isNoEmpty(item.getSellerData().getName()) ? item.getSellerData().getName() : "--");
            h.txt_content.setText(HyUtil.isNoEmpty(item.getMsg()) ? item.getMsg() : "--");
            // The head picture URL is passed unchanged to ComUtil.displayImageNohostHead.
            ComUtil.displayImageNohostHead(getContext(), h.img_head, item.getSellerData().getHeadPicUrl());
            h.txt_time.setText(HyUtil.isNoEmpty(item.getCreateTime()) ? ComUtil.getDateToStringNo1000HAMN(item.getCreateTime()) : "--");
        } else {
            h.txt_shopname.setText("--");
            h.txt_content.setText(HyUtil.isNoEmpty(item.getMsg()) ? item.getMsg() : "--");
            ComUtil.displayImageNohostHead(getContext(), h.img_head, null);
            h.txt_time.setText(HyUtil.isNoEmpty(item.getCreateTime()) ? ComUtil.getDateToStringNo1000HAMN(item.getCreateTime()) : "--");
        }
        // unread messages show the red marker
        if (item.getReadState().equals("0")){
            h.lly_red.setVisibility(View.VISIBLE);
        }else {
            h.lly_red.setVisibility(View.GONE);
        }

    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {

        private TextView txt_shopname;
        private TextView txt_content;
        private TextView txt_time;
        private ImageView img_head;
        private LinearLayout lly_red;
        private LinearLayout lly_click;

        public ItemHolder(View v) {
            super(v);
            txt_shopname = getView(v, R.id.txt_shopname);
            txt_content = getView(v, R.id.txt_content);
            txt_time = getView(v, R.id.txt_time);
            img_head = getView(v, R.id.img_head);
            lly_red = getView(v, R.id.lly_red);
            lly_click = getView(v, R.id.lly_click);
            // Only lly_click reports taps; the marker and the other views have no listener.
            lly_click.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter position is read when the tap happens, so it stays correct after items
            // above this one move.
            if (getListener() != null) getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
        }
    }

}
