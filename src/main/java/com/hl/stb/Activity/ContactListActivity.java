package com.hl.stb.Activity;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.hl.stb.Activity.Contact.entity.Contact;
import com.hl.stb.Common.BaseActivity;
import com.hl.stb.Dialog.DlgUpLoadContactDialog;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hl.stb.Util.NodataUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.util.PermissionUtils;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The phone's contacts (name, number and first-letter label, "#" for others) sorted with
 * PinyinComparator; the upload button sends them after DlgUpLoadContactDialog.
 */
public class ContactListActivity extends BaseActivity {
    private ListView my_list;
    private List<Contact> datas = new ArrayList<Contact>();

    @Override
    public int initLayoutId() {
        return R.layout.act_contactlist;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.title_contactlist, 0);
        my_list = getView(R.id.my_list);
        setOnClickListener(R.id.btn_upload);
    }

    @Override
    public void initData() {
        PermissionUtils.setPermissionStatusListener(new PermissionUtils.GetPermissionStatusListener() {
            @Override
            public void Success() {
                readContacts();
            }

            @Override
            public void Failed() {
                MyToast.show(context, "请允许读取通讯录");
            }
        });
        PermissionUtils.requestPermission(this, new String[]{"android.permission.READ_CONTACTS"}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.onRequestPermissionsResult(this, 1, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void readContacts() {
        datas = new ArrayList<Contact>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            // The provider's phonebook label gives Chinese names their pinyin letter; without it
            // the name's first character is used.
            int labelIndex = cursor.getColumnIndex("phonebook_label");
            while (cursor.moveToNext()) {
                Contact contact = new Contact();
                contact.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                contact.setPhone(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                String label = labelIndex >= 0 ? cursor.getString(labelIndex) : contact.getName();
                label = HyUtil.isEmpty(label) ? "#" : label.substring(0, 1).toUpperCase();
                contact.setPhonebookLabel(label.matches("[A-Z]") ? label : "#");
                datas.add(contact);
            }
            cursor.close();
        }
        Collections.sort(datas, new PinyinComparator());
        updateUI();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("contacts", new Gson().toJson(datas));
        getClient().setShowDialog(true);
        getClient().post(R.string.CONTACTUPLOAD, params, String.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.CONTACTUPLOAD:
                MyToast.show(context, "上传成功");
                finish();
                break;
        }
    }

    @Override
    public void updateUI() {
        NodataUtil.nodata(act, datas);
        List<String> rows = new ArrayList<String>();
        for (Contact contact : datas) {
            rows.add(contact.getPhonebookLabel() + "  " + contact.getName() + "  " + contact.getPhone());
        }
        my_list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upload:
                DlgUpLoadContactDialog dialog = new DlgUpLoadContactDialog(context);
                dialog.setTitle("上传通讯录");
                dialog.setContent("共" + datas.size() + "位联系人，确定上传吗？");
                dialog.setListener(new DlgUpLoadContactDialog.EnsureClickListener() {
                    @Override
                    public void ensure() {
                        requestData();
                    }
                });
                dialog.show();
                break;
        }
    }
}
