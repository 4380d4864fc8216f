/*
 * List adapter whose rows show a function name and its last update time, each falling back to "--"
 * when empty; views are cached in a ViewCache kept as the view's tag.
 */
package com.hl.stb.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.stb.Bean.TongbuBean;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class TongbuAdapter extends MyBaseAdapter<TongbuBean> {

    public TongbuAdapter(Context context, List<TongbuBean> datas) {
        super(context, datas);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View v, ViewGroup group) {
        ViewCache h = null;
        // A new view is inflated and tagged here; a recycled view already carries its ViewCache.
        if (v == null) {
            v = inflate(R.layout.item_tongbu);
            h = new ViewCache(v);
        }
        h = (ViewCache) v.getTag();
        TongbuBean item = getItem(position);
        h.txt_pingtai.setText(HyUtil.isNoEmpty(item.getFunctionName()) ? item.getFunctionName() : "--");
        // The update time goes to ComUtil.getDateToStringNo1000 only when it is non-empty, so an
        // empty value never reaches the formatter.
        h.txt_time.setText(HyUtil.isNoEmpty(item.getUpdateTime()) ? ComUtil.getDateToStringNo1000(item.getUpdateTime()) : "--");
        return v;
    }


    /**
     * ViewHolder辅助类
     */
    class ViewCache {
        private TextView txt_pingtai;
        private TextView txt_time;

        public ViewCache(View v) {
            v.setTag(this);
            txt_pingtai = getView(v, R.id.txt_pingtai);
            txt_time = getView(v, R.id.txt_time);
        }
    }


}
