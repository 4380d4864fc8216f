/*
 * Renders each module row as a title plus a grid of that module's entries, reusing row views
 * through a ViewCache stored in the view tag. On every bind, the row's entry list goes to an
 * ItemMainDataAdapter on the row's GridView. A grid tap reaches the MainClickInterface with both
 * the grid position and the row position, so the pair points to
 * getItem(row).getData().get(gridPos).
 */
package com.hl.stb.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.hl.stb.Bean.Main.MainItemDataBean;
import com.hl.stb.Bean.Main.MainItembean;
import com.hl.stb.Interface.MainClickInterface;
import com.hl.stb.R;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class ItemMainAdapter extends MyBaseAdapter<MainItembean> {


    /**
     * Receives grid taps. It must be set through setClickInterface before any grid item is tapped,
     * because the listener calls it without a null check.
     */
    private MainClickInterface clickInterface;

    public void setClickInterface(MainClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    public ItemMainAdapter(Context context, List<MainItembean> datas) {
        super(context, datas);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View getView(final int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_mainone);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        MainItembean item = getItem(position);
        // An empty or missing model name shows "--".
        h.txt_title.setText(HyUtil.isNoEmpty(item.getModelName()) ? item.getModelName() : "--");
        List<MainItemDataBean> data = item.getData();
        // Each bind builds a new grid adapter over this row's data list, so a recycled row never
        // shows the previous row's entries.
        ItemMainDataAdapter adapter = null;
        if (adapter == null) {
            adapter = new ItemMainDataAdapter(getContext(), data);
            h.my_grid.setAdapter(adapter);
        } else {
            adapter.refresh(data);
        }
        // The listener is replaced on every bind, so the captured final position always matches
        // the row now shown.
        h.my_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int posi, long id) {
                // posi: position inside the grid, position: row of this list
                clickInterface.ClickListener(posi, position);
            }
        });
        return v;
    }

    /**
     * One holder is created per inflated view, and its constructor stores it as the tag that
     * getView reads back.
     */
    class ViewCache {

        private TextView txt_title;
        private GridView my_grid;

        public ViewCache(View v) {
            v.setTag(this);
            txt_title = getView(v, R.id.txt_title);
            my_grid = getView(v, R.id.my_grid);

        }
    }

}
