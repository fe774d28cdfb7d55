/*
 * Shared helpers for the app's Robolectric tests: they point Config at a MockWebServer, build
 * pack-list JSON bodies for it to return, and wait for callbacks that arrive on the main looper.
 * The usual order is pointAppAt before anything builds an ApiClient, then enqueuing responses,
 * then await for the result.
 */
package com.solrora.wastickerapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * A MockWebServer that the app's Config points at, and the pack lists it answers with.
 */
public class ApiTestSupport {

    /** Points the app's Config at the server. */
    public static void pointAppAt(MockWebServer server) {
        // Must be set before the app builds its Retrofit, since getClient reads this property on
        // each call.
        System.setProperty("wastickerapp.api", server.url("/").toString());
    }

    /** Packs numbered from..from+count-1, one sticker each, as the API's JSON. */
    public static MockResponse packs(int from, int count) {
        StringBuilder json = new StringBuilder("[");
        // For example, packs(10, 3) writes packs 10, 11 and 12.
        for (int i = from; i < from + count; i++) {
            // A comma goes before every object but the first; the tray URL holds a space, and each
            // pack gets one sticker whose id is the pack's number.
            json.append(i > from ? "," : "").append("{\"id\":").append(i)
                    .append(",\"name\":\"Pack ").append(i).append("\",\"publisher\":\"Publisher\"")
                    .append(",\"trayImageUrl\":\"http://host/tray ").append(i).append(".png\"")
                    .append(",\"updatedAt\":\"2026-01-").append(10 + i).append("\"")
                    .append(",\"stickers\":[{\"id\":").append(i)
                    .append(",\"imageUrl\":\"http://host/s").append(i).append(".png\"}]}");
        }
        return new MockResponse().setBody(json.append("]").toString());
    }

    /** Runs the main looper, where the app's callbacks land, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, so about five seconds before giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Sleeping lets OkHttp's threads finish and post their callbacks, and idle then runs
            // those callbacks on the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so that a timeout fails the test instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }
}
