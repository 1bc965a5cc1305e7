package com.ValdaRio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.ValdaRio.api.AsyncTaskCompleteListener;
import com.ValdaRio.api.RequestApiController;
import com.ValdaRio.utils.AppConstant;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RequestApiControllerTest implements AsyncTaskCompleteListener {
    private final List<String> calls = new ArrayList<String>();
    private Activity activity;

    @Override
    public void onTaskCompleted(String response, boolean requestLoading, int requestCode) {
        calls.add("completed " + requestCode + " " + response);
    }

    @Override
    public void onError(Object object, boolean requestLoading, int requestCode) {
        calls.add("error " + requestCode);
    }

    @Before
    public void setUp() {
        Host.holdRequests();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Map<String, String> map(String url) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", url);
        return map;
    }

    private void assertDialog(int message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.connection_error_title), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(message), shadowOf(dialog).getMessage());
    }

    @Test
    public void offlineWithLoadingShowsConnectionLostAndOkCallsOnError() {
        Host.setOffline();
        new RequestApiController(activity, map(AppConstant.MAIN_URL + "type=latest"), true, 4, AppConstant.M_GET, this);
        Host.settle();
        assertDialog(R.string.connection_lost_message);
        assertTrue(calls.isEmpty());

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertEquals("[error 4]", calls.toString());
    }

    @Test
    public void offlineWithoutLoadingCompletesWithNullAndNoDialog() {
        Host.setOffline();
        new RequestApiController(activity, map(AppConstant.MAIN_URL + "type=latest"), false, 2, AppConstant.M_GET, this);
        assertEquals("[completed 2 null]", calls.toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverThatDoesNotAnswerGivesTheTimeoutDialog() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        new RequestApiController(activity, map("http://localhost:" + closed.getLocalPort() + "/"), false, 1, AppConstant.M_GET, this);
        Host.settle();
        assertDialog(R.string.connection_timeout);
        assertTrue(calls.isEmpty());
    }

    @Test
    public void postShowsProgressAndSendsTheOtherEntriesAsFormFields() throws Exception {
        HttpServer server = Host.startServer();
        try {
            Map<String, String> map = map(AppConstant.MAIN_URL);
            map.put("cat_id", "7");
            new RequestApiController(activity, map, true, 3, AppConstant.M_POST, this);
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());

            Host.settle();
            assertFalse(progress.isShowing());
            assertEquals("[completed 3 [{\"id\":\"1\",\"title\":\"First pop\",\"video_id\":\"x1pop\"},"
                    + "{\"id\":\"3\",\"title\":\"Second pop\",\"video_id\":\"x3pop\"}]]", calls.toString());
        } finally {
            server.stop(0);
        }
    }
}
