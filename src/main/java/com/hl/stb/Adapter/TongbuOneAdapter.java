/*
 * Binds each top-level entry to a row with a module title and a nested MyListview driven by a
 * TongbuSecAdapter over that entry's data list. A click on a nested item reaches the
 * MainClickInterface as the nested index followed by the outer row index. setClickInterface must
 * be called before the list can be clicked, because the listener calls it without a null check.
 */
package com.hl.stb.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hl.stb.Bean.Main.MainItemDataBean;
import com.hl.stb.Bean.Main.MainItembean;
import com.hl.stb.Interface.MainClickInterface;
import com.hl.stb.R;
import com.hl.stb.View.MyListview;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class TongbuOneAdapter extends MyBaseAdapter<MainItembean> {

    private MainClickInterface clickInterface;

    public void setClickInterface(MainClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    public TongbuOneAdapter(Context context, List<MainItembean> datas) {
        super(context, datas);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(final int position, View v, ViewGroup group) {
        ViewCache h = null;
        // A new view is inflated and given a ViewCache, which stores itself as the tag; a recycled
        // view already has one, so the getTag below works either way.
        if (v == null) {
            v = inflate(R.layout.item_mytongbu_one);
            h = new ViewCache(v);
        }
        h = (ViewCache) v.getTag();
        MainItembean item = getItem(position);
        h.txt_title.setText(HyUtil.isNoEmpty(item.getModelName()) ? item.getModelName() : "--");
        List<MainItemDataBean> datas = item.getData();
        // The nested adapter is created on each bind when the row's data list is non-empty;
        // otherwise the nested list is cleared, so a recycled row keeps no earlier entries.
        if (HyUtil.isNoEmpty(datas)) {
            TongbuSecAdapter adapter = new TongbuSecAdapter(getContext(), datas);
            h.my_list.setAdapter(adapter);
        } else {
            h.my_list.setAdapter(null);
        }
        // Set again on each bind so the listener captures this row's final position; e.g. tapping
        // the first item in the fourth row passes (0, 3).
        h.my_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int posi, long id) {
                clickInterface.ClickListener(posi,position);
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
            txt_title = getView(v,R.id.txt_title);
        }
    }


}
