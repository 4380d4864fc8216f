/*
 * Binds one function entry per row of a nested list: a KeyValueView whose key is the function name
 * and whose value is a status text and color, plus a picture. Entries with state "0" are shown as
 * coming soon with the disabled picture. All other entries show an authentication status from the
 * entry's auth bean and the normal picture. getDateToString is a separate static helper that
 * formats a millisecond time.
 */
package com.hl.stb.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hl.stb.Bean.Main.MainItemDataBean;
import com.hl.stb.Bean.Main.MainauthBean;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.KeyValueView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ShenjiaSecAdapter extends MyBaseAdapter<MainItemDataBean> {

    public ShenjiaSecAdapter(Context context, List<MainItemDataBean> datas) {
        super(context, datas);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View v, ViewGroup group) {
        ViewCache h = null;
        // A new view is inflated and tagged with its ViewCache here; a recycled view keeps the
        // cache it was given then.
        if (v == null) {
            v = inflate(R.layout.item_shenjiasecond);
            h = new ViewCache(v);
        }
        h = (ViewCache) v.getTag();
        MainItemDataBean item = getItem(position);
        // State "0" means the function is not open yet: the value reads "敬请期待" (coming soon), and
        // the picture comes from getDisablePicurl instead of getPicurl.
        if(item.getState().equals("0")){
            h.kv_status.getTxtValue().setText("敬请期待");
            h.kv_status.getTxtValue().setTextColor(getContext().getResources().getColor(R.color.jingqingqidai));
            ComUtil.displayImage(getContext(),h.img_head,item.getDisablePicurl());
        }else{
            // If there is no auth bean, or authState is outside "1" to "5", the value shows "--"
            // in gray.
            h.kv_status.getTxtValue().setText("--");
            h.kv_status.getTxtValue().setTextColor(getContext().getResources().getColor(R.color.txt_gray));
            if(item.getBean() != null){
                MainauthBean auth = item.getBean();
                // authState sets label and color: "1" unverified and "3" verifying share the
                // weishouquan color, "2" verified uses yishouquan, and "4" failed and "5" expired
                // are gray.
                if(auth.getAuthState().equals("1")){
                    h.kv_status.getTxtValue().setText("未认证");
                    h.kv_status.getTxtValue().setTextColor(getContext().getResources().getColor(R.color.weishouquan));
                }
                else if(auth.getAuthState().equals("2")){
                    h.kv_status.getTxtValue().setText("已认证");
                    h.kv_status.getTxtValue().setTextColor(getContext().getResources().getColor(R.color.yishouquan));
                }
                else if(auth.getAuthState().equals("3")){
                    h.kv_status.getTxtValue().setText("认证中");
                    h.kv_status.getTxtValue().setTextColor(getContext().getResources().getColor(R.color.weishouquan));
                }
                else if(auth.getAuthState().equals("4")){
                    h.kv_status.getTxtValue().setText("认证失败");
                    h.kv_status.getTxtValue().setTextColor(getContext().getResources().getColor(R.color.txt_gray));
                }
                else if(auth.getAuthState().equals("5")){
                    h.kv_status.getTxtValue().setText("认证过期");
                    h.kv_status.getTxtValue().setTextColor(getContext().getResources().getColor(R.color.txt_gray));
                }
            }
            ComUtil.displayImage(getContext(),h.img_head,item.getPicurl());
        }
        // The key is set after both branches, so every row gets it whatever its state; an empty
        // function name shows "--".
        h.kv_status.getTxtKey().setText(HyUtil.isNoEmpty(item.getFunctionName()) ? item.getFunctionName() : "--");
        return v;
    }

    /**
     * Turns a millisecond epoch time into "yyyy-MM-dd HH:mm:ss" in the default time zone; e.g. 0
     * gives "1970-01-01 00:00:00" when that zone is UTC. A new formatter is built per call, so
     * calls share no formatter.
     */
    public static String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * ViewHolder辅助类
     */
    class ViewCache {
        private KeyValueView kv_status;
        private ImageView img_head;

        public ViewCache(View v) {
            v.setTag(this);
            kv_status = getView(v, R.id.kv_status);
            img_head = getView(v, R.id.img_head);
        }
    }


}
