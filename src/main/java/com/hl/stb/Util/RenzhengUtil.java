/*
 * Holds a context and opens RealNameRenzhengActivity from it.
 */
package com.hl.stb.Util;

import android.content.Context;
import android.content.Intent;

import com.hl.stb.Activity.Renzheng.RealNameRenzhengActivity;

/**
 * Starts the real-name verification.
 */
public class RenzhengUtil {
    /**
     * Kept only so that Initauthkey can start the activity later.
     */
    private Context context;

    public RenzhengUtil(Context context) {
        this.context = context;
    }

    public void Initauthkey() {
        context.startActivity(new Intent(context, RealNameRenzhengActivity.class));
    }
}
