/*
 * Tests two ApiService calls against a MockWebServer and checks the HTTP request each one sends.
 * The upload test also follows a ProgressRequestBody to see which values its progress callbacks
 * report and on which thread.
 */
package com.solrora.wastickerapp.network;

import static com.solrora.wastickerapp.ApiTestSupport.await;
import static com.solrora.wastickerapp.ApiTestSupport.pointAppAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.solrora.wastickerapp.config.Config;
import com.solrora.wastickerapp.model.ApiResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public final MockWebServer server = new MockWebServer();

    private ApiService service;

    @Before
    public void setUp() {
        pointAppAt(server);
        // Each test makes one request, so one empty JSON reply is queued per test.
        server.enqueue(new MockResponse().setBody("{}"));
        // Built after pointAppAt, so the client's base URL is the mock server's.
        service = ApiClient.getClient().create(ApiService.class);
    }

    @Test
    public void editUserUploadsTheFileWithProgressOnTheMainThread() throws Exception {
        File file = folder.newFile("me.png");
        // 16 characters × 256 = 4096 bytes, the Content-Length expected in the part below.
        String content = "0123456789abcdef".repeat(256);
        Files.write(file.toPath(), content.getBytes());
        List<Integer> progress = new ArrayList<>();
        List<Boolean> onMainThread = new ArrayList<>();
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(),
                new ProgressRequestBody(file, percent -> {
                    progress.add(percent);
                    onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
                }));
        List<Response<ApiResponse>> responses = new ArrayList<>();
        service.editUser(part, 7, "k", "Ann", "ann@example.com", "fb", "tw", "ig", Config.getApiKey())
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        responses.add(response);
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                    }
                });
        // The upload runs on OkHttp's thread; await idles the main looper until the response and
        // both progress values have been delivered.
        await(() -> responses.size() == 1 && progress.size() == 2);

        // Exactly two progress values, 0 then 50, are expected for this file.
        assertEquals(List.of(0, 50), progress);
        assertEquals(List.of(true, true), onMainThread);
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/user/edit/key/YOUR_API_KEY/", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("name=\"image\"; filename=\"me.png\"\r\nContent-Type: image/*\r\nContent-Length: 4096\r\n\r\n" + content + "\r\n"));
        assertTrue(body.contains("name=\"user\""));
        assertTrue(body.contains("name=\"instagram\""));
    }

    @Test
    public void registerUserPostsItsFieldsFormEncoded() throws Exception {
        // execute runs synchronously, so the request has been recorded by the time it returns.
        service.registerUser("Ann Lee", "ann", "pw", "email", "img", Config.getApiKey()).execute();

        RecordedRequest request = server.takeRequest();
        assertEquals("/user/register/key/YOUR_API_KEY/", request.getPath());
        assertEquals("application/x-www-form-urlencoded", request.getHeader("Content-Type"));
        // Fields are sent in parameter order, and the space in the name is encoded as %20.
        assertEquals("name=Ann%20Lee&username=ann&password=pw&type=email&image=img", request.getBody().readUtf8());
    }
}
