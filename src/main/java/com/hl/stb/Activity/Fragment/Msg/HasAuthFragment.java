/*
 * Loads the list of push messages that have datastate "0" and shows them in a RecyclerView, or
 * shows a no-data layout when the list is empty. requestData posts the token to the message
 * endpoint through OkHttp. The background callback reads the JSON "code" and "data" fields and
 * passes them to handler as CODE and MSG bundle entries. handler then decodes the data into
 * MsgAuthBean objects, replaces datas and calls updateUI. Pull-to-refresh clears datas and sends
 * the request again, and load-more is disabled. A separate verification call made through the base
 * fragment's client reports to onRequestSuccess, which opens ShouQuanActivity for the item at
 * clickpostion.
 */
package com.hl.stb.Activity.Fragment.Msg;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.hl.stb.Activity.ShouQuanActivity;
import com.hl.stb.Adapter.Msg_HasAuthAdapter;
import com.hl.stb.Bean.Msg.MsgAuthBean;
import com.hl.stb.Common.BaseFragment;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hl.stb.Util.GsonUtils;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HasAuthFragment extends BaseFragment implements OnRefreshListener,OnLoadmoreListener,IAdapterListener
{
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private Msg_HasAuthAdapter adapter;
    private LinearLayout lly_nodata;

    /**
     * Never mutated in place: each load swaps in a new list, and updateUI passes that list to the
     * adapter.
     */
    private List<MsgAuthBean> datas =new ArrayList<>();
    /**
     * Argument key under which getInstance stores the page name.
     */
    private static final String KEY = "NO_AUTH_KEY";
    private OkHttpClient okHttpClient;
    /**
     * Bundle keys shared by the OkHttp callback, which writes them, and handler, which reads them.
     */
    private final String MSG="MSG";
    private final String CODE="CODE";
    /**
     * Index into datas that onRequestSuccess uses to pick the item whose verification has just
     * answered.
     */
    private int clickpostion;

    public static HasAuthFragment getInstance(String pageName)
    {
        Bundle args = new Bundle();
        args.putString(KEY, pageName);
        HasAuthFragment fragment = new HasAuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayoutId()
    {
        return R.layout.fragment_authed;
    }

    @Override
    public void initView()
    {
        hideHeader();
        refreshLayout =getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        // With load-more off, only a pull gesture reaches onRefresh, and onLoadmore is never
        // triggered from the layout.
        refreshLayout.setEnableLoadmore(false);
        recyclerView=getView(R.id.recycle_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lly_nodata=getView(R.id.lly_nodata);
        // requestData uses this client, so initView must run before initData or a refresh sends a
        // request.
        okHttpClient=new OkHttpClient();
    }

    @Override
    public void initData()
    {
        requestData();
    }

    /**
     * This touches views, so the OkHttp callbacks post it through handler instead of calling it on
     * their worker thread.
     */
    private final Runnable finishRefresh=new Runnable() {
        @Override
        public void run() {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
        }
    };

    @Override
    public void requestData()
    {
        // The same endpoint serves both message tabs and datastate selects the tab; NoAuthFragment
        // sends "1".
        FormBody formBody = new FormBody.Builder()
                .add("datastate","0")
                .add("token", ComUtil.getUserToken(context))
                .build();
        final Request request = new Request.Builder()
                .url(getString(R.string.API_HOST)+getString(R.string.PUSHMSG))
                .post(formBody)
                .build();
        // enqueue returns at once and runs both callbacks on an OkHttp worker thread, so the UI is
        // changed only through handler.
        okHttpClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                Log.e("onFailure",String.valueOf(e.getMessage()));
                // Both callbacks stop the refresh and load-more indicators, so they stop whether
                // the call fails or answers. handler runs it on the main thread.
                handler.post(finishRefresh);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // Posted before the body is read, so the indicators still stop when the body is
                // empty or parsing throws.
                handler.post(finishRefresh);
                // string() reads the whole body into memory, and the body can be read only once.
                String result=response.body().string();
                Bundle bundle=new Bundle();
                MyLog.e("onResponse",result);
                // For an empty body no message is sent, so the list on screen stays as it was.
                if(HyUtil.isNoEmpty(result)){
                    JSONObject jsonObject= null;
                    try {
                        jsonObject = new JSONObject(result);

                        // getString throws JSONException when the key is absent and turns
                        // non-string values into text, so a JSON boolean true compares equal to
                        // "true" below.
                        String code=jsonObject.getString("code");
                        String data=jsonObject.getString("data");

                        Message message=new Message();
                        // Example: code "false" with data holding an error text gives CODE 0. Code
                        // true with data "[{...}]" gives CODE 1 with the array text. Any other
                        // code, or "false" with empty data, sends a message with an empty bundle.
                        if(code.equals("false") && HyUtil.isNoEmpty(data))
                        {
                            bundle.putInt(CODE, 0);
                            bundle.putString(MSG,data);


                            message.setData(bundle);
                            handler.sendMessage(message);
                        }else if(code.equals("true"))
                        {
                            bundle.putInt(CODE, 1);
                            bundle.putString(MSG,data);

                            message.setData(bundle);
                            handler.sendMessage(message);
                        }else
                        {
                            handler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Receives answers to requests sent through getClient() and stops both indicators first. A
     * DATAVERIFY answer acts only when its text matches the fixed valid-data literal exactly.
     */
    @Override
    public void onRequestSuccess(ResultInfo result)
    {
        super.onRequestSuccess(result);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        switch (result.getRequestCode())
        {
            case R.string.DATAVERIFY:
                if(result.getObj() != null)
                {
                    if(result.getObj().equals("资料有效"))
                    {
                        Bundle bundle=new Bundle();
                        // msgType "0" sends C_FLAG "sellerid" with the seller's phone number. Any
                        // other type sends "id" with the item's dataID.
                        bundle.putString("C_FLAG",(datas.get(clickpostion).getMsgType().equals("0"))?"sellerid":"id");
                        bundle.putString("C_FLAG2",(datas.get(clickpostion).getMsgType().equals("0"))?datas.get(clickpostion).getSellerData().getPhoneNo():datas.get(clickpostion).getDataID());
                        startActForResult(ShouQuanActivity.class,bundle,999);
                    }
                }
                break;
        }
    }

    /**
     * On any client error the list is cleared, so the no-data layout appears.
     */
    @Override
    public void onRequestError(ResultInfo result)
    {
        super.onRequestError(result);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        datas=new ArrayList<>();
        updateUI();
    }

    @Override
    public void updateUI()
    {
        // Chooses between the list and the no-data layout from whether datas has entries.
        if(HyUtil.isNoEmpty(datas))
        {
            recyclerView.setVisibility(View.VISIBLE);
            lly_nodata.setVisibility(View.GONE);
        }else
        {
            recyclerView.setVisibility(View.GONE);
            lly_nodata.setVisibility(View.VISIBLE);
        }


        // The adapter is built only once. Later loads hand it the new list through refresh,
        // because datas is reassigned rather than updated in place.
        if(adapter == null)
        {
            adapter=new Msg_HasAuthAdapter(context,datas);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        }else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View view)
    {

    }

    @Override
    public void onViewClick(int id, Object obj, int postion)
    {

    }

    /**
     * 资料验证
     */
    public void CodeYanzheng(String id)
    {
        // The dialog is turned off before posting. The answer arrives in onRequestSuccess under
        // the DATAVERIFY request code.
        AjaxParams params=new AjaxParams();
        params.put("id",id);
        getClient().setShowDialog(false);
        getClient().post(R.string.DATAVERIFY,params,String.class);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout)
    {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout)
    {
        // The old list is dropped before the request, but the screen changes only when a response
        // reaches handler.
        datas=new ArrayList<>();
        requestData();
    }

    /**
     * Created with the no-argument constructor, so it runs messages on the looper of the thread
     * that built the fragment.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle=msg.getData();
            // Bundle.getInt returns 0 for a missing key, so a message with an empty bundle is
            // handled as code 0.
            int code=bundle.getInt(CODE);
            String msgs="";
            if(HyUtil.isNoEmpty(bundle.getString(MSG)))
            {
                msgs=bundle.getString(MSG);
            }
            switch (code)
            {
                // Error answers from the server are ignored in this tab.
                case 0:


                    break;
                case 1:
                    // An empty string or the literal "[]" gives an empty list without calling
                    // Gson; anything else is decoded as a MsgAuthBean array.
                    if(msgs != null && !msgs.equals("[]"))
                    {
                        datas= GsonUtils.jsonToArrayList(msgs,MsgAuthBean.class);
                    }else
                    {
                        datas=new ArrayList<>();
                    }
                    updateUI();

                    break;
                default:
                    MyToast.show(context,"数据获取失败");

                    break;
            }
        }
    };

    @Override
    public void sendMsg(int flag, Object obj)
    {

    }
}
