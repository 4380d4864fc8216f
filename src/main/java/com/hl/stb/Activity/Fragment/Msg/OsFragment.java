/*
 * Shows a list of push messages fetched from the server, with pull-to-refresh and an empty-state
 * view. requestData sends an asynchronous OkHttp GET carrying the user token. The OkHttp callback
 * runs off the main thread, so it hands its results to handler as a Message whose bundle carries a
 * CODE and a MSG. handler turns a successful reply into a new datas list and calls updateUI.
 * updateUI switches between the empty view and the list, and feeds datas to the adapter. Taps on a
 * row come back through onViewClick(int, Object, int) and open that message's link in a web page.
 */
package com.hl.stb.Activity.Fragment.Msg;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.hl.stb.Activity.Web.X5WebActivity;
import com.hl.stb.Adapter.Msg_OSAdapter;
import com.hl.stb.Bean.Msg.MsgBean;
import com.hl.stb.Common.BaseFragment;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hl.stb.Util.GsonUtils;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OsFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener, IAdapterListener {
    /**
     * Argument key under which getInstance stores the page name.
     */
    private static final String KEY = "OSMSG_AUTH_KEY";
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Msg_OSAdapter adapter;
    /**
     * Items shown by the adapter. handler swaps in a new list on each successful load, and
     * onRefresh resets it to an empty list before reloading.
     */
    private List<MsgBean> datas = new ArrayList<MsgBean>();
    private boolean First;
    private LinearLayout lly_nodata;
    private OkHttpClient okHttpClient;
    private final String MSG = "MSG", CODE = "CODE";
    /**
     * Built without a Looper argument, so it binds to the thread that creates the fragment. Every
     * message it gets comes from the OkHttp callback in requestData.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            // A Message sent without data has an empty bundle, so getInt returns 0 and the message
            // falls into case 0, just like a "false" reply.
            int code = bundle.getInt(CODE);
            String msgs = "";
            // msgs stays "" unless the bundle holds non-empty text under MSG.
            if (HyUtil.isNoEmpty(bundle.getString(MSG))) {
                msgs = bundle.getString(MSG);
            }
            switch (code) {
                case 0:
                    break;
                case 1:
                    if (msgs != null) {
                        // This replaces datas with a new list. updateUI hands the same list to the
                        // adapter.
                        datas = GsonUtils.jsonToArrayList(msgs, MsgBean.class);
                        updateUI();
                    }
                    break;
                default:
                    MyToast.show(context, "数据获取失败");
                    break;
            }
        }
    };
    /**
     * Stops the refresh indicators. OkHttp callbacks post it through handler, so the views change
     * on the main thread.
     */
    private final Runnable finishRefresh = new Runnable() {
        @Override
        public void run() {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
        }
    };

    public static OsFragment getInstance(String pageName) {
        Bundle arg = new Bundle();
        arg.putString(KEY, pageName);
        OsFragment myFragment = new OsFragment();
        myFragment.setArguments(arg);
        return myFragment;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_osmsg;
    }


    @Override
    public void initView() {
        hideHeader();
        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        // With load-more switched off, onLoadmore is never triggered from this layout; only
        // pull-to-refresh reaches onRefresh.
        refreshLayout.setEnableLoadmore(false);
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lly_nodata = getView(R.id.lly_nodata);
        // One client is created per view setup and reused by every requestData call.
        okHttpClient = new OkHttpClient();
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        // The token goes in as a query parameter, e.g. API_HOST + PUSH + "?token=abc".
        Request request = new Request.Builder()
                .url(getString(R.string.API_HOST) + getString(R.string.PUSH) + "?token=" + ComUtil.getUserToken(context))
                .get()
                .build();
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, so UI work goes
        // through handler.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only stops the indicators. No message is sent, so datas and
                // the visible list stay as they were.
                Log.e("onFailure", String.valueOf(e.getMessage()));
                handler.post(finishRefresh);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The indicators stop as soon as any response arrives, before the body is read or
                // parsed.
                handler.post(finishRefresh);
                String result = response.body().string();
                Bundle bundle = new Bundle();
                MyLog.e("onResponse", result);

                if (HyUtil.isNoEmpty(result)) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException if "code" or "data" is missing; the catch
                        // below then logs it and sends nothing. A JSON boolean is turned into the
                        // text "true" or "false".
                        String code = jsonObject.getString("code");
                        String data = jsonObject.getString("data");
                        Message message = new Message();

                        // E.g. {"code":"true","data":"[...]"} sends CODE 1 and handler parses the
                        // list; {"code":"false","data":"none"} sends CODE 0, which handler
                        // ignores.
                        if (code.equals("false") && HyUtil.isNoEmpty(data)) {
                            bundle.putInt(CODE, 0);
                            bundle.putString(MSG, data);
                            message.setData(bundle);
                            handler.sendMessage(message);
                        } else if (code.equals("true")) {
                            bundle.putInt(CODE, 1);
                            bundle.putString(MSG, data);
                            message.setData(bundle);
                            handler.sendMessage(message);
                        } else {
                            // Any other code, or "false" with empty data, sends a Message with no
                            // bundle.
                            handler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });


    }

    @Override
    public void updateUI() {
        // An empty list shows lly_nodata and hides the RecyclerView; otherwise the reverse.
        if (HyUtil.isNoEmpty(datas)) {
            lly_nodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            lly_nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // The adapter is built once, with this fragment as listener so row taps reach
        // onViewClick(int, Object, int). Later loads hand the new list over through refresh.
        if (adapter == null) {
            adapter = new Msg_OSAdapter(context, datas);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A fresh list is set before the request; on success handler replaces it again with the
        // parsed reply.
        datas = new ArrayList<>();
        requestData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

    }


    @Override
    public void onViewClick(View v) {
    }


    @Override
    public void onViewClick(int id, Object obj, int position) {
        switch (id) {
            case R.id.lly_content:
            case R.id.lly_piccontent:
                // obj is the tapped row's item: a refresh empties datas while the old rows still
                // show. Rows without a jumpurl ignore the click. Otherwise the URL opens in
                // X5WebActivity under C_FLAG, with its title under C_FLAG_TITLE.
                if (HyUtil.isNoEmpty(((MsgBean) obj).getJumpurl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("C_FLAG_TITLE", "详情");
                    bundle.putString("C_FLAG", ((MsgBean) obj).getJumpurl());
                    startAct(X5WebActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void sendMsg(int flag, Object obj) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // First becomes true the first time the page is shown to the user and is never reset.
            if (!First) {
                First = true;
            }
        }
    }


}
