package com.ValdaRio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ValdaRio.activities.BaseActionBarTabActivity;
import com.ValdaRio.activities.CategoryVideoActivity;
import com.ValdaRio.activities.VideoDisplayActivity;
import com.ValdaRio.api.AsyncTaskCompleteListener;
import com.ValdaRio.utils.AppConstant;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static HttpServer server;
    private BaseActionBarTabActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Host.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void holdRequests() {
        Host.holdRequests();
    }

    private void launch() {
        activity = Robolectric.buildActivity(BaseActionBarTabActivity.class).setup().get();
        Host.settle();
    }

    private void selectTab(int position) {
        ActionBar bar = activity.getActionBar();
        bar.selectTab(bar.getTabAt(position));
        Host.settle();
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.lstVideo);
    }

    private View row(int position) {
        return list().getAdapter().getView(position, null, list());
    }

    private String rowText(int position) {
        return ((TextView) row(position).findViewById(R.id.videoName)).getText().toString();
    }

    private Intent tap(int position) {
        list().performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void reply(String response) {
        ((AsyncTaskCompleteListener) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).onTaskCompleted(response, false, 1);
    }

    @Test
    public void offlineLaunchShowsAppNameTabsAndFixedVideosAndTapPlaysOne() {
        Host.setOffline();
        launch();

        ActionBar bar = activity.getActionBar();
        assertEquals(activity.getString(R.string.app_name), bar.getTitle());
        assertEquals(2, bar.getTabCount());
        assertEquals(AppConstant.TAB_FIRST, bar.getTabAt(0).getText());
        assertEquals(AppConstant.TAB_SECOND, bar.getTabAt(1).getText());
        assertEquals(8, list().getCount());
        assertEquals("Tere Sang Yaara | Rustom | Atif Aslam | Akshay Kumar | Ileana D'Cruz", rowText(0));
        assertNotNull(((ImageView) row(0).findViewById(R.id.thumbnail)).getDrawable());

        Intent play = tap(1);
        assertEquals(VideoDisplayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Rustom Vahi | Rustom | Sukriti Kakkar |  Akshay Kumar | Ileana D'Cruz", play.getStringExtra("name"));
        assertEquals("x4nin7a", play.getStringExtra("id"));
    }

    @Test
    public void categoryTabShowsLetterTileAndTapOpensTheCategory() {
        Host.setOffline();
        launch();
        selectTab(1);

        assertEquals(1, list().getCount());
        assertEquals("RUSTOM Movie Video Songs All", rowText(0));
        int tileSize = activity.getResources().getDimensionPixelSize(R.dimen.letter_tile_size);
        BitmapDrawable tile = (BitmapDrawable) ((ImageView) row(0).findViewById(R.id.thumbnail)).getDrawable();
        assertEquals(tileSize, tile.getBitmap().getWidth());

        Intent open = tap(0);
        assertEquals(CategoryVideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("103", open.getStringExtra("id"));
        assertEquals("RUSTOM Movie Video Songs All", open.getStringExtra("name"));
        assertEquals(activity.getString(R.string.app_name), open.getStringExtra("app_name"));
    }

    @Test
    public void serverEntriesReplaceBothTabsWithCategoriesSortedByName() {
        launch();
        assertEquals(3, list().getCount());
        assertEquals("Second pop", rowText(0));
        assertEquals("First pop", rowText(2));

        selectTab(1);
        assertEquals(2, list().getCount());
        assertEquals("classics", rowText(0));
        assertEquals("Pop", rowText(1));
    }

    @Test
    public void replyWithAnEntryLackingAKeyKeepsEachTabsList() {
        Host.setOffline();
        launch();
        reply("[{\"id\":\"9\",\"title\":\"No video id\"}]");
        assertEquals(8, list().getAdapter().getCount());

        selectTab(1);
        reply("[{\"id\":\"9\",\"name\":\"Zed\"},{\"id\":\"10\"}]");
        assertEquals(1, list().getAdapter().getCount());
        assertEquals("RUSTOM Movie Video Songs All", rowText(0));
    }
}
