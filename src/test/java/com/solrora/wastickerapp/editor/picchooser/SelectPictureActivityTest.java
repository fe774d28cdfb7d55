/*
 * Tests the picture chooser against an in-memory media store. A small ContentProvider registered
 * under MediaStore's authority answers the activity's queries from an SQLite table that the tests
 * fill. One test goes from the bucket grid into a bucket, picks an image and checks the result
 * intent; the other checks the case with no images.
 */
package com.solrora.wastickerapp.editor.picchooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.solrora.wastickerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectPictureActivityTest {

    /** The device's media store, the host's part: images in an SQLite table. */
    public static class MediaProvider extends ContentProvider {
        /**
         * create(null) gives a database with no file, so the table lasts only as long as this
         * provider.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Holds the MediaStore columns that addImage fills.
            db.execSQL("CREATE TABLE images (_data TEXT, _display_name TEXT, bucket_display_name TEXT,"
                    + " bucket_id INTEGER, datetaken INTEGER, date_modified INTEGER, _size INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The URI is ignored, so every media URI reads the same table; groupBy and having are
            // always null.
            return db.query("images", columns, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given URI rather than one for the new row; nothing here reads it back.
            db.insert("images", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Rows are never deleted or updated here.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Registered before each test so the activity's content resolver reaches this provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    private static void addImage(String path, String bucket, int bucketId, long taken, long size) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        // The display name is the text after the last '/', so "/sdcard/Camera/a.jpg" gives
        // "a.jpg".
        values.put(MediaStore.Images.Media.DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
        values.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        // DATE_TAKEN is in milliseconds and DATE_MODIFIED in seconds, so 2000 becomes 2.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, taken / 1000);
        values.put(MediaStore.Images.Media.SIZE, size);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void picksAnImageFromABucket() {
        addImage("/sdcard/Camera/a.jpg", "Camera", 1, 1000L, 10L);
        addImage("/sdcard/Camera/b.jpg", "Camera", 1, 2000L, 20L);
        addImage("/sdcard/Pictures/c.jpg", "Pictures", 2, 3000L, 30L);
        // Another folder of the same name is listed apart.
        addImage("/sdcard/DCIM/Camera/d.jpg", "Camera", 3, 4000L, 40L);
        // Recreated, as on rotation, the activity keeps one bucket list.
        SelectPictureActivity activity = Robolectric.buildActivity(SelectPictureActivity.class).setup().recreate().get();
        // Recreation must not add a second bucket fragment next to the restored one.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        GridView buckets = activity.findViewById(R.id.grid);
        // Robolectric does not lay out the grid by itself; populateItems creates its child cells.
        shadowOf(buckets).populateItems();
        // Four images in three bucket ids give three cells, because the two "Camera" buckets have
        // different ids.
        assertEquals(3, buckets.getChildCount());
        // Only the bucket holding two images shows a count; the buckets with one image show just
        // their name.
        assertEquals("Camera - 2 images", ((TextView) buckets.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("Camera", ((TextView) buckets.getChildAt(1).findViewById(R.id.text)).getText().toString());
        assertEquals("Pictures", ((TextView) buckets.getChildAt(2).findViewById(R.id.text)).getText().toString());

        shadowOf(buckets).performItemClick(0);
        // The click commits a fragment transaction, which runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The second fragment is the bucket's image grid, and its root view is the GridView.
        GridView images = (GridView) activity.getSupportFragmentManager().getFragments().get(1).getView();
        shadowOf(images).populateItems();
        // Bucket id 1 holds a.jpg and b.jpg; d.jpg, in the other "Camera" bucket, is not counted.
        assertEquals(2, images.getCount());
        // Newest first: b.jpg is the first image.
        shadowOf(images).performItemClick(0);

        // Picking an image finishes the chooser at once.
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/Camera/b.jpg", result.getStringExtra("imgPath"));
        // The date taken comes back as a string, while the size comes back as a long.
        assertEquals("2000", result.getStringExtra("dateTaken"));
        assertEquals(20L, result.getLongExtra("imageSize", 0));
    }

    @Test
    public void noImagesShowsToastAndFinishes() {
        // No image was added, so the table is empty.
        SelectPictureActivity activity = Robolectric.setupActivity(SelectPictureActivity.class);
        assertEquals(activity.getString(R.string.no_images), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // No result was set, so the result stays cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
