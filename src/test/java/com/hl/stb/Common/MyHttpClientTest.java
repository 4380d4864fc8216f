/*
 * Tests how MyHttpClient handles answers. One real post goes to the test API server, and then
 * doSuccess is called directly on hand-built JSON. Both report to rec, which files each result
 * into ok or err. answer clears both lists, runs doSuccess and asserts that exactly one result
 * landed on the expected side.
 */
package com.hl.stb.Common;

import com.hl.stb.AppTestBase;
import com.hl.stb.Bean.Main.MainItembean;
import com.hl.stb.Bean.TongbuBean;
import com.hl.stb.Bean.UserBean;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.http.AjaxParams;
import com.hy.http.IMyHttpListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MyHttpClientTest extends AppTestBase {
    private final List<ResultInfo> ok = new ArrayList<>(), err = new ArrayList<>();
    private final IMyHttpListener rec = new IMyHttpListener() {
        public void onRequestSuccess(ResultInfo r) { ok.add(r); }
        public void onRequestError(ResultInfo r) { err.add(r); }
    };

    private ResultInfo answer(JSONObject json, Class<?> clz, boolean list, boolean success) {
        ok.clear();
        err.clear();
        ResultInfo r = new ResultInfo();
        // No network here: doSuccess parses the given JSON and calls rec before returning.
        new MyHttpClient(app, rec).doSuccess(r, json, clz, list);
        assertEquals(success ? 1 : 0, ok.size());
        assertEquals(success ? 0 : 1, err.size());
        return r;
    }

    @Test
    public void postParsesBeanListFromServer() throws Exception {
        login();
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(app));
        new MyHttpClient(app, rec).post(R.string.FUNCTION, params, MainItembean.class, true);
        // Either list filling ends the wait. If an error answer came, the test then fails at
        // ok.get(0) below.
        waitFor(() -> ok.size() + err.size() > 0);
        // With the list flag true, getObj holds a List of the given class.
        List<MainItembean> groups = (List<MainItembean>) ok.get(0).getObj();
        assertEquals(R.string.FUNCTION, ok.get(0).getRequestCode());
        assertEquals("基础信息", groups.get(0).getModelName());
        assertEquals("11", groups.get(0).getData().get(0).getFunctionID());
    }

    @Test
    public void answerRules() throws Exception {
        // A boolean true code counts as success and sets error code 200.
        ResultInfo r = answer(new JSONObject("{\"code\":true,\"data\":{\"token\":\"t1\"}}"), UserBean.class, false, true);
        assertEquals("t1", ((UserBean) r.getObj()).getToken());
        assertEquals(200, r.getErrorCode());
        // The string "1" also counts as success, and an array under data becomes a list.
        r = answer(new JSONObject("{\"code\":\"1\",\"data\":[{\"functionName\":\"a\"},{\"functionName\":\"b\"}]}"), TongbuBean.class, true, true);
        assertEquals("b", ((List<TongbuBean>) r.getObj()).get(1).getFunctionName());
        // Code "0" fails with error code 300. A string under data becomes both the message and the
        // object.
        r = answer(new JSONObject("{\"code\":\"0\",\"data\":\"拒绝\"}"), UserBean.class, false, false);
        assertEquals(300, r.getErrorCode());
        assertEquals("拒绝", r.getMsg());
        assertEquals("拒绝", r.getObj());
        // Without a code, the answer fails with error code 0 and no object.
        r = answer(new JSONObject("{\"data\":{\"token\":\"t1\"}}"), UserBean.class, false, false);
        assertEquals(0, r.getErrorCode());
        assertNull(r.getObj());
        // Every getString call throws, so reading the answer fails and gives error code -252 with
        // the analysis-error text.
        r = answer(new JSONObject("{\"code\":true}") {
            @Override
            public String getString(String name) throws JSONException {
                throw new JSONException(name);
            }
        }, UserBean.class, false, false);
        assertEquals(-252, r.getErrorCode());
        assertEquals(app.getString(R.string.API_FLAG_ANALYSIS_ERROR), r.getMsg());
        JSONObject raw = new JSONObject("{\"code\":false,\"data\":\"x\"}");
        // With no class given, even a false code succeeds, and the object is the whole JSON as
        // text.
        assertEquals(raw.toString(), answer(raw, null, false, true).getObj());
    }
}
