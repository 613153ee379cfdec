/*
 * Downloads an APK over HTTP on a background thread into a directory chosen at construction, and
 * reports progress to the given Handler as numbered messages. One download runs at a time, guarded
 * by the downloading flag; cancel only sets a flag that the read loop checks. Data goes to a file
 * named by the current time, which is renamed to localName when the stream ends. Callers poll
 * getDownloadedMb and getTotalMb while it runs.
 */
package com.quicksdk.download;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.quicksdk.ex.ExUtils;
import com.quicksdk.utility.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ApkDownloader {

    public ApkDownloader(Activity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
        // Computed once; getSavePath also creates the directory.
        saveDir = getSavePath();
    }

    public final void startDownload(final String remoteUrl,
                                    final String localName) {
        // A call made while a download is running is ignored.
        if (downloading)
            return;
        downloading = true;
        cancelled = false;

        Thread t = new Thread() {
            @Override
            public final void run() {
                try {
                    URL url = new URL(remoteUrl);
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    // Requesting identity encoding keeps the body uncompressed, so the content
                    // length matches the bytes read.
                    conn.setRequestProperty("Accept-Encoding", "identity");

                    conn.connect();
                    int length = conn.getContentLength();
                    // Whole megabytes by integer division: 5,000,000 bytes gives 4, and an unknown
                    // length of -1 gives 0.
                    totalMb = length / (1024 * 1024);


                    handler.sendMessage(handler.obtainMessage(2));
                    InputStream is = conn.getInputStream();
                    fileName = System.currentTimeMillis() + ".apk";
                    File file = new File(saveDir, fileName);
                    FileOutputStream fos = new FileOutputStream(file);
                    byte[] buffer = new byte[512];
                    int readLen = 0;
                    do {
                        // Math.max keeps the -1 end-of-stream result from lowering the count;
                        // message 3 goes out on every read, including the last.
                        int numRead = is.read(buffer);
                        readLen += Math.max(numRead, 0);
                        downloadedMb = readLen / (1024 * 1024);
                        handler.sendMessage(handler
                                .obtainMessage(3));

                        if (numRead <= 0) {
                            // The temp file is renamed to localName in the same directory before
                            // message 5 is sent.
                            file.renameTo(new File(saveDir, localName));
                            handler.sendEmptyMessage(5);
                            break;// 下载完成
                        }
                        fos.write(buffer, 0, numRead);

                    } while (!cancelled);
                    if (cancelled) {
                        deleteFile();
                        cancelled = false;
                        handler.sendEmptyMessage(6);
                    }
                    fos.close();
                    is.close();
                } catch (Exception e) {
                    Log.e(LOG_TAG, "beginDownload ex");
                    ExUtils.printThrowableInfo(e);
                    // Message 4 carries the exception message as its obj, and the partial file is
                    // removed.
                    handler.sendMessage(handler.obtainMessage(4, e
                            .getMessage()));
                    deleteFile();
                } finally {
                    Log.d(LOG_TAG, "download finish");
                    // Cleared on every exit path, so startDownload can run again.
                    downloading = false;
                }
            }
        };
        t.start();
    }

    public final void cancel() {
        cancelled = true;
    }

    public final int getDownloadedMb() {
        return downloadedMb;
    }

    public final int getTotalMb() {
        return totalMb;
    }

    private void deleteFile() {
        // Uses fileName, the temp name of the most recent download.
        File file = new File(saveDir, fileName);
        if (file.isFile()) {
            file.delete();
        }
    }

    public final String getSavePath() {
        String path = "/gameApk/";
        path += AppConfig.getInstance().getProductCode();
        String fileSavePath;
        // External storage is used when mounted, otherwise the app cache directory, and
        // "/gameApk/" plus the product code is appended to either.
        if (Environment.getExternalStorageState().equals(

                // 判断是否有外部存储设备sdcard
                Environment.MEDIA_MOUNTED)) {
            fileSavePath = Environment.getExternalStorageDirectory() + path;
        } else {
            fileSavePath = activity.getCacheDir() + path;
        }
        File file = new File(fileSavePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        Log.e("quicksdk", "path:" + fileSavePath);
        return fileSavePath;

    }

    private Activity activity;
    private Handler handler;
    private boolean downloading = false;
    private boolean cancelled = false;
    public String fileName = "";
    private String saveDir = "";
    private int totalMb = 0;
    private int downloadedMb = 0;

    private static final String LOG_TAG = "BaseLib U";

}
