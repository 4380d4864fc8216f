package com.hl.stb.Util;

import android.content.Context;

/**
 * Converts dp to pixels, rounded to the nearest whole pixel: 10dp at density 1.5 gives (int) 15.5,
 * which is 15.
 */
public class UIUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
