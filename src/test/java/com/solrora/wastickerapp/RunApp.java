/*
 * Drives a real launch of MainActivity under Robolectric and saves what it draws as a PNG. It
 * waits on the main looper until the pack list has both data and laid-out rows. It then draws the
 * window's decor view into a bitmap of the same size.
 */
package com.solrora.wastickerapp;

import static com.solrora.wastickerapp.ApiTestSupport.await;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's run command (tools/run-app.sh) runs this, outside the test run: it starts the app
 * against the server that -Dwastickerapp.api names, waits for the first page and writes a
 * screenshot of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        // Takes the activity through create, start and resume, so the first page request has
        // already been sent.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view_list);
        // Both checks are needed: counting items alone could allow a screenshot before the rows
        // are laid out.
        await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Under the native graphics mode set on the class, this renders real pixels into the
        // bitmap.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there.
        File file = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
