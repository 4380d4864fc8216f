// Stand-in for the hy framework (not served): short toasts.
package com.hy.frame.util;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

    public static void show(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
