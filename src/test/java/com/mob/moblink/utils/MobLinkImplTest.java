package com.mob.moblink.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.hl.stb.Activity.GuideActivity;
import com.hl.stb.AppTestBase;
import com.mob.moblink.RestoreSceneListener;
import com.mob.moblink.Scene;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

public class MobLinkImplTest extends AppTestBase {
    /**
     * The boolean extra key read back from the intent to see whether it was restored.
     */
    private static final String RESTORED = "963a3c839277164184d343a057bd4018";

    private static Intent link(String host) {
        // NO_WRAP keeps the Base64 text on one line, so no newline ends up in the URI.
        String data = Base64.encodeToString("{\"id\":\"7\"}".getBytes(), Base64.NO_WRAP);
        return new Intent(Intent.ACTION_VIEW, Uri.parse("stb://" + host + "/path?data=" + data));
    }

    @Test
    public void deepLinkRestoresSceneOnGuideActivity() throws Exception {
        Intent in = Robolectric.buildActivity(GuideActivity.class, link("scene")).setup().get().getIntent();
        // The mark is set asynchronously, hence the wait.
        waitFor(() -> in.getBooleanExtra(RESTORED, false));
        Intent other = Robolectric.buildActivity(GuideActivity.class, link("elsewhere")).setup().get().getIntent();
        // A negative result cannot be waited for, so a fixed 300 ms is allowed before checking.
        Thread.sleep(300);
        assertFalse(other.getBooleanExtra(RESTORED, false));
    }

    @Test
    public void listenerGetsActivityAndScene() throws Exception {
        List<Object> got = new ArrayList<>();
        MobLinkImpl impl = new MobLinkImpl();
        impl.setSceneListener(new RestoreSceneListener() {
            public boolean onReturnSceneIntent(String uri, Intent intent) { return true; }
            public void onReturnSceneData(Activity activity, Scene scene) {
                got.add(activity);
                got.add(scene);
            }
        });
        GuideActivity act = Robolectric.buildActivity(GuideActivity.class).setup().get();
        impl.cacheIntent(act, link("scene"));
        waitFor(() -> got.size() == 2);
        assertSame(act, got.get(0));
        Scene scene = (Scene) got.get(1);
        assertEquals("/path", scene.path);
        // The path keeps its leading slash, and the params come from the decoded JSON.
        assertEquals("7", scene.params.get("id"));
    }

    @Test
    public void dataThatIsNotBase64GivesPathAndNoParams() {
        Map<String, Object> scene = SceneDataParser.parseIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("stb://scene/path?data=x")));
        assertEquals("/path", scene.get("path"));
        // Params are an empty map, not null.
        assertEquals(new HashMap<>(), scene.get("params"));
    }
}
