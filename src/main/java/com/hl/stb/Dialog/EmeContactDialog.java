/*
 * A bottom list of four text options plus cancel. Tapping an option highlights it, reports its
 * displayed text to getContactListener.Contactget and closes the dialog. initView registers all
 * five ids for clicks and keeps the four option TextViews, so onViewClick can recolor them and
 * read their text. The option labels come from the layout, since nothing here sets them.
 */
package com.hl.stb.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.stb.R;
import com.hy.frame.common.BaseDialog;

public class EmeContactDialog extends BaseDialog {
    private getContactListener contactListener;
    public void setContactListener(getContactListener contactListener) {
        this.contactListener = contactListener;
    }

    public EmeContactDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_emecontact;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1f,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * getViewAndClick returns the view and also registers it for clicks. The txt fields must
     * therefore be filled here before any onViewClick branch touches them.
     */
    @Override
    protected void initView() {
        setOnClickListener(R.id.txt_cancle);
        txt1 = getViewAndClick(R.id.txt1);
        txt2 = getViewAndClick(R.id.txt2);
        txt3 = getViewAndClick(R.id.txt3);
        txt4 = getViewAndClick(R.id.txt4);
    }

    /**
     * These are the four options. Each branch of onViewClick sets exactly one of them to the
     * weishouquan color and the other three to txt_gray_light.
     */
    private TextView  txt1;
    private TextView  txt2;
    private TextView  txt3;
    private TextView  txt4;

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        // Each option case does the same three steps: it paints the tapped option with the
        // highlight and the rest gray, sends the option's current text through Contactget, then
        // dismisses. For example, tapping txt3 colors txt3 weishouquan, colors txt1, txt2 and txt4
        // gray, and passes txt3's label to the listener. Because the dialog closes right after,
        // the highlight shows only until dismiss.
        switch (v.getId())
        {
            case R.id.txt1:
                txt1.setBackgroundColor(getContext().getResources().getColor(R.color.weishouquan));
                txt2.setBackgroundColor(getContext().getResources().getColor(R.color.txt_gray_light));
                txt3.setBackgroundColor(getContext().getResources().getColor(R.color.txt_gray_light));
                txt4.setBackgroundColor(getContext().getResources().getColor(R.color.txt_gray_light));
                // The text is read at click time, so the listener gets whatever label the view
                // holds at that moment.
                contactListener.Contactget(txt1.getText().toString());
                dismiss();
                break;
            case R.id.txt2:
                txt1.setBackgroundColor(getContext().getResources().getColor(R.color.txt_gray_light));
                txt2.setBackgroundColor(getContext().getResources().getColor(R.color.weishouquan));
                txt3.setBackgroundColor(getContext().getResources().getColor(R.color.txt_gray_light));
                txt4.setBackgroundColor(getContext().getResources().getColor(R.color.txt_gray_light));
                contactListener.Contactget(txt2.getText().toString());
                dismiss();
                break;
            case R.id.txt3:
                txt1.setBackgroundColor(getContext().getResources().getColor(R.color.txt_gray_light));
                txt2.setBackgroundColor(getContext().getResources().getColor(R.color.txt_gray_light));
                txt3.setBackgroundColor(getContext().getResources().getColor(R.color.weishouquan));
                txt4.setBackgroundColor(getContext().getResources().getColor(R.color.txt_gray_light));
                contactListener.Contactget(txt3.getText().toString());
                dismiss();
                break;
            case R.id.txt4:
                txt1.setBackgroundColor(getContext().getResources().getColor(R.color.txt_gray_light));
                txt2.setBackgroundColor(getContext().getResources().getColor(R.color.txt_gray_light));
                txt3.setBackgroundColor(getContext().getResources().getColor(R.color.txt_gray_light));
                txt4.setBackgroundColor(getContext().getResources().getColor(R.color.weishouquan));
                contactListener.Contactget(txt4.getText().toString());
                dismiss();
                break;
            // Cancel dismisses without any callback, so the listener receives no selection.
            case R.id.txt_cancle:
                dismiss();
                break;
            default:
                break;
        }
    }
    public interface getContactListener{
        void Contactget(String content);
    }
}
