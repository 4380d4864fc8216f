/*
 * A confirmation dialog that shows a message passed to the constructor, with ensure and cancel
 * buttons. The ensure listener comes from the constructor and is called unconditionally on ensure.
 * The cancel listener is optional, set later and null-checked. Both buttons close the dialog after
 * the callback.
 */
package com.hl.stb.Dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.stb.R;
import com.hy.frame.common.BaseDialog;

/**
 * 提示弹窗
 *
 */
public class WarnDialog extends BaseDialog {
    private String msg;
    private TextView txtmsg;
    /**
     * The message and ensure listener are fixed at construction; only the cancel listener can be
     * added afterwards.
     */
    public WarnDialog(Context context, String msg, EnsureListener listener) {
        super(context);
        this.msg = msg;
        this.listener = listener;

    }

    public void setCancleListener(CancleListener cancleListener) {
        this.cancleListener = cancleListener;
    }

    private EnsureListener listener;
    private CancleListener cancleListener;

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_warn;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1f, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        // The constructor's message is applied here, so the text is in place once the view is
        // built.
        txtmsg = getView(R.id.txt_msg);
        txtmsg.setText(msg);
        setOnClickListener(R.id.txt_ensure);
        setOnClickListener(R.id.txt_cancle);
    }

    @Override
    protected void initData() {

    }

    /**
     * On cancel the optional listener runs if present, then the dialog closes. On ensure the
     * listener is called and then the dialog closes.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancle:
                if(cancleListener!=null){
                    cancleListener.cancle();
                }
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

    public interface CancleListener {
        void cancle();
    }
}
