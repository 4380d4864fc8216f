package com.hl.stb.Activity.Setting;

import android.view.View;
import android.widget.EditText;

import com.hl.stb.Common.BaseActivity;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

/**
 * Feedback text sent with FEEDBACK; empty text is refused.
 */
public class FeedbackActivity extends BaseActivity {
    private EditText edt_content;

    @Override
    public int initLayoutId() {
        return R.layout.act_feedback;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.title_feedback, 0);
        edt_content = getView(R.id.edt_content);
        setOnClickListener(R.id.btn_submit);
    }

    @Override
    public void initData() {
    }

    @Override
    public void requestData() {
        String content = edt_content.getText().toString().trim();
        if (HyUtil.isEmpty(content)) {
            MyToast.show(context, "请输入反馈内容");
            return;
        }
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("content", content);
        getClient().setShowDialog(true);
        getClient().post(R.string.FEEDBACK, params, String.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.FEEDBACK:
                MyToast.show(context, "提交成功，感谢您的反馈");
                finish();
                break;
        }
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                requestData();
                break;
        }
    }
}
