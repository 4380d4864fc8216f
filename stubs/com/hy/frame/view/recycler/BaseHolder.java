// Stand-in for the hy framework (not served): RecyclerView holder with a view lookup.
package com.hy.frame.view.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holders are inner classes of their adapter, so getItem/getListener there are the adapter's.
 */
public class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(View v, int id) {
        return (T) v.findViewById(id);
    }
}
