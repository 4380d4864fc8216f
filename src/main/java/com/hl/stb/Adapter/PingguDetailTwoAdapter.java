/*
 * Shows one row per string using item_pinggutwo, with a title, two key-value views, an image and a
 * click area held in a ViewCache on the view tag. Binding fills none of these. It only registers
 * the click area with the base class under the current row position.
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
import com.hy.frame.view.KeyValueView;

import java.util.List;

public class PingguDetailTwoAdapter extends MyBaseAdapter<String> {
    public PingguDetailTwoAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View getView(final int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_pinggutwo);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        String item = getItem(position);

        // This is re-registered on each bind, since a recycled view may now stand for a different
        // position.
        setOnClickListener(h.lly_clicktwo, position);
        return v;
    }

    class ViewCache {

        private TextView txt_renzheng;
        private KeyValueView kv_score;
        private KeyValueView kv_status;
        private ImageView img_head;
        private LinearLayout lly_clicktwo;

        /**
         * Each inflated view gets exactly one holder, created when getView inflates it.
         */
        public ViewCache(View v) {
            v.setTag(this);
            txt_renzheng = getView(v, R.id.txt_renzheng);
            kv_score = getView(v, R.id.kv_score);
            kv_status = getView(v, R.id.kv_status);
            img_head = getView(v, R.id.img_head);
            lly_clicktwo = getView(v, R.id.lly_clicktwo);

        }
    }

}
