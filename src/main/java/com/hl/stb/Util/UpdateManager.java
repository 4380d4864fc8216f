/*
 * Shows UpdateDialog for one url and reports only its cancel back to the caller.
 */
package com.hl.stb.Util;

import android.app.Activity;

import com.hl.stb.Dialog.UpdateDialog;

/**
 * Offers an optional update: UpdateDialog downloads from the url; closing it calls the listener.
 */
public class UpdateManager {
    private Activity activity;
    private String url;
    private ClickListener listener;

    public UpdateManager(Activity activity, String url, ClickListener listener) {
        this.activity = activity;
        this.url = url;
        this.listener = listener;
    }

    public void checkUpdateInfo() {
        UpdateDialog dialog = new UpdateDialog(activity, url, false);
        dialog.setListener(new UpdateDialog.EnsureListener() {
            // Confirming is not passed on, so the listener hears nothing when the user accepts.
            @Override
            public void ensure() {
            }

            @Override
            public void cancle() {
                // The listener given to the constructor must not be null, or a cancel throws
                // NullPointerException.
                listener.cancle();
            }
        });
        dialog.show();
    }

    public interface ClickListener {
        void cancle();
    }
}
