/*
 * Fills the second level of the authorization detail list: each row shows a function name, a
 * picture and the authentication status of one entry. States "1", "4" and "5" write their text
 * into txt_shouquan, the view that gets the click listener. States "2" and "3" show a colored
 * label in txt_shouquanstatus instead, and each of these states hides the other view. The outer
 * row index set through setPosition decides whether txt_sign appears.
 */
package com.hl.stb.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.stb.Bean.Shouquan.AuthDetailBean;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

/**
 * 授权管理详情-第二级
 */
public class ShouquanTwoAdapter extends MyBaseAdapter<AuthDetailBean> {

    /**
     * Index of the outer row this nested list belongs to; it stays 0, the int default, until
     * setPosition is called.
     */
    private int parentPosition;

    public void setPosition(int position){
        this.parentPosition = position;
    }

    public ShouquanTwoAdapter(Context context, List<AuthDetailBean> datas) {
        super(context, datas);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View v, ViewGroup group) {
        ViewCache h = null;
        if (v == null) {
            v = inflate(R.layout.item_shouquantwo);
            h = new ViewCache(v);
        }
        h = (ViewCache) v.getTag();
        AuthDetailBean item = getItem(position);
        h.txt_name.setText(HyUtil.isNoEmpty(item.getFunctionName())?item.getFunctionName():"--");
        ComUtil.displayImage(getContext(),h.img_head,item.getPicurl());
        // Unverified ("1"), failed ("4") and expired ("5") entries show their text in
        // txt_shouquan, the view registered for clicks below, and hide the status label.
        if(item.getAuthState().equals("1")){
            h.txt_shouquan.setText("未认证");
            h.txt_shouquanstatus.setVisibility(View.GONE);
            h.txt_shouquan.setVisibility(View.VISIBLE);
        }else if(item.getAuthState().equals("2")){
            h.txt_shouquanstatus.setText("已认证");
            h.txt_shouquanstatus.setTextColor(getContext().getResources().getColor(R.color.yishouquan));
            h.txt_shouquanstatus.setVisibility(View.VISIBLE);
            h.txt_shouquan.setVisibility(View.GONE);
        }else if(item.getAuthState().equals("3")){
            h.txt_shouquanstatus.setText("认证中");
            h.txt_shouquanstatus.setVisibility(View.VISIBLE);
            h.txt_shouquan.setVisibility(View.GONE);
            h.txt_shouquanstatus.setTextColor(getContext().getResources().getColor(R.color.weishouquan));
        }else if(item.getAuthState().equals("4")){
            h.txt_shouquan.setText("认证失败");
            h.txt_shouquanstatus.setVisibility(View.GONE);
            h.txt_shouquan.setVisibility(View.VISIBLE);
        }else if(item.getAuthState().equals("5")){
            h.txt_shouquan.setText("认证过期");
            h.txt_shouquanstatus.setVisibility(View.GONE);
            h.txt_shouquan.setVisibility(View.VISIBLE);
        }
        // The click listener goes on txt_shouquan with the nested row position on every bind, even
        // when that view is hidden.
        setOnClickListener(h.txt_shouquan,position);
        // Only items under outer row 0 show txt_sign; INVISIBLE instead of GONE keeps its space,
        // so rows in other groups line up the same way.
        if(parentPosition == 0){
            h.txt_sign.setVisibility(View.VISIBLE);
        }else {
            h.txt_sign.setVisibility(View.INVISIBLE);
        }
        return v;
    }


    /**
     * ViewHolder辅助类
     */
    class ViewCache {
        private TextView txt_sign;
        private TextView txt_name;
        private TextView txt_shouquanstatus;
        private TextView txt_shouquan;
        private ImageView img_head;

        public ViewCache(View v) {
            v.setTag(this);
            txt_name = getView(v, R.id.txt_name);
            txt_shouquanstatus = getView(v, R.id.txt_shouquanstatus);
            txt_shouquan = getView(v, R.id.txt_shouquan);
            img_head = getView(v, R.id.img_head);
            txt_sign = getView(v, R.id.txt_sign);
        }
    }


}
