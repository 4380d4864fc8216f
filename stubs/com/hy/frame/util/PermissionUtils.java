// Stand-in for the hy framework (not served): runtime permission requests with one status listener.
package com.hy.frame.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    private static GetPermissionStatusListener listener;
    private static int requestCode;

    public interface GetPermissionStatusListener {
        void Success();

        void Failed();
    }

    public static void setPermissionStatusListener(GetPermissionStatusListener l) {
        listener = l;
    }

    /**
     * Asks for the permissions not granted yet; when all are granted already, Success() is called at once.
     */
    public static void requestPermission(Activity act, String[] permissions, int code) {
        requestCode = code;
        List<String> need = new ArrayList<>();
        for (String p : permissions)
            if (ContextCompat.checkSelfPermission(act, p) != PackageManager.PERMISSION_GRANTED) need.add(p);
        if (need.isEmpty()) {
            if (listener != null) listener.Success();
        } else {
            ActivityCompat.requestPermissions(act, need.toArray(new String[0]), code);
        }
    }

    /**
     * For the code given to requestPermission: Success() when every permission is granted, else Failed().
     */
    public static void onRequestPermissionsResult(Activity act, int code, String[] permissions, int[] grantResults) {
        if (code != requestCode || listener == null) return;
        boolean granted = grantResults.length > 0;
        for (int r : grantResults)
            if (r != PackageManager.PERMISSION_GRANTED) granted = false;
        if (granted) listener.Success();
        else listener.Failed();
    }
}
