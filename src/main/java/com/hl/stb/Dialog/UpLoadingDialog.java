/*
 * Waiting dialog whose message can be set at any time. updateMsg stores the text and writes it to
 * the view when the view exists, and initView applies the stored text once the layout is built, so
 * the order of these two calls does not matter.
 */
package com.hl.stb.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.stb.R;
import com.hy.frame.common.BaseDialog;

/**
 * A waiting dialog: a spinner and a message.
 */
public class UpLoadingDialog extends BaseDialog {
    private String msg;
    private TextView txt_msg;

    public UpLoadingDialog(Context context) {
        super(context);
    }

    /**
     * May be called before show(); the text is then set when the view is made.
     */
    public void updateMsg(String msg) {
        this.msg = msg;
        if (txt_msg != null)
            txt_msg.setText(msg);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_uploading;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1f, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    protected void initView() {
        txt_msg = getView(R.id.txt_msg);
        // A null msg keeps whatever text the layout defines.
        if (msg != null)
            txt_msg.setText(msg);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {

    }
}
