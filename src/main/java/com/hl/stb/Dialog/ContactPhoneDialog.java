/*
 * A bottom sheet with three choices. Clean and ensure each call the matching method on the
 * registered ClickListener and then close the dialog, while cancel only closes it. The listener is
 * supplied through setListener after construction, and initView registers the three ids so their
 * clicks reach onViewClick.
 */
package com.hl.stb.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.hl.stb.R;
import com.hy.frame.common.BaseDialog;

public class ContactPhoneDialog extends BaseDialog {

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    private ClickListener listener;

    public ContactPhoneDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_contacchangephone;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1f,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.txt_clean);
        setOnClickListener(R.id.txt_ensure);
        setOnClickListener(R.id.txt_cancle);
    }

    @Override
    protected void initData() {

    }

    /**
     * The listener is called before dismiss, so the callback runs while the dialog is still
     * showing. Clicks on ids not registered in initView fall to default and do nothing.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId())
        {
            case R.id.txt_clean:
                listener.clean();
                dismiss();
                break;
            case R.id.txt_ensure:
                listener.ensure();
                dismiss();
                break;
            case R.id.txt_cancle:
                dismiss();
                break;
            default:
                break;
        }
    }
    public interface ClickListener {
        void clean();
        void ensure();
    }
}
