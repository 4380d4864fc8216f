/*
 * A bottom dialog that shows a title, an update time and body text supplied through setters, with
 * ensure and cancel buttons that notify optional listeners. The setters only store strings in
 * fields, and initView copies them into the three TextViews, so values set after initView has run
 * do not reach the screen. Both listeners are optional: each click checks for null before calling
 * back and always dismisses afterwards.
 */
package com.hl.stb.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.stb.R;
import com.hy.frame.common.BaseDialog;

public class DlgIDcardInfoDialog extends BaseDialog {
    /**
     * Content defaults to an empty string, so its view gets blank text when setContent is never
     * called; title and time have no default and stay null.
     */
    String content="";
    String title;String time;
    private TextView txt_title;
    private TextView txt_updatetime;
    private TextView txt_content;
    private EnsureClickListener listener;
    private CancleClickListener canclelistner;


    public void setContent(String content)
    {
        this.content = content;
    }
    public void setListener(EnsureClickListener listener)
    {
        this.listener = listener;
    }
    public void setCanclelistner(CancleClickListener canclelistner)
    {
        this.canclelistner = canclelistner;
    }
    public void setTitle(String title)
    {
        this.title = title;
    }
    public void setTime(String  time)
    {
        this.time = time;
    }
    public DlgIDcardInfoDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_idcardinfo;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1f, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

    }

    /**
     * The views are looked up before setText, so the fields hold the layout's TextViews when the
     * stored strings are applied.
     */
    @Override
    protected void initView() {
        txt_title = getView(R.id.txt_title);
        txt_updatetime = getView(R.id.txt_updatetime);
        txt_content = getView(R.id.txt_content);

        setOnClickListener(R.id.txt_ensure);
        setOnClickListener(R.id.txt_cancle);
        txt_title.setText(title);
        txt_updatetime.setText(time);
        txt_content.setText(content);
    }

    @Override
    protected void initData() {

    }

    /**
     * Cancel and ensure follow the same pattern: notify the listener if one is set, then dismiss,
     * so a dialog with no listeners still closes.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId())
        {
            case R.id.txt_cancle:
                if(canclelistner!=null)
                {
                    canclelistner.cancle();
                }
                dismiss();
                break;
            case R.id.txt_ensure:
                if(listener!=null)
                {
                    listener.ensure();
                }
                dismiss();
                break;
            default:
                break;
        }
    }
    public interface EnsureClickListener{
        void ensure();
    }
    public interface CancleClickListener{
        void cancle();
    }
}
