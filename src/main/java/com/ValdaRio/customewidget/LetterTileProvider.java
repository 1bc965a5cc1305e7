package com.ValdaRio.customewidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Draws tiles that stand in for pictures: a background colour picked from a key, so the same key
 * always gets the same colour, and the first letter of a name in white in its centre.
 */
public class LetterTileProvider {
    // Dark enough for white text to stay readable on each.
    private static final int[] COLORS = {0xFFD32F2F, 0xFF7B1FA2, 0xFF303F9F, 0xFF0277BD,
            0xFF00796B, 0xFF388E3C, 0xFFE64A19, 0xFF5D4037, 0xFF455A64};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();

    public LetterTileProvider(Context context) {
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public Bitmap getLetterTile(String displayName, String key, int width, int height) {
        Bitmap tile = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tile);
        canvas.drawColor(COLORS[Math.abs(key.hashCode() % COLORS.length)]);

        if (!TextUtils.isEmpty(displayName)) {
            String letter = displayName.substring(0, 1).toUpperCase(Locale.getDefault());
            paint.setTextSize(Math.min(width, height) * 0.6f);
            paint.getTextBounds(letter, 0, 1, bounds);
            canvas.drawText(letter, width / 2f, height / 2f - bounds.exactCenterY(), paint);
        }
        return tile;
    }
}
