// Stand-in for the hy framework (not served): HTTP client on OkHttp and Gson, answers on the main thread.
package com.hy.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hy.frame.bean.ResultInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyHttpClient {
    private static final OkHttpClient OK_HTTP = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final IMyHttpListener listener;
    private final String host;
    private boolean showDialog = true;
    private Dialog loading;
    private int loadingCount;

    public MyHttpClient(Context context, IMyHttpListener listener, String host) {
        this.context = context;
        this.listener = listener;
        this.host = host;
    }

    public Context getContext() {
        return context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public <T> void get(int requestCode, AjaxParams params, Class<T> clz) {
        get(requestCode, params, clz, false);
    }

    /**
     * @param list true: "data" is parsed as a List of clz
     */
    public <T> void get(int requestCode, AjaxParams params, Class<T> clz, boolean list) {
        request(true, requestCode, host + getString(requestCode), params, clz, list);
    }

    public <T> void post(int requestCode, AjaxParams params, Class<T> clz) {
        post(requestCode, params, clz, false);
    }

    public <T> void post(int requestCode, AjaxParams params, Class<T> clz, boolean list) {
        request(false, requestCode, host + getString(requestCode), params, clz, list);
    }

    public <T> void request(boolean get, int requestID, String url, AjaxParams params, final Class<T> clz, final boolean list) {
        final ResultInfo result = new ResultInfo();
        result.setRequestCode(requestID);
        Request.Builder builder = new Request.Builder();
        if (get) {
            HttpUrl.Builder u = HttpUrl.parse(url).newBuilder();
            if (params != null)
                for (Map.Entry<String, String> e : params.getParams().entrySet())
                    if (e.getValue() != null) u.addQueryParameter(e.getKey(), e.getValue());
            builder.url(u.build());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null)
                for (Map.Entry<String, String> e : params.getParams().entrySet())
                    if (e.getValue() != null) form.add(e.getKey(), e.getValue());
            builder.url(url).post(form.build());
        }
        final boolean withDialog = showDialog && context instanceof Activity;
        if (withDialog) showLoading();
        OK_HTTP.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(withDialog, result, -1, "网络连接失败，请检查网络", null, clz, list);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body().string();
                    if (response.isSuccessful())
                        finish(withDialog, result, 0, null, text, clz, list);
                    else
                        finish(withDialog, result, response.code(), "服务器错误(" + response.code() + ")", null, clz, list);
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    private <T> void finish(final boolean withDialog, final ResultInfo result, final int errorCode, final String error,
                            final String text, final Class<T> clz, final boolean list) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (withDialog && --loadingCount == 0 && loading.isShowing()) loading.dismiss();
                if (error != null) {
                    result.setErrorCode(errorCode);
                    result.setMsg(error);
                    onRequestError(result);
                    return;
                }
                String t = text.trim();
                try {
                    if (t.startsWith("{")) doSuccess(result, new JSONObject(t), clz, list);
                    else if (t.startsWith("[")) doSuccess(result, new JSONArray(t), clz, list);
                    else doSuccess(result, t, clz, list);
                } catch (JSONException e) {
                    result.setErrorCode(-252);
                    result.setMsg("数据解析失败");
                    onRequestError(result);
                }
            }
        });
    }

    private void showLoading() {
        if (loading == null) {
            loading = new Dialog(context);
            loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout box = new LinearLayout(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            box.addView(new ProgressBar(context));
            TextView txt = new TextView(context);
            txt.setText("加载中...");
            txt.setPadding(pad, 0, 0, 0);
            box.addView(txt);
            box.setGravity(android.view.Gravity.CENTER_VERTICAL);
            loading.setContentView(box);
            loading.setCancelable(false);
        }
        loadingCount++;
        if (!loading.isShowing() && !((Activity) context).isFinishing()) loading.show();
    }

    protected <T> void doSuccess(ResultInfo result, JSONObject json, Class<T> clz, boolean list) {
        doSuccessData(result, json.toString(), clz, list);
    }

    protected <T> void doSuccess(ResultInfo result, JSONArray json, Class<T> clz, boolean list) {
        doSuccessData(result, json.toString(), clz, list);
    }

    protected <T> void doSuccess(ResultInfo result, String json, Class<T> clz, boolean list) {
        result.setObj(json);
        onRequestSuccess(result);
    }

    /**
     * Parses data with Gson: a String class keeps the text, list = true gives a List of clz.
     */
    protected <T> void doSuccessData(ResultInfo result, String data, Class<T> clz, boolean list) {
        try {
            if (clz == null || clz == String.class)
                result.setObj(data);
            else if (list)
                result.setObj(new Gson().fromJson(data, TypeToken.getParameterized(List.class, clz).getType()));
            else
                result.setObj(new Gson().fromJson(data, clz));
        } catch (JsonParseException e) {
            result.setErrorCode(-252);
            result.setMsg("数据解析失败");
            onRequestError(result);
            return;
        }
        onRequestSuccess(result);
    }

    protected void onRequestSuccess(ResultInfo result) {
        listener.onRequestSuccess(result);
    }

    protected void onRequestError(ResultInfo result) {
        listener.onRequestError(result);
    }
}
