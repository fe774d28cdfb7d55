/*
 * Robolectric tests that start UserActivity for a user id and check, against a local
 * MockWebServer, which pack-list request its UserFragment sends and what the RecyclerView shows.
 * Each test queues canned replies first, then builds the activity, waits for the adapter to fill
 * and reads the recorded request paths. They cover recreation, leaving the screen while replies
 * are still pending, and the different path used when the stored login matches the shown user.
 */
package com.solrora.wastickerapp.ui.fragment;

import static com.solrora.wastickerapp.ApiTestSupport.await;
import static com.solrora.wastickerapp.ApiTestSupport.packs;
import static com.solrora.wastickerapp.ApiTestSupport.pointAppAt;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.solrora.wastickerapp.R;
import com.solrora.wastickerapp.UserActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    /**
     * The rule starts a fresh server for each test and shuts it down afterwards, so queued replies
     * and request counts never carry over between tests.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        // This must run before any activity is built, because the fragment sends its first request
        // during setup.
        pointAppAt(server);
    }

    /**
     * The id goes in the "user" extra, and setup() runs the activity through create, start and
     * resume, so the first page request is already sent when this returns.
     */
    private ActivityController<UserActivity> startUserActivity(int user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("user", user);
        return Robolectric.buildActivity(UserActivity.class, intent).setup();
    }

    @Test
    public void listsTheUsersPacks() throws Exception {
        // Two replies are queued because recreation builds a new activity that requests the list
        // again.
        server.enqueue(packs(0, 2));
        server.enqueue(packs(0, 2));
        // Recreated, as on rotation, the activity keeps one list, which loads again.
        UserActivity activity = startUserActivity(7).recreate().get();
        // One fragment after recreation means the restored fragment was reused and not stacked
        // with a second one.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        RecyclerView list = activity.findViewById(R.id.recycler_view_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        // takeRequest returns the earliest recorded request, so this checks the path of the first
        // load.
        assertEquals("/pack/by/user/0/created/7/key/YOUR_API_KEY/", server.takeRequest().getPath());
        UserFragment fragment = (UserFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals("2026-01-11", fragment.packs.get(1).lastUpdated);
    }

    @Test
    public void leavingBeforeAReplyArrivesDoesNotCrash() throws Exception {
        // The first page's reply comes after the screen is left.
        server.enqueue(packs(0, 1).setHeadersDelay(300, TimeUnit.MILLISECONDS));
        // Destroyed at once, so the delayed reply lands on a screen that has already gone.
        startUserActivity(7).pause().stop().destroy();
        // Blocks until the request has reached the server, so it is counted before the second part
        // starts.
        server.takeRequest();
        // So does the next page's.
        server.enqueue(packs(0, 10));
        server.enqueue(packs(10, 1).setHeadersDelay(300, TimeUnit.MILLISECONDS));
        ActivityController<UserActivity> controller = startUserActivity(7);
        RecyclerView list = controller.get().findViewById(R.id.recycler_view_list);
        await(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling to the end of the ten items triggers the next page request, whose delayed
        // reply then arrives after destroy.
        list.scrollBy(0, 100000);
        controller.pause().stop().destroy();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // One request from the first activity plus two from the second gives three, so no further
        // request followed the late replies.
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void loggedInUserAsksForOwnPacks() throws Exception {
        // The stored id matches the requested user 7, which switches the request to the path for
        // the logged-in user's own packs.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .edit().putString("LOGGED", "TRUE").putString("ID_USER", "7").commit();
        server.enqueue(packs(0, 1));
        UserActivity activity = startUserActivity(7).get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_list);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("/pack/by/me/0/7/key/YOUR_API_KEY/", server.takeRequest().getPath());
    }
}
