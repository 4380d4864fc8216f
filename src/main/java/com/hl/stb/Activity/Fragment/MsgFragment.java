package com.hl.stb.Activity.Fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.hl.stb.Activity.Fragment.Msg.HasAuthFragment;
import com.hl.stb.Activity.Fragment.Msg.NoAuthFragment;
import com.hl.stb.Activity.Fragment.Msg.OsFragment;
import com.hl.stb.Common.BaseFragment;
import com.hl.stb.R;

/**
 * Messages tab: the three message pages in a ViewPager, each with a tappable title above it.
 */
public class MsgFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private NoAuthFragment noAuthFragment = NoAuthFragment.getInstance("未授权");
    private HasAuthFragment hasAuthFragment = HasAuthFragment.getInstance("已授权");
    private OsFragment osFragment = OsFragment.getInstance("系统消息");
    private ViewPager viewPager;
    private TextView[] titles;

    @Override
    public int initLayoutId() {
        return R.layout.fgm_msg;
    }

    @Override
    public void initView() {
        hideHeader();
        titles = new TextView[]{getView(R.id.txt_noauth), getView(R.id.txt_hasauth), getView(R.id.txt_osmsg)};
        setOnClickListener(R.id.txt_noauth);
        setOnClickListener(R.id.txt_hasauth);
        setOnClickListener(R.id.txt_osmsg);
        viewPager = getView(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? noAuthFragment : position == 1 ? hasAuthFragment : osFragment;
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        // 三页都留在内存里，切回来时列表还在
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);
        onPageSelected(0);
    }

    @Override
    public void initData() {
    }

    /**
     * Reloads the pages whose views are made (also while the activity is restarting); the others load when they are made.
     */
    @Override
    public void requestData() {
        if (noAuthFragment.getView() != null) {
            noAuthFragment.requestData();
        }
        if (hasAuthFragment.getView() != null) {
            hasAuthFragment.requestData();
        }
        if (osFragment.getView() != null) {
            osFragment.requestData();
        }
    }

    @Override
    public void onStartData() {
        requestData();
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_noauth:
                viewPager.setCurrentItem(0);
                break;
            case R.id.txt_hasauth:
                viewPager.setCurrentItem(1);
                break;
            case R.id.txt_osmsg:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < titles.length; i++) {
            titles[i].setTextColor(getResources().getColor(i == position ? R.color.weishouquan : R.color.txt_gray));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
