/*
 * Tests PopularFragment inside MainActivity against a MockWebServer: the first page, paging on
 * scroll, a failed page, leaving before a reply, and the error and empty views. Replies are queued
 * in the order the fragment requests pages, and each takeRequest reads the next request the server
 * recorded.
 */
package com.solrora.wastickerapp.ui.fragment;

import static com.solrora.wastickerapp.ApiTestSupport.await;
import static com.solrora.wastickerapp.ApiTestSupport.packs;
import static com.solrora.wastickerapp.ApiTestSupport.pointAppAt;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrora.wastickerapp.MainActivity;
import com.solrora.wastickerapp.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PopularFragmentTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        pointAppAt(server);
    }

    @Test
    public void listsFirstPageThenAppendsNextOnScroll() throws Exception {
        // The first two replies serve page 0 twice, once for the first activity and once for the
        // recreated one; the third serves page 1 with packs 10 to 12.
        server.enqueue(packs(0, 10));
        server.enqueue(packs(0, 10));
        server.enqueue(packs(10, 3));
        // Recreated, as on rotation, the activity keeps one list, which loads the first page again.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        // The restored fragment is reused, not joined by a second one.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        PopularFragment fragment = (PopularFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // await idles the main looper until the reply fills the fragment's list.
        await(() -> fragment.packs.size() == 10);
        assertEquals("/pack/all/0/downloads/key/YOUR_API_KEY/", server.takeRequest().getPath());
        // Takes the second page 0 request out of the way, so the next takeRequest gets page 1.
        server.takeRequest();
        // The view is made again, as when a tab leaves the screen and comes back, and keeps the list.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        RecyclerView list = activity.findViewById(R.id.recycler_view_list);
        // The new view is laid out from the list the fragment kept, without another request.
        await(() -> list.getChildCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Pack 0", fragment.packs.get(0).name);
        // The space in the tray URL becomes "_" in the file name.
        assertEquals("tray_0.png", fragment.packs.get(0).trayImageFile);
        // The stickers come back from Hawk into the pack.
        assertEquals("s0.webp", fragment.packs.get(0).stickers.get(0).fileName);

        // Scrolls far past the end so the fragment asks for the next page.
        list.scrollBy(0, 100000);
        // 10 + 3 = 13 rows once page 1 arrives.
        await(() -> list.getAdapter().getItemCount() == 13);
        // The number in the path counts pages, not items.
        assertEquals("/pack/all/1/downloads/key/YOUR_API_KEY/", server.takeRequest().getPath());
        assertEquals("Pack 12", fragment.packs.get(12).name);
        // Appended pages get their stickers too, with the ".png" URL giving a ".webp" file name.
        assertEquals("s12.webp", fragment.packs.get(12).stickers.get(0).fileName);

        // An unsuccessful next page is told with a toast and adds nothing.
        server.enqueue(new MockResponse().setResponseCode(500));
        list.scrollBy(0, 100000);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        // The list keeps its 13 rows after the failure.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void leavingBeforeTheFirstPageArrivesDoesNotCrash() throws Exception {
        // The 300 ms delay makes the reply arrive after the activity is destroyed.
        server.enqueue(packs(0, 1).setHeadersDelay(300, TimeUnit.MILLISECONDS));
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Waits past the delay, and idle then runs the late callback on the main looper after the
        // activity is gone.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first page was requested.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void failedFirstPageShowsErrorAndTryAgainLoadsAgain() throws Exception {
        // The first request gets a 500, and the retry gets an empty array.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("[]"));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View error = activity.findViewById(R.id.linear_layout_layout_error);
        View empty = activity.findViewById(R.id.image_view_empty_list);
        RecyclerView list = activity.findViewById(R.id.recycler_view_list);
        await(() -> error.getVisibility() == View.VISIBLE);
        // The list is hidden while the error view shows.
        assertEquals(View.GONE, list.getVisibility());

        activity.findViewById(R.id.button_try_again).performClick();
        // An empty first page shows the empty image instead of the list.
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        server.takeRequest();
        // The retry asks for page 0 again, not page 1.
        assertEquals("/pack/all/0/downloads/key/YOUR_API_KEY/", server.takeRequest().getPath());
    }
}
