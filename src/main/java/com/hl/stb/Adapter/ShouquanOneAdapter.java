/*
 * Fills the first level of the authorization detail list: each row shows a module title and a
 * nested MyListview filled by a ShouquanTwoAdapter from that module's auth entries. The row's own
 * position is given to the nested adapter, which uses it to decide whether its items show a
 * marker. Nested item clicks go to the MainClickInterface as the nested index and the row index,
 * so it must be set before any click arrives.
 */
package com.hl.stb.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hl.stb.Bean.Shouquan.AuthDetailBean;
import com.hl.stb.Bean.Shouquan.FunctionDetailBean;
import com.hl.stb.Interface.MainClickInterface;
import com.hl.stb.R;
import com.hl.stb.View.MyListview;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

/**
 * 授权管理详情-第一级
 */
public class ShouquanOneAdapter extends MyBaseAdapter<FunctionDetailBean> {

    private MainClickInterface clickInterface;

    public void setClickInterface(MainClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    public ShouquanOneAdapter(Context context, List<FunctionDetailBean> datas) {
        super(context, datas);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(final int position, View v, ViewGroup group) {
        ViewCache h = null;
        // A new view is inflated and tagged with its ViewCache; a recycled view already has one.
        if (v == null) {
            v = inflate(R.layout.item_shouquanone);
            h = new ViewCache(v);
        }
        h = (ViewCache) v.getTag();
        FunctionDetailBean item = getItem(position);
        h.txt_title.setText(HyUtil.isNoEmpty(item.getModelName()) ? item.getModelName() : "--");
        List<AuthDetailBean> datas = item.getData();
        if (HyUtil.isNoEmpty(datas)) {
            ShouquanTwoAdapter adapter = new ShouquanTwoAdapter(getContext(), datas);
            // The outer row index is set before the adapter is attached; ShouquanTwoAdapter shows
            // txt_sign only when this value is 0, that is, in the first module.
            adapter.setPosition(position);
            h.my_list.setAdapter(adapter);
        } else {
            // An empty row clears the nested list, so a recycled row keeps no earlier entries.
            h.my_list.setAdapter(null);
        }
        // Replaced on every bind; posi is the nested index and position the outer row, e.g. (0, 2)
        // for the first item of the third module.
        h.my_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int posi, long id) {
                clickInterface.ClickListener(posi, position);
            }
        });
        return v;
    }

    /**
     * ViewHolder辅助类
     */
    class ViewCache {
        private MyListview my_list;
        private TextView txt_title;

        public ViewCache(View v) {
            v.setTag(this);
            my_list = getView(v, R.id.my_list);
            txt_title = getView(v, R.id.txt_title);
        }
    }


}
