// Stand-in for the hy framework (not served): ListView/GridView adapter over a list.
package com.hy.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {
    private final Context context;
    private List<T> datas;
    private IAdapterListener listener;

    public MyBaseAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Context getContext() {
        return context;
    }

    public void refresh(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    protected View inflate(int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V getView(View v, int id) {
        return (V) v.findViewById(id);
    }

    public IAdapterListener getListener() {
        return listener;
    }

    public void setListener(IAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * A click on v reports onViewClick(v's id, item, position) to the listener.
     */
    protected void setOnClickListener(View v, final int position) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onViewClick(view.getId(), getItem(position), position);
            }
        });
    }
}
