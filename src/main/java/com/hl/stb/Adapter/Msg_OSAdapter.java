/*
 * Binds system messages to rows that hold two alternative layouts, a text block and a picture
 * block, with only one visible per item. Every bind fills the title, content and time of both
 * blocks, loads the picture, and sizes the picture to the screen width at a 2:1 ratio. Taps on
 * either block or on the picture-detail view go to the base class's listener, if one is set, with
 * the tapped view's id.
 */
package com.hl.stb.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.stb.Bean.Msg.MsgBean;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.KeyValueView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class Msg_OSAdapter extends BaseRecyclerAdapter<MsgBean> {
    /**
     * Screen width in pixels, read once when the adapter is created; later size changes are not
     * picked up.
     */
    private int width = getContext().getResources().getDisplayMetrics().widthPixels;

    public Msg_OSAdapter(Context context, List<MsgBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_msg_content));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        MsgBean item = getItem(position);
        // types ending in "1" use the picture layout, others the text layout
        if (item.getType().endsWith("1")) {
            h.lly_content.setVisibility(View.GONE);
            h.lly_piccontent.setVisibility(View.VISIBLE);
        } else {
            h.lly_content.setVisibility(View.VISIBLE);
            h.lly_piccontent.setVisibility(View.GONE);
        }
        // Both blocks get the same time, title and content, so switching visibility needs no other
        // change. An empty time shows "时间未知" ("time unknown").
        h.txt_contenttime.setText(HyUtil.isNoEmpty(item.getCreateTime()) ? ComUtil.getDateToStringNo1000(item.getCreateTime()) : "时间未知");
        h.txt_pictime.setText(HyUtil.isNoEmpty(item.getCreateTime()) ? ComUtil.getDateToStringNo1000(item.getCreateTime()) : "时间未知");
        h.txt_contenttitle.setText(HyUtil.isNoEmpty(item.getTitle()) ? item.getTitle() : "--");
        h.txt_pictitle.setText(HyUtil.isNoEmpty(item.getTitle()) ? item.getTitle() : "--");
        h.txt_contentcontent.setText(HyUtil.isNoEmpty(item.getContent()) ? item.getContent() : "--");
        h.txt_piccontent.setText(HyUtil.isNoEmpty(item.getContent()) ? item.getContent() : "--");
        // The picture is loaded even for text-layout items, whose picture block is hidden.
        ComUtil.displayImage(getContext(), h.img_picback, item.getPicurl());
        // On a screen 1080 pixels wide, the picture is set to 1080 by 540 pixels.
        h.img_picback.getLayoutParams().width = width;
        h.img_picback.getLayoutParams().height = width / 2;
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {

        private LinearLayout lly_content;
        private TextView txt_contenttime;
        private TextView txt_contenttitle;
        private TextView txt_contentcontent;
        private LinearLayout lly_piccontent;
        private TextView txt_pictime;
        private TextView txt_pictitle;
        private TextView txt_piccontent;
        private KeyValueView nav_picdetail;
        private ImageView img_picback;

        public ItemHolder(View v) {
            super(v);
            lly_content = getView(v, R.id.lly_content);
            txt_contenttime = getView(v, R.id.txt_contenttime);
            txt_contenttitle = getView(v, R.id.txt_contenttitle);
            txt_contentcontent = getView(v, R.id.txt_contentcontent);
            lly_piccontent = getView(v, R.id.lly_piccontent);
            txt_pictime = getView(v, R.id.txt_pictime);
            txt_pictitle = getView(v, R.id.txt_pictitle);
            txt_piccontent = getView(v, R.id.txt_piccontent);
            nav_picdetail = getView(v, R.id.nav_picdetail);
            nav_picdetail.setOnClickListener(this);
            img_picback = getView(v, R.id.img_picback);
            lly_content.setOnClickListener(this);
            lly_piccontent.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The ids of lly_content, lly_piccontent and nav_picdetail tell the receiver which
            // part was tapped.
            if (getListener() != null) getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
        }
    }

}
