package com.ValdaRio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ValdaRio.activities.CategoryVideoActivity;
import com.ValdaRio.activities.VideoDisplayActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    @Test
    public void videoDisplayShowsTheNameAndLoadsThePlayerForTheId() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), VideoDisplayActivity.class)
                .putExtra("name", "Some song").putExtra("id", "x4k1bdn");
        Activity activity = Robolectric.buildActivity(VideoDisplayActivity.class, in).setup().get();

        assertEquals("Some song", activity.getActionBar().getTitle());
        WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/x4k1bdn"));
    }

    @Test
    public void categoryVideosListsJustItsCategoryAndTapPlaysOne() throws Exception {
        HttpServer server = Host.startServer();
        try {
            Host.holdRequests();
            Intent in = new Intent(RuntimeEnvironment.getApplication(), CategoryVideoActivity.class)
                    .putExtra("id", "3").putExtra("name", "classics").putExtra("app_name", "ValdaRio");
            Activity activity = Robolectric.buildActivity(CategoryVideoActivity.class, in).setup().get();
            Host.settle();

            assertEquals("classics", activity.getActionBar().getTitle());
            assertEquals("ValdaRio", activity.getActionBar().getSubtitle());
            ListView list = (ListView) activity.findViewById(R.id.lstVideo);
            assertEquals(1, list.getCount());
            TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.videoName);
            assertEquals("Rock & Roll", title.getText().toString());
            ((CategoryVideoActivity) activity).onTaskCompleted("[{\"id\":\"9\"}]", false, 1);
            assertEquals(1, list.getAdapter().getCount());

            list.performItemClick(null, 0, 0);
            Intent play = shadowOf(activity).getNextStartedActivity();
            assertEquals(VideoDisplayActivity.class.getName(), play.getComponent().getClassName());
            assertEquals("Rock &amp; Roll", play.getStringExtra("name"));
            assertEquals("x2roll", play.getStringExtra("id"));
        } finally {
            server.stop(0);
        }
    }
}
