/*
 * Opens two record screens and the real-name screen without logging in. checkList() expects
 * fourteen rows, which are already present right after setup with no wait, together with the given
 * title and no-data text.
 */
package com.hl.stb.Activity.Renzheng;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.stb.AppTestBase;
import com.hl.stb.Common.BaseActivity;
import com.hl.stb.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class RecordActivitiesTest extends AppTestBase {

    private void checkList(Class<? extends BaseActivity> cls, String title, String nodata) {
        BaseActivity act = Robolectric.buildActivity(cls).setup().get();
        assertEquals(title, act.getTitle().toString());
        RecyclerView list = act.findViewById(R.id.recycle_refresh);
        // Rows are counted right after setup, with no wait.
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals(View.GONE, act.findViewById(R.id.lly_nodata).getVisibility());
        // The no-data text is set even while that view is hidden.
        assertEquals(nodata, ((TextView) act.findViewById(R.id.txt_nodata)).getText().toString());
    }

    @Test
    public void recordListsFill() {
        checkList(RenzhengRecordActivity.class, "认证记录", "没有认证记录哦~_~");
        checkList(ShouquanRecordActivity.class, "授权历史", "没有授权记录哦~_~");
    }

    @Test
    public void realNameScreenOpensWithoutHeader() {
        RealNameRenzhengActivity act = Robolectric.buildActivity(RealNameRenzhengActivity.class).setup().get();
        // The root of the content view has a single child, and it is hidden, so no header shows.
        ViewGroup root = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, root.getChildCount());
        assertEquals(View.GONE, root.getChildAt(0).getVisibility());
        assertFalse(act.isFinishing());
    }
}
