/*
 * List adapter for authorization messages: each row shows the seller's name and head picture, the
 * message text, the seller's update time and an unread marker. Rows cache their views in a
 * ViewCache kept as the view's tag. Clicks on the row's click area are registered through the base
 * adapter's setOnClickListener with the row position.
 */
package com.hl.stb.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.stb.Bean.Msg.MsgAuthBean;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class ShouquanMsgAdapter extends MyBaseAdapter<MsgAuthBean> {

    public ShouquanMsgAdapter(Context context, List<MsgAuthBean> datas) {
        super(context, datas);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View v, ViewGroup group) {
        ViewCache h = null;
        // A new view is inflated and tagged with its ViewCache here; the getTag below then serves
        // new and recycled views alike.
        if (v == null) {
            v = inflate(R.layout.item_msg_auth);
            h = new ViewCache(v);
        }
        h = (ViewCache) v.getTag();
        MsgAuthBean item = getItem(position);
        // Without seller data, the seller's name, picture and time show "--" and the placeholder,
        // so a recycled row keeps nothing of the message it showed before.
        if (item.getSellerData() != null) {
            h.txt_shopname.setText(HyUtil.isNoEmpty(item.getSellerData().getName()) ? item.getSellerData().getName() : "--");
            h.txt_content.setText(HyUtil.isNoEmpty(item.getMsg()) ? item.getMsg() : "--");
            ComUtil.displayImage(getContext(), h.img_head, item.getSellerData().getHeadPic());
            h.txt_time.setText(HyUtil.isNoEmpty(item.getSellerData().getUpdateTime()) ? ComUtil.getDateToStringNo1000(item.getSellerData().getUpdateTime()) : "--");
        } else {
            h.txt_shopname.setText("--");
            // The message text does not depend on seller data, so both branches set it the same
            // way.
            h.txt_content.setText(HyUtil.isNoEmpty(item.getMsg()) ? item.getMsg() : "--");
            ComUtil.displayImage(getContext(), h.img_head, null);
            h.txt_time.setText("--");
        }
        //是否显示未读标志
        if(item.getReadState().equals("0")){
            // readState "0" means unread; any other value hides the marker with GONE, so it takes
            // no space in the row.
            h.lly_red.setVisibility(View.VISIBLE);
        }else{
            h.lly_red.setVisibility(View.GONE);
        }
        // Registered again on each bind so a click reports this row's current position rather than
        // the one the recycled view first showed.
        setOnClickListener(h.lly_click,position);
        return v;
    }

    /**
     * ViewHolder辅助类
     */
    class ViewCache {
        private LinearLayout lly_click;
        private LinearLayout lly_red;
        private ImageView img_head;
        private TextView txt_shopname;
        private TextView txt_content;
        private TextView txt_time;

        public ViewCache(View v) {
            v.setTag(this);
            txt_shopname = getView(v, R.id.txt_shopname);
            txt_content = getView(v, R.id.txt_content);
            txt_time = getView(v, R.id.txt_time);
            img_head = getView(v, R.id.img_head);
            lly_red = getView(v,R.id.lly_red);
            lly_click = getView(v,R.id.lly_click);
        }
    }


}
