/*
 * Tests HomeActivity and its detail screen, PingguDetailActivity. The home list starts with at
 * least four rows, and a timer thread adds one more. The detail screen's gauge view is drawn into
 * a recording canvas so its arcs can be checked.
 */
package com.hl.stb.Activity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.stb.AppTestBase;
import com.hl.stb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void homeShowsRowsAndOpensTheDetail() throws Exception {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity act = c.get();
        assertEquals("身价评估", act.getTitle().toString());
        assertEquals("已有25368人完成身价评估", ((TextView) act.findViewById(R.id.txt_num)).getText().toString());
        ListView list = act.findViewById(R.id.my_list);
        int rows = list.getAdapter().getCount();
        assertTrue(rows >= 4);
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_content);
        // Each row names a place, a surname with 女士 or 先生, and a four-digit value.
        assertTrue(row.getText().toString().matches("来自.+的.+(女士|先生)测得最新身价为\\d{4}"));
        // The row count is taken before the wait, so the wait proves the timer appended exactly
        // one row.
        waitFor(() -> list.getAdapter().getCount() == rows + 1);
        // The detail button must still start PingguDetailActivity after the screen is paused.
        c.pause();
        act.findViewById(R.id.btn_gocheck).performClick();
        assertEquals(PingguDetailActivity.class.getName(), className(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void detailFillsTheGaugeAndLists() {
        PingguDetailActivity act = Robolectric.buildActivity(PingguDetailActivity.class).setup().get();
        assertEquals("评估详情", act.getTitle().toString());
        assertEquals(6, ((ListView) act.findViewById(R.id.my_listone)).getAdapter().getCount());
        assertEquals(6, ((ListView) act.findViewById(R.id.my_listtwo)).getAdapter().getCount());
        List<Float> sweeps = new ArrayList<>();
        // The Canvas subclass records only the sweep of each drawArc call; all other drawing is
        // ignored.
        act.findViewById(R.id.sesame_view).draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean center, Paint paint) {
                sweeps.add(sweep);
            }
        });
        // There must be two arcs: a full 270-degree track, and a value arc strictly between 0 and
        // 270 degrees.
        assertEquals(2, sweeps.size());
        assertEquals(270f, sweeps.get(0), 0f);
        assertTrue(sweeps.get(1) > 0 && sweeps.get(1) < 270);
    }

    @Test
    public void leavingEndsTheTimerThread() throws Exception {
        // Threads that were alive before setup are removed, so only new Timer- threads remain.
        // Exactly one must start, and it must end within two seconds of destroy.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        List<Thread> timers = new ArrayList<>(Thread.getAllStackTraces().keySet());
        timers.removeAll(before);
        timers.removeIf(t -> !t.getName().startsWith("Timer-"));
        assertEquals(1, timers.size());
        c.pause().stop().destroy();
        timers.get(0).join(2000);
        assertFalse(timers.get(0).isAlive());
    }
}
