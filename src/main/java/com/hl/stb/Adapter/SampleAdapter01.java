/*
 * Shows one line of text per TestBean, built from its area, name and money and colored by the
 * money amount. Rows reuse views through a ViewCache kept in the view tag.
 */
package com.hl.stb.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.stb.Bean.TestBean;
import com.hl.stb.R;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class SampleAdapter01 extends MyBaseAdapter<TestBean> {

    public SampleAdapter01(Context context, List<TestBean> datas) {
        super(context, datas);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View getView(final int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_view_single);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        TestBean item = getItem(position);
        // The color bands are: below 2000 dark gray, 2000 through 6500 inclusive black, and above
        // 6500 red. So 1999 is gray, 6500 is black and 6501 is red.
        if (item.getMoney() < 2000) {
            //贫穷
            h.txt_content.setTextColor(getContext().getResources().getColor(R.color.darkgray));
        } else if (item.getMoney() >= 2000 && item.getMoney() <= 6500) {
//            一般
            h.txt_content.setTextColor(getContext().getResources().getColor(R.color.black));
        } else {
//                腰缠万贯
            h.txt_content.setTextColor(getContext().getResources().getColor(R.color.red));
        }
        // The positional arguments fill in area, name and money in that order. For example, area
        // A, name B and money 3000 give "来自A的B测得最新身价为3000".
        h.txt_content.setText(String.format("来自%1$s的%2$s测得最新身价为%3$s", item.getArea(), item.getName(), item.getMoney()));
        return v;
    }

    class ViewCache {

        private TextView txt_content;

        public ViewCache(View v) {
            v.setTag(this);
            txt_content = getView(v, R.id.txt_content);

        }
    }

}
