// Stand-in for the hy framework (not served): the plain header of BaseActivity and BaseFragment.
package com.hy.frame.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Left icon, centred title, right icon or text. An unset side keeps its room (INVISIBLE) so the title stays centred.
 */
class HeaderBar extends LinearLayout {
    private final ImageView imgLeft;
    private final TextView txtTitle;
    private final ImageView imgRight;
    private final TextView txtRight;

    HeaderBar(Context context, View.OnClickListener onLeft, View.OnClickListener onRight) {
        super(context);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        imgLeft = new ImageView(context);
        imgLeft.setScaleType(ImageView.ScaleType.CENTER);
        imgLeft.setVisibility(INVISIBLE);
        imgLeft.setOnClickListener(onLeft);
        addView(imgLeft, new LayoutParams(size, size));
        txtTitle = new TextView(context);
        txtTitle.setTextSize(18);
        txtTitle.setTextColor(0xFF333333);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setSingleLine(true);
        addView(txtTitle, new LayoutParams(0, size, 1f));
        imgRight = new ImageView(context);
        imgRight.setScaleType(ImageView.ScaleType.CENTER);
        imgRight.setVisibility(INVISIBLE);
        imgRight.setOnClickListener(onRight);
        addView(imgRight, new LayoutParams(size, size));
        txtRight = new TextView(context);
        txtRight.setTextColor(0xFF333333);
        txtRight.setGravity(Gravity.CENTER);
        txtRight.setPadding(size / 4, 0, size / 4, 0);
        txtRight.setVisibility(GONE);
        txtRight.setOnClickListener(onRight);
        addView(txtRight, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
    }

    void setLeftIcon(int drawable) {
        if (drawable != 0) imgLeft.setImageResource(drawable);
        imgLeft.setVisibility(drawable != 0 ? VISIBLE : INVISIBLE);
    }

    void setTitleText(CharSequence title) {
        txtTitle.setText(title);
    }

    void setRightIcon(int drawable) {
        if (drawable != 0) imgRight.setImageResource(drawable);
        imgRight.setVisibility(drawable != 0 ? VISIBLE : INVISIBLE);
        txtRight.setVisibility(GONE);
    }

    void setRightText(CharSequence txt) {
        boolean show = txt != null && txt.length() > 0;
        txtRight.setText(txt);
        txtRight.setVisibility(show ? VISIBLE : GONE);
        imgRight.setVisibility(show ? GONE : INVISIBLE);
    }
}
