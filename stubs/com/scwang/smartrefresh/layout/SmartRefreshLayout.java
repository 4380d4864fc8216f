// Stand-in for SmartRefreshLayout 1.0.x (not served): wraps one list; a pull down at its top refreshes, a pull up at its end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    /** How far a pull must go, when let go, to count: 50dp. */
    private final float pullDistance;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 50 * getResources().getDisplayMetrics().density;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    /** May be called from any thread: the state changes on the view's thread. */
    @Override
    public SmartRefreshLayout finishRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
            }
        });
        return this;
    }

    /** May be called from any thread: the state changes on the view's thread. */
    @Override
    public SmartRefreshLayout finishLoadmore() {
        post(new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        });
        return this;
    }

    private View content() {
        return getChildAt(0);
    }

    private boolean canPullDown() {
        return refreshListener != null && !refreshing && !loading && !content().canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return loadmoreListener != null && enableLoadmore && !refreshing && !loading && !content().canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return dy > touchSlop && canPullDown() || dy < -touchSlop && canPullUp();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The list follows the finger at half speed while the pull is one that counts.
                content().setTranslationY(dy > 0 && canPullDown() || dy < 0 && canPullUp() ? dy / 2 : 0);
                break;
            case MotionEvent.ACTION_UP:
                // The list snaps back at once and no header or footer is drawn, unlike the
                // SmartRefreshLayout library, which keeps its header or footer open in the
                // refreshing or loading state until finishRefresh or finishLoadmore closes it.
                content().setTranslationY(0);
                if (dy > pullDistance && canPullDown()) {
                    refreshing = true;
                    refreshListener.onRefresh(this);
                } else if (dy < -pullDistance && canPullUp()) {
                    loading = true;
                    loadmoreListener.onLoadmore(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                content().setTranslationY(0);
                break;
        }
        return true;
    }
}
