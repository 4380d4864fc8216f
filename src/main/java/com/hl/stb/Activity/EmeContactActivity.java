package com.hl.stb.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hl.stb.Common.BaseActivity;
import com.hl.stb.Dialog.EmeContactDialog;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

/**
 * Emergency contact for the function in C_FLAG: a relation picked through EmeContactDialog, a name
 * and a phone, saved with EMECONTACT; then RESULT_OK.
 */
public class EmeContactActivity extends BaseActivity {
    private TextView txt_relation;
    private EditText edt_name, edt_phone;
    private String relation = "";

    @Override
    public int initLayoutId() {
        return R.layout.act_emecontact;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.title_emecontact, 0);
        txt_relation = getViewAndClick(R.id.txt_relation);
        edt_name = getView(R.id.edt_name);
        edt_phone = getView(R.id.edt_phone);
        setOnClickListener(R.id.btn_save);
    }

    @Override
    public void initData() {
    }

    @Override
    public void requestData() {
        String name = edt_name.getText().toString().trim();
        String phone = edt_phone.getText().toString().trim();
        if (HyUtil.isEmpty(relation)) {
            MyToast.show(context, "请选择与联系人的关系");
            return;
        }
        if (HyUtil.isEmpty(name)) {
            MyToast.show(context, "请输入联系人姓名");
            return;
        }
        if (HyUtil.isEmpty(phone)) {
            MyToast.show(context, "请输入联系人手机号");
            return;
        }
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("functionID", getBundle().getString("C_FLAG"));
        params.put("relation", relation);
        params.put("name", name);
        params.put("phone", phone);
        getClient().setShowDialog(true);
        getClient().post(R.string.EMECONTACT, params, String.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.EMECONTACT:
                MyToast.show(context, "保存成功");
                setResult(RESULT_OK);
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
            case R.id.txt_relation:
                EmeContactDialog dialog = new EmeContactDialog(context);
                dialog.setContactListener(new EmeContactDialog.getContactListener() {
                    @Override
                    public void Contactget(String content) {
                        relation = content;
                        txt_relation.setText(content);
                    }
                });
                dialog.show();
                break;
            case R.id.btn_save:
                requestData();
                break;
        }
    }
}
