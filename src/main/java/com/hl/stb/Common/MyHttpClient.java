/*
 * Adapts the framework HTTP client to this app's response format, where "code" signals success and
 * "data" holds either the payload or the error text. Each request refreshes the user token lookup
 * first, then the base class sends it to the host named in resources. JSON object responses are
 * classified as success (200) or failure (300) and routed to the success or error callback. Parse
 * failures become error code -252.
 */
package com.hl.stb.Common;

import android.content.Context;

import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.http.AjaxParams;
import com.hy.http.IMyHttpListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc：数据返回的处理
 */
public class MyHttpClient extends com.hy.http.MyHttpClient {

    private static final String TAG_DATA = "data";
    private static final String TAG_TOKEN = "token";

    public MyHttpClient(Context context, IMyHttpListener listener) {
        // The base URL comes from the API_HOST string resource.
        super(context, listener, context.getString(R.string.API_HOST));
    }

    @Override
    public <T> void request(boolean get, int requestID, String url, AjaxParams params, Class<T> clz, boolean readFromCache) {
        // Called before each request is passed to the base class.
        ComUtil.getUserToken(getContext());
        super.request(get, requestID, url, params, clz, readFromCache);
    }

    @Override
    protected <T> void doSuccess(ResultInfo result, JSONArray json, Class<T> clz, boolean readFromCache) {

    }

    @Override
    protected <T> void doSuccess(ResultInfo result, String json, Class<T> clz, boolean readFromCache) {
        // Plain-string responses are passed on unchanged as the result object.
        result.setObj(json);
        onRequestSuccess(result);
    }

    /**
     * 处理结果
     *
     * @param result        返回的结果
     * @param json          返回的json
     */
    @Override
    protected <T> void doSuccess(ResultInfo result, JSONObject json, Class<T> clz, boolean readFromCache) {
        try {
            // With no target class, the whole JSON text is returned and the code field is never
            // checked.
            if (clz == null) {
                result.setObj(json.toString());
                onRequestSuccess(result);
            } else {
                String data = null;
                int flag = 0;
                if (json.has("code")) {
                    String status = json.getString("code");
                    // For example, {"code":"0","data":"text"} gives flag 300, msg "text" and obj
                    // "text", and goes to onRequestError.
                    if (status.equals("true")||status.equals("1")) {
                        flag = 200;
                    } else {
                        flag = 300;
                        if (json.has(TAG_DATA)){
                            result.setMsg(json.getString(TAG_DATA));
                        }
                    }
                    result.setErrorCode(flag);
                }
                if (json.has(TAG_DATA)) {
                    data = json.getString(TAG_DATA);
                    if (flag == 300)
                        result.setObj(data);
                }
                // Without a "code" key the flag stays 0, so the error callback runs and no error
                // code is set. On success, data is null when there is no "data" key.
                if (flag == 200) {
                    doSuccessData(result, data, clz, readFromCache);
                } else
                    onRequestError(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Marks a JSON parse failure, so error handlers can tell it apart from a
            // server-reported failure.
            result.setErrorCode(-252);
            result.setMsg(getString(R.string.API_FLAG_ANALYSIS_ERROR));
            onRequestError(result);
        }
    }
}
