/*
 * Renders one grid cell per entry: its name, a status label with a color, and an image. The
 * entry's state picks the branch. State "0" shows the coming-soon label with the disabled picture.
 * State "1" shows the normal picture and, when auth data is present, a label for its auth state
 * from "1" to "5". Cells reuse views through a ViewCache kept in the view tag.
 */
package com.hl.stb.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.stb.Bean.Main.MainItemDataBean;
import com.hl.stb.Bean.Main.MainauthBean;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class ItemMainDataAdapter extends MyBaseAdapter<MainItemDataBean> {

    public ItemMainDataAdapter(Context context, List<MainItemDataBean> datas) {
        super(context, datas);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View getView(final int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_mainsecond);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        MainItemDataBean item = getItem(position);
        h.txt_name.setText(HyUtil.isNoEmpty(item.getFunctionName()) ? item.getFunctionName() : "--");
        // getState() must not be null, since equals is called on it. For any state other than "0"
        // or "1", neither the label nor the image is set, so a recycled cell keeps what it showed
        // before.
        if (item.getState().equals("0")) {
            // "敬请期待" reads "coming soon" and is paired with the disabled picture.
            h.txt_status.setText("敬请期待");
            h.txt_status.setTextColor(getContext().getResources().getColor(R.color.jingqingqidai));
            ComUtil.displayImage(getContext(), h.img_head, item.getDisablePicurl());
        } else if (item.getState().equals("1")) {
            // If auth data is missing, or its state is outside "1" to "5", the status label keeps
            // what the recycled view had. getAuthState() must not be null.
            if (item.getBean() != null) {
                MainauthBean auth = item.getBean();
                // States "1" and "3" share the not-authorized color, and states "4" and "5" share
                // the gray color.
                if (auth.getAuthState().equals("1")) {
                    h.txt_status.setText("未认证");
                    h.txt_status.setTextColor(getContext().getResources().getColor(R.color.weishouquan));
                } else if (auth.getAuthState().equals("2")) {
                    h.txt_status.setText("已认证");
                    h.txt_status.setTextColor(getContext().getResources().getColor(R.color.yishouquan));
                } else if (auth.getAuthState().equals("3")) {
                    h.txt_status.setText("认证中");
                    h.txt_status.setTextColor(getContext().getResources().getColor(R.color.weishouquan));
                } else if (auth.getAuthState().equals("4")) {
                    h.txt_status.setText("认证失败");
                    h.txt_status.setTextColor(getContext().getResources().getColor(R.color.txt_gray));
                } else if (auth.getAuthState().equals("5")) {
                    h.txt_status.setText("认证过期");
                    h.txt_status.setTextColor(getContext().getResources().getColor(R.color.txt_gray));
                }
            }
            // The normal picture is shown whether or not auth data exists.
            ComUtil.displayImage(getContext(), h.img_head, item.getPicurl());
        }
        return v;
    }

    class ViewCache {

        private TextView txt_name;
        private TextView txt_status;
        private ImageView img_head;

        public ViewCache(View v) {
            v.setTag(this);
            txt_name = getView(v, R.id.txt_name);
            txt_status = getView(v, R.id.txt_status);
            img_head = getView(v, R.id.img_head);

        }
    }

}
