/*
 * Checks two pieces of the image zoom view on their own: the values CubicEasing returns, and where
 * FilteredBitmapDrawable draws its bitmap. Native graphics mode is set so that the drawable test
 * reads back real pixel values.
 */
package com.solrora.wastickerapp.editor.editimage.view.imagezoom;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.solrora.wastickerapp.editor.editimage.view.imagezoom.bitmap.FilteredBitmapDrawable;
import com.solrora.wastickerapp.editor.editimage.view.imagezoom.easing.CubicEasing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageZoomTest {

    @Test
    public void cubicEasingFollowsBothCurves() {
        CubicEasing easing = new CubicEasing();
        // With start 0, change 10 and duration 2, the expected values follow a cubic curve in to 5
        // at half time and a cubic curve out to 10: 10/2 × 0.5³ = 0.625 at t 0.5, and 10 − 0.625 =
        // 9.375 at t 1.5.
        assertEquals(0.625, easing.easeInOut(0.5, 0, 10, 2), 1e-9);
        assertEquals(5, easing.easeInOut(1, 0, 10, 2), 1e-9);
        assertEquals(9.375, easing.easeInOut(1.5, 0, 10, 2), 1e-9);
        // With start 3, change 10 and duration 2, the curve begins at 3, ends at 13 and gives 3 +
        // 10 × (1 − 0.5³) = 11.75 at half time.
        assertEquals(3, easing.easeOut(0, 3, 10, 2), 1e-9);
        assertEquals(11.75, easing.easeOut(1, 3, 10, 2), 1e-9);
        assertEquals(13, easing.easeOut(2, 3, 10, 2), 1e-9);
    }

    @Test
    public void filteredBitmapDrawableDrawsTheBitmapAtTheOrigin() {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FilteredBitmapDrawable drawable = new FilteredBitmapDrawable(bitmap);
        assertEquals(3, drawable.getIntrinsicWidth());
        // Both sizes follow the 3 × 2 bitmap.
        assertEquals(2, drawable.getMinimumHeight());

        Bitmap target = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        // The bounds start at (2, 2), yet the pixels checked below show the bitmap drawn at (0,
        // 0), covering x 0 to 2 and y 0 to 1.
        drawable.setBounds(2, 2, 5, 5);
        drawable.draw(new Canvas(target));
        assertEquals(Color.RED, target.getPixel(0, 0));
        assertEquals(Color.RED, target.getPixel(2, 1));
        // Just outside the bitmap's area, the target keeps its initial transparent 0.
        assertEquals(0, target.getPixel(3, 2));
    }
}
