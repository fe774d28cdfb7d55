package com.solrora.wastickerapp.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    private File file;
    private ProgressListener listener;

    public ProgressRequestBody(File file, ProgressListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        long fileLength = file.length();
        int DEFAULT_BUFFER_SIZE = 2048;
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];

        FileInputStream in = new FileInputStream(file);
        long uploaded = 0;

        try
        {
            int read;
            Handler handler = new Handler(Looper.getMainLooper());

            // Each posted runnable captures the count before the current chunk is added. For a
            // 5000-byte file the posts carry 0, 2048 and 4096 bytes, reported as 0, 40 and 81
            // percent.
            while ((read = in.read(buffer)) != -1) {

                //update progress on UI thread
                handler.post(new ProgressRunnable(uploaded, fileLength));
                uploaded += read;

                sink.write(buffer, 0, read);

            }

        }
        finally
        {
            in.close();
        }

    }

    public interface ProgressListener {
        void onProgress(int progress);
    }

    private class ProgressRunnable implements Runnable {

        private long totalBytes, bytesWritten;

        public ProgressRunnable(long bytesWritten, long totalBytes)
        {
            this.bytesWritten = bytesWritten;
            this.totalBytes = totalBytes;
        }

        @Override
        public void run()
        {
            // Multiplying before dividing keeps integer precision. An empty file posts nothing, so
            // totalBytes is never zero here.
            listener.onProgress((int)(bytesWritten*100/totalBytes));
        }
    }
}
