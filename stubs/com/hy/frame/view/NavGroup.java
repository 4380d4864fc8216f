// Stand-in for the hy framework (not served): footer tab group, one NavView checked at a time.
package com.hy.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class NavGroup extends LinearLayout {
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NavGroup group, NavView nav, int checkedId);
    }

    public NavGroup(Context context) {
        super(context);
    }

    public NavGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (final NavView nav : navs(this, new ArrayList<NavView>()))
            nav.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(nav);
                }
            });
    }

    /**
     * Checks the position-th NavView (in layout order, also inside nested layouts).
     */
    public void setCheckedChildByPosition(int position) {
        check(navs(this, new ArrayList<NavView>()).get(position));
    }

    private void check(NavView nav) {
        if (nav.isChecked()) return;
        for (NavView n : navs(this, new ArrayList<NavView>())) n.setChecked(n == nav);
        if (listener != null) listener.onCheckedChanged(this, nav, nav.getId());
    }

    private static List<NavView> navs(ViewGroup group, List<NavView> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof NavView) out.add((NavView) v);
            else if (v instanceof ViewGroup) navs((ViewGroup) v, out);
        }
        return out;
    }
}
