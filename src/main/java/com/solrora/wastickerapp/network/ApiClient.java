/*
 * Builds a Retrofit for the configured base URL that parses JSON with Gson and delivers callbacks
 * on the main thread, and shows a toast for unsuccessful responses. Each getClient call builds a
 * new Retrofit and reads Config again, while all of them share one OkHttpClient.
 */
package com.solrora.wastickerapp.network;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solrora.wastickerapp.R;
import com.solrora.wastickerapp.config.Config;

import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the API's base URL, reading JSON with Gson.
 */
public class ApiClient {

    /**
     * Shared by every client built here, so connections and threads are pooled across them.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();

    public static Retrofit getClient() {
        // Callbacks are posted to the main looper, because the screens touch their views in them.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Built anew on each call, so a base URL changed after an earlier call is picked up.
        return new Retrofit.Builder()
                .baseUrl(Config.getBaseUrl())
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }

    /**
     * Tells the user with a short toast when the server answered with an error, and says nothing
     * on success.
     */
    public static void handleResponse(Activity activity, Response<?> response) {
        // Checks only for a status code outside 200 to 299; a call that failed without any
        // response cannot be passed here.
        if (!response.isSuccessful()) {
            // Needs a thread with a Looper, which the main-thread callbacks from getClient
            // provide.
            Toast.makeText(activity, R.string.server_error, Toast.LENGTH_SHORT).show();
        }
    }
}
