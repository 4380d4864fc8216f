/*
 * Renders each feature entry as a list row with an icon and a key/value label, choosing the icon,
 * status text and colour from the entry's state and nested authorisation record. getView inflates
 * a row only when no recycled view is offered, and ViewCache attaches itself to the row as its
 * tag, so later calls read the cached views back instead of looking them up again. A static helper
 * formats millisecond timestamps as date-time text.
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

/**
 * Each row is bound from one MainItemDataBean taken by position from the list passed to the
 * constructor.
 */
public class TongbuSecAdapter extends MyBaseAdapter<MainItemDataBean> {


    public TongbuSecAdapter(Context context, List<MainItemDataBean> datas) {
        super(context, datas);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its ViewCache tag, so inflation and lookup happen only
        // for new rows.
        if (convertView == null) {
            convertView = inflate(R.layout.item_mytongbu_second);
            new ViewCache(convertView);
        }
        // This cast works only because the ViewCache constructor stored itself with setTag.
        ViewCache holder = (ViewCache) convertView.getTag();
        MainItemDataBean item = getItem(position);

        // State "0" marks a disabled entry: it shows the disabled picture and skips the auth
        // status. The state must not be null, since equals is called on it.
        if (item.getState().equals("0")) {
            holder.kv_status.getTxtValue().setText("敬请期待");
            holder.kv_status.getTxtValue().setTextColor(getContext().getResources().getColor(R.color.jingqingqidai));
            ComUtil.displayImage(getContext(), holder.img_head, item.getDisablePicurl());
        } else {
            // With a null bean, or an authState outside "1" to "5", this row shows "--" in gray.
            holder.kv_status.getTxtValue().setText("--");
            holder.kv_status.getTxtValue().setTextColor(getContext().getResources().getColor(R.color.txt_gray));
            if (item.getBean() != null) {
                MainauthBean bean = item.getBean();
                if (bean.getAuthState().equals("1")) {
                    holder.kv_status.getTxtValue().setText("未认证");
                    holder.kv_status.getTxtValue().setTextColor(getContext().getResources().getColor(R.color.weishouquan));
                } else if (bean.getAuthState().equals("2")) {
                    holder.kv_status.getTxtValue().setText("已认证");
                    // This replaces the text set just above, so a verified row shows the formatted
                    // auth time, or "--" when authTime is empty.
                    holder.kv_status.getTxtValue().setText(HyUtil.isNoEmpty(item.getBean().getAuthTime()) ? ComUtil.getDateToStringNo1000(item.getBean().getAuthTime()) : "--");
                    holder.kv_status.getTxtValue().setTextColor(getContext().getResources().getColor(R.color.yishouquan));
                } else if (bean.getAuthState().equals("3")) {
                    holder.kv_status.getTxtValue().setText("认证中");
                    holder.kv_status.getTxtValue().setTextColor(getContext().getResources().getColor(R.color.weishouquan));
                } else if (bean.getAuthState().equals("4")) {
                    holder.kv_status.getTxtValue().setText("认证失败");
                    holder.kv_status.getTxtValue().setTextColor(getContext().getResources().getColor(R.color.txt_gray));
                } else if (bean.getAuthState().equals("5")) {
                    holder.kv_status.getTxtValue().setText("认证过期");
                    holder.kv_status.getTxtValue().setTextColor(getContext().getResources().getColor(R.color.txt_gray));
                }
            }
            // Every row that is not in state "0" uses the normal picture, whatever its auth state.
            ComUtil.displayImage(getContext(), holder.img_head, item.getPicurl());

        }

        // The key side of the label gets the function name, or "--" when the name is empty.
        holder.kv_status.getTxtKey().setText(HyUtil.isNoEmpty(item.getFunctionName()) ? item.getFunctionName() : "--");


        return convertView;
    }

    /**
     * 时间戳转换成字符窜
     */
    public static String getDateToString(long milSecond) {
        // The argument is milliseconds since the epoch. A new SimpleDateFormat is built on each
        // call, and it formats in the device's default time zone.
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * 内部类用来对Item进行缓存
     */
    class ViewCache {
        /**
         * Holds the status label and head icon found once per inflated row.
         */
        private KeyValueView kv_status;

        private ImageView img_head;


        public ViewCache(View view) {
            // The tag must be set here, because getView reads the holder back only through getTag.
            view.setTag(this);
            kv_status = getView(view, R.id.kv_status);


            img_head = getView(view, R.id.img_head);

        }
    }
}
