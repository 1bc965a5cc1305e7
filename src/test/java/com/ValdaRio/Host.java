package com.ValdaRio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ValdaRio.utils.AppConstant;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.MediaServer;

/**
 * What the tests and RunApp share: the media-server stand-in on the port that MAIN_URL names, the
 * app's requests held until settle() lets them finish, and a switch to take the app offline.
 */
public class Host {
    private static final PausedExecutorService requests = new PausedExecutorService();

    /** Serves two categories, listed out of name order, with videos in both. */
    public static HttpServer startServer() throws IOException {
        Path catalog = Files.createTempFile("catalog", ".txt");
        catalog.toFile().deleteOnExit();
        Files.write(catalog, Arrays.asList(
                "category\t7\tPop",
                "category\t3\tclassics",
                "video\t1\t7\tx1pop\tFirst pop",
                "video\t2\t3\tx2roll\tRock &amp; Roll",
                "video\t3\t7\tx3pop\tSecond pop"));
        return MediaServer.start(URI.create(AppConstant.MAIN_URL).getPort(), catalog);
    }

    /** Robolectric drops this before each test, so each test that starts requests calls it first. */
    public static void holdRequests() {
        ShadowPausedAsyncTask.overrideExecutor(requests);
    }

    public static void settle() {
        do
            shadowOf(Looper.getMainLooper()).idle();
        while (requests.runAll() > 0);
    }

    public static void setOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
