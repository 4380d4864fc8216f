package com.hl.stb.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hl.stb.Adapter.ShouquanOneAdapter;
import com.hl.stb.Bean.Main.Kouling.MainKoulingUserExtBean;
import com.hl.stb.Bean.Main.Kouling.MainkoulingBean;
import com.hl.stb.Bean.Main.MainauthBean;
import com.hl.stb.Bean.Shouquan.AuthDetailBean;
import com.hl.stb.Bean.Shouquan.FunctionDetailBean;
import com.hl.stb.Common.BaseActivity;
import com.hl.stb.Dialog.WarnDialog;
import com.hl.stb.Interface.MainClickInterface;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Authorize a seller: C_FLAG is "sellerid" (C_FLAG2 the seller's phone, looked up with SELLER) or
 * "id" (C_FLAG2 a data request id, looked up with OUTERDATA2). Shows the seller and the user's data
 * items with their auth states; the button authorizes after a WarnDialog confirm and returns
 * RESULT_OK.
 */
public class ShouQuanActivity extends BaseActivity implements MainClickInterface {
    private ImageView img_head;
    private TextView txt_name, txt_phone;
    private ListView my_list;
    private ShouquanOneAdapter adapter;
    private List<FunctionDetailBean> itemdatas = new ArrayList<FunctionDetailBean>();
    private String flag;
    private String value;

    @Override
    public int initLayoutId() {
        return R.layout.act_shouquan;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.title_shouquan, 0);
        img_head = getView(R.id.img_head);
        txt_name = getView(R.id.txt_name);
        txt_phone = getView(R.id.txt_phone);
        my_list = getView(R.id.my_list);
        setOnClickListener(R.id.btn_shouquan);
        flag = getBundle().getString("C_FLAG");
        value = getBundle().getString("C_FLAG2");
    }

    @Override
    public void initData() {
        requestSeller();
        requestData();
    }

    /**
     * The seller is read the way NewMainActivity reads it for an invite code.
     */
    private void requestSeller() {
        final boolean seller = "sellerid".equals(flag);
        FormBody formBody = new FormBody.Builder()
                .add("token", ComUtil.getUserToken(context))
                .add(seller ? "phoneNo" : "id", value)
                .build();
        Request request = new Request.Builder()
                .url(getString(R.string.API_HOST) + getString(seller ? R.string.SELLER : R.string.OUTERDATA2))
                .post(formBody)
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                MyLog.e("onResponse", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // A body that is not the JSON answer (e.g. a gateway's error page) is only logged.
                        try {
                            if (seller) {
                                MainkoulingBean bean = gson.fromJson(result, MainkoulingBean.class);
                                if (bean.isCode() && bean.getData() != null) {
                                    showSeller(bean.getData().getHeadPic(), bean.getData().getName(), bean.getData().getPhoneNo());
                                }
                            } else {
                                MainKoulingUserExtBean bean = gson.fromJson(result, MainKoulingUserExtBean.class);
                                if (bean.isCode() && bean.getData() != null && bean.getData().getSellerData() != null) {
                                    showSeller(bean.getData().getSellerData().getHeadPic(), bean.getData().getSellerData().getName(), bean.getData().getSellerData().getPhoneNo());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void showSeller(String headPic, String name, String phone) {
        ComUtil.displayHead(context, img_head, headPic);
        txt_name.setText(name);
        txt_phone.setText(phone);
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("hideType", "all");
        getClient().get(R.string.FUNCTION, params, FunctionDetailBean.class, true);
    }

    private void requestAuth() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        getClient().setShowDialog(false);
        getClient().post(R.string.AUTH, params, MainauthBean.class, true);
    }

    private void requestAuthorize() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("type", flag);
        params.put("value", value);
        getClient().setShowDialog(true);
        getClient().post(R.string.AUTHORIZE, params, String.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.FUNCTION:
                if (result.getObj() != null) {
                    itemdatas = (List<FunctionDetailBean>) result.getObj();
                }
                requestAuth();
                break;
            case R.string.AUTH:
                List<MainauthBean> authdatas = new ArrayList<MainauthBean>();
                if (result.getObj() != null) {
                    authdatas = (List<MainauthBean>) result.getObj();
                }
                // An item without an auth record is not verified ("1").
                for (FunctionDetailBean group : itemdatas) {
                    for (AuthDetailBean item : group.getData()) {
                        item.setAuthState("1");
                        for (MainauthBean auth : authdatas) {
                            if (item.getFunctionID().equals(auth.getFunctionID())) {
                                item.setAuthState(auth.getAuthState());
                            }
                        }
                    }
                }
                updateUI();
                break;
            case R.string.AUTHORIZE:
                MyToast.show(context, "授权成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void updateUI() {
        if (adapter == null) {
            adapter = new ShouquanOneAdapter(context, itemdatas);
            adapter.setClickInterface(this);
            my_list.setAdapter(adapter);
        } else {
            adapter.refresh(itemdatas);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_shouquan:
                new WarnDialog(context, "确定授权该商家查看您的资料吗？", new WarnDialog.EnsureListener() {
                    @Override
                    public void ensure() {
                        requestAuthorize();
                    }
                }).show();
                break;
        }
    }

    @Override
    public void ClickListener(int ziposition, int fuposition) {
    }
}
