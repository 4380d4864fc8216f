/*
 * A centered dialog that shows a seller's head image, shop name and phone number. Its ensure
 * button calls the listener given to the constructor, and its cancel button only closes the
 * dialog. Name, phone and head URL come from setters and are applied in initView, so they must be
 * set before that runs.
 */
package com.hl.stb.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.HyUtil;

public class KoulingSellerInfoDialog extends BaseDialog {

    /**
     * The listener is taken at construction rather than through a setter, so every instance holds
     * the one passed here.
     */
    public KoulingSellerInfoDialog(Context context,EnsureListener listener) {
        super(context);
        this.listener = listener;
    }

    private EnsureListener listener;
    @Override
    protected int initLayoutId() {
        return R.layout.dlg_sellerinfo;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1f,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
    private ImageView img_head;
    private TextView txt_shopname;
    private TextView txt_phone;
    @Override
    protected void initView() {
        setOnClickListener(R.id.txt_ensure);
        setOnClickListener(R.id.txt_cancle);
        img_head = getView(R.id.img_head);
        txt_shopname = getView(R.id.txt_shopname);
        txt_phone = getView(R.id.txt_phone);
        // isNoEmpty falls back to an empty string, so a missing phone or name shows as blank text.
        txt_phone.setText(HyUtil.isNoEmpty(phone) ? phone : "");
        txt_shopname.setText(HyUtil.isNoEmpty(name) ? name : "");
        // The head URL is passed to ComUtil.displayImage without a check, so that method decides
        // what a null or empty URL displays.
        ComUtil.displayImage(getContext(),img_head,headurl);
    }
    private String headurl;
    private String name;
    private String phone;
    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
    @Override
    protected void initData() {

    }

    /**
     * Ensure calls the listener first and then dismisses; cancel only dismisses.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId())
        {
            case R.id.txt_cancle:
                dismiss();
                break;
            case R.id.txt_ensure:
                listener.ensure();
                dismiss();
                break;
            default:
                break;
        }
    }
    public interface EnsureListener {
        void ensure();
    }
}
