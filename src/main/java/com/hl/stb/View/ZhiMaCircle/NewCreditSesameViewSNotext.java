/*
 * The same gauge with the centre number hidden. showNumber is cleared in both constructors, after
 * the parent constructor has run.
 */
package com.hl.stb.View.ZhiMaCircle;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The score gauge without the number in the middle.
 */
public class NewCreditSesameViewSNotext extends NewCreditSesameViewS {

    public NewCreditSesameViewSNotext(Context context) {
        super(context);
        showNumber = false;
    }

    public NewCreditSesameViewSNotext(Context context, AttributeSet attrs) {
        super(context, attrs);
        showNumber = false;
    }
}
