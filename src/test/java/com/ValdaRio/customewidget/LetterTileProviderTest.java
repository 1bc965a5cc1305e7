package com.ValdaRio.customewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LetterTileProviderTest {
    private final LetterTileProvider provider = new LetterTileProvider(RuntimeEnvironment.getApplication());

    @Test
    public void tileHasTheKeysColourAndTheUpperCasedFirstLetterInItsCentre() {
        Bitmap tile = provider.getLetterTile("pop", "Pop", 60, 40);
        assertEquals(60, tile.getWidth());
        assertEquals(40, tile.getHeight());

        int background = tile.getPixel(0, 0);
        assertEquals(background, provider.getLetterTile("Rock", "Pop", 60, 40).getPixel(59, 39));
        assertNotEquals(background, provider.getLetterTile("pop", "Jazz", 60, 40).getPixel(0, 0));

        int letterPixels = 0;
        for (int x = 20; x < 40; x++)
            for (int y = 8; y < 32; y++)
                if (tile.getPixel(x, y) != background)
                    letterPixels++;
        assertTrue(letterPixels > 20);
        assertTrue(tile.sameAs(provider.getLetterTile("Pop", "Pop", 60, 40)));
    }
}
