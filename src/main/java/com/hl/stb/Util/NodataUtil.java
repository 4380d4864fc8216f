/*
 * Toggles the empty-list placeholder on the current screen; a null list counts as empty.
 */
package com.hl.stb.Util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hl.stb.R;

import java.util.List;

/**
 * Shows the screen's no-data view (R.id.lly_nodata, text R.id.txt_nodata) for an empty list and
 * hides it otherwise.
 */
public class NodataUtil {

    public static void nodata(Activity act, List<?> list) {
        act.findViewById(R.id.lly_nodata).setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static void nodata(Activity act, List<?> list, String text) {
        ((TextView) act.findViewById(R.id.txt_nodata)).setText(text);
        // The text is set before the visibility check, so it is replaced even when the list has
        // items and the view then gets hidden.
        nodata(act, list);
    }
}
