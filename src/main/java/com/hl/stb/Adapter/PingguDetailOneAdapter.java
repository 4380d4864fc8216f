/*
 * Shows one row per string using item_pingguone, and caches the row's views in a ViewCache stored
 * in the view tag. Binding sets no text or image. It only registers the row's click area with the
 * base class under the row position.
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

import com.hl.stb.R;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class PingguDetailOneAdapter extends MyBaseAdapter<String> {
    public PingguDetailOneAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View getView(final int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_pingguone);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        String item = getItem(position);

        // This runs on every bind, so a recycled row reports its current position, not the one it
        // was created for.
        setOnClickListener(h.lly_clickone, position);
        return v;
    }

    class ViewCache {

        private TextView txt_name;
        private TextView txt_status;
        private ImageView img_head;
        private LinearLayout lly_clickone;

        /**
         * The holder is stored as the tag first, so getView can fetch it from any reused view.
         */
        public ViewCache(View v) {
            v.setTag(this);
            txt_name = getView(v, R.id.txt_name);
            txt_status = getView(v, R.id.txt_status);
            img_head = getView(v, R.id.img_head);
            lly_clickone = getView(v, R.id.lly_clickone);

        }
    }

}
