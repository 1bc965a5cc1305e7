package com.ValdaRio;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ValdaRio.activities.BaseActionBarTabActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric and plays the steps in -Dsteps, separated by ';':
 * "tab NAME" selects an action-bar tab, "tap TEXT" clicks the first list row holding TEXT, "ok"
 * presses the open dialog's positive button. Each screen is printed and saved under
 * target/screens/. Run: mvn -q test -Dtest=RunApp -Dsteps="tab Category"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    private Activity screen;
    private int shots;

    @Test
    public void run() throws Exception {
        Host.holdRequests();
        screen = Robolectric.buildActivity(BaseActionBarTabActivity.class).setup().get();
        show("launch");
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.startsWith("tab ")) {
                ActionBar bar = screen.getActionBar();
                for (int i = 0; i < bar.getTabCount(); i++)
                    if (bar.getTabAt(i).getText().toString().equals(step.substring(4)))
                        bar.selectTab(bar.getTabAt(i));
            } else if (step.startsWith("tap ")) {
                ListView list = find(screen.getWindow().getDecorView(), ListView.class);
                for (int i = 0; i < list.getCount(); i++)
                    if (texts(list.getAdapter().getView(i, null, list)).contains(step.substring(4))) {
                        list.performItemClick(null, i, i);
                        break;
                    }
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null)
                    screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
            } else if (step.equals("ok")) {
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else if (!step.isEmpty())
                throw new IllegalArgumentException("Unknown step: " + step);
            if (!step.isEmpty())
                show(step);
        }
    }

    private void show(String step) throws IOException {
        Host.settle();
        ActionBar bar = screen.getActionBar();
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + step + ": " + screen.getClass().getSimpleName());
        System.out.println("title: " + bar.getTitle() + (bar.getSubtitle() == null ? "" : " / " + bar.getSubtitle()));
        ListView list = find(root, ListView.class);
        for (int i = 0; list != null && i < list.getCount(); i++)
            System.out.println("row " + i + ": " + texts(list.getAdapter().getView(i, null, list)));
        WebView web = find(root, WebView.class);
        if (web != null)
            System.out.println("web: " + shadowOf(web).getLastLoadedUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing())
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());

        Bitmap png = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(png);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View box = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - box.getWidth()) / 2f, (root.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        File file = new File("target/screens/" + ++shots + "-" + step.replaceAll("\\W+", "_") + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + file);
    }

    private static String texts(View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            all.append(all.length() > 0 ? " " : "").append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString().trim();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown())
            return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }
}
