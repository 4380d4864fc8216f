// Stand-in for the hy framework (not served): a row with a key text and a value text.
package com.hy.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Key on the left, value on the right; both texts are set in code.
 */
public class KeyValueView extends LinearLayout {
    private TextView txtKey;
    private TextView txtValue;

    public KeyValueView(Context context) {
        this(context, null);
    }

    public KeyValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        txtKey = new TextView(context);
        addView(txtKey, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        txtValue = new TextView(context);
        addView(txtValue, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTxtKey() {
        return txtKey;
    }

    public TextView getTxtValue() {
        return txtValue;
    }
}
