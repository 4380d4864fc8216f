// Stand-in for the hy framework (not served): a click inside an adapter row.
package com.hy.frame.adapter;

public interface IAdapterListener {
    void onViewClick(int id, Object obj, int position);
}
