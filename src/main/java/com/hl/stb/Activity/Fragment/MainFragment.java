package com.hl.stb.Activity.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.hl.stb.Activity.ContactListActivity;
import com.hl.stb.Activity.EmeContactActivity;
import com.hl.stb.Activity.Web.X5WebActivity;
import com.hl.stb.Adapter.ItemMainAdapter;
import com.hl.stb.Bean.Main.MainItemDataBean;
import com.hl.stb.Bean.Main.MainItembean;
import com.hl.stb.Bean.Main.MainauthBean;
import com.hl.stb.Common.BaseFragment;
import com.hl.stb.Interface.MainClickInterface;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hl.stb.Util.RenzhengUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Main tab: the function groups (FUNCTION) with the user's auth states (AUTH) merged by
 * functionID, as MytongbuActivity does. A tap starts that item's verification by its data type.
 */
public class MainFragment extends BaseFragment implements MainClickInterface {
    private ListView my_list;
    private List<MainItembean> itemdatas = new ArrayList<MainItembean>();
    private ItemMainAdapter adapter;

    @Override
    public int initLayoutId() {
        return R.layout.fgm_main;
    }

    @Override
    public void initView() {
        hideHeader();
        my_list = getView(R.id.my_list);
    }

    @Override
    public void initData() {
        requestData();
    }

    /**
     * Called when the tab is shown again and when the activity comes back from a verification.
     */
    @Override
    public void onStartData() {
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("hideType", "all");
        getClient().get(R.string.FUNCTION, params, MainItembean.class, true);
    }

    private void requestAuth() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        getClient().setShowDialog(false);
        getClient().post(R.string.AUTH, params, MainauthBean.class, true);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.FUNCTION:
                if (result.getObj() != null) {
                    itemdatas = (List<MainItembean>) result.getObj();
                    updateUI();
                }
                requestAuth();
                break;
            case R.string.AUTH:
                if (result.getObj() != null) {
                    List<MainauthBean> authdatas = (List<MainauthBean>) result.getObj();
                    for (MainauthBean auth : authdatas) {
                        for (MainItembean group : itemdatas) {
                            for (MainItemDataBean item : group.getData()) {
                                if (item.getFunctionID().equals(auth.getFunctionID())) {
                                    item.setBean(auth);
                                }
                            }
                        }
                    }
                }
                updateUI();
                break;
        }
    }

    @Override
    public void updateUI() {
        if (adapter == null) {
            adapter = new ItemMainAdapter(context, itemdatas);
            adapter.setClickInterface(this);
            my_list.setAdapter(adapter);
        } else {
            adapter.refresh(itemdatas);
        }
    }

    @Override
    public void ClickListener(int ziposition, int fuposition) {
        MainItemDataBean item = itemdatas.get(fuposition).getData().get(ziposition);
        if (item.getState().equals("0")) {
            MyToast.show(context, "暂未开通该服务，敬请期待");
        } else if (item.getBean() != null && item.getBean().getAuthState().equals("3")) {
            MyToast.show(context, "正在认证中,请稍后");
        } else if (item.getDataType().equals("1") || item.getDataType().equals("2")) {
            Bundle bundle = new Bundle();
            bundle.putString("C_FLAG_TITLE", item.getFunctionName());
            bundle.putString("C_FLAG", item.getAuthUrl() + "?tid=" + (item.getBean() != null ? item.getBean().getTid() : ""));
            startAct(X5WebActivity.class, bundle);
        } else if (item.getDataType().equals("3")) {
            startAct(ContactListActivity.class);
        } else if (item.getDataType().equals("4")) {
            Bundle bundle = new Bundle();
            bundle.putString("C_FLAG", item.getFunctionID());
            startActForResult(EmeContactActivity.class, bundle, 999);
        } else if (item.getDataType().equals("5")) {
            new RenzhengUtil(context).Initauthkey();
        }
    }

    @Override
    public void onViewClick(View v) {
    }
}
