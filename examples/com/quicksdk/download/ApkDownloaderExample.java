/*
 * Starts a loopback HTTP server with a generated body, runs ApkDownloader against it and prints
 * the message codes the downloader posts to its handler. serve builds the body and the server,
 * recorder turns a main-looper Handler into a list of copied messages, and download starts a
 * transfer and then pumps the Robolectric main looper until a final code arrives, cancelling once
 * progress is seen if asked to. The first run fetches the fast file in full. The second cancels
 * the slow one and reports whether its partial file is left behind. ApkDownloaderTest reuses
 * serve, download and recorder.
 */
package com.quicksdk.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves files on 127.0.0.1 itself, downloads one with ApkDownloader, then cancels a second, slow
 * one, and prints what the handler got each time.
 * Run: mvn -B -q test -Dtest=ApkDownloaderExample
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderExample {

    /** Serves /fast.apk (size bytes at once) and /slow.apk (the same, 4 KiB every 50 ms). */
    public static HttpServer serve(int size) throws Exception {
        byte[] body = new byte[size];
        for (int i = 0; i < size; i++) {
            // Each byte is its index times 31 cut to 8 bits, so any offset can be checked without
            // keeping the body; for example index 9 holds (byte) 279, which is 23.
            body[i] = (byte) (i * 31);
        }
        // Port 0 lets the system pick a free port, which callers read back through getAddress; a
        // backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean slow = exchange.getRequestURI().getPath().equals("/slow.apk");
            // The full length is sent up front, so the client knows the size even for the slow
            // file.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // Writes in 4096-byte chunks, the last one possibly shorter; 300 KiB is 75 full
                // chunks, so at 50 ms each the slow file takes about 3.75 s.
                for (int at = 0; at < body.length; at += 4096) {
                    out.write(body, at, Math.min(4096, body.length - at));
                    out.flush();
                    if (slow) {
                        Thread.sleep(50);
                    }
                }
            } catch (Exception e) {
                // the client went away: a cancelled download
            }
        });
        server.start();
        return server;
    }

    /** Runs a download and returns the handler's messages once it ends (5, 4 or 6). */
    public static List<Message> download(ApkDownloader downloader, List<Message> got, String url, String name,
                                         boolean cancel) throws Exception {
        // Handler messages land in got only when the loop below idles the main looper, because
        // recorder binds the handler to that looper.
        downloader.startDownload(url, name);
        // Gives up after 20 seconds and returns whatever arrived, so a stalled download cannot
        // hang the run.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Only the newest message decides: 4, 5 and 6 end the wait, and 0 stands for nothing
            // received yet.
            int last = got.isEmpty() ? 0 : got.get(got.size() - 1).what;
            if (last == 4 || last == 5 || last == 6) {
                break;
            }
            // cancel is called on every pass while the last code is still 3, not just once, until
            // a final code arrives.
            if (cancel && last == 3) {
                downloader.cancel();
            }
            // The short sleep lets the download thread and the server make progress between looper
            // pumps.
            Thread.sleep(10);
        }
        return got;
    }

    public static Handler recorder(List<Message> got) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Android recycles a Message once handleMessage returns, so a copy is stored to
                // keep what and obj readable.
                got.add(Message.obtain(msg));
            }
        };
    }

    /**
     * Folds runs of equal codes into one entry with a count, so 2 3 3 3 5 prints as 2 3 x3 5, and
     * adds obj in parentheses when it is set.
     */
    private static void print(List<Message> got) {
        StringBuilder line = new StringBuilder("  handler got:");
        for (int i = 0; i < got.size(); i++) {
            int run = 1;
            while (i + 1 < got.size() && got.get(i + 1).what == got.get(i).what) {
                run++;
                i++;
            }
            line.append(' ').append(got.get(i).what).append(run > 1 ? " x" + run : "")
                    .append(got.get(i).obj != null ? " (" + got.get(i).obj + ")" : "");
        }
        System.out.println(line);
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HttpServer server = serve(300 * 1024);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            List<Message> got = new ArrayList<>();
            // The downloader gets the recording handler, so the printed codes are exactly what it
            // posted.
            ApkDownloader downloader = new ApkDownloader(activity, recorder(got));
            System.out.println("download " + base + "/fast.apk as game.apk");
            print(download(downloader, got, base + "/fast.apk", "game.apk", false));
            File saved = new File(downloader.getSavePath(), "game.apk");
            System.out.println("  saved " + saved + ", " + saved.length() + " bytes");

            got.clear();
            // A new downloader for the second run, recording into the same cleared list through a
            // new handler.
            downloader = new ApkDownloader(activity, recorder(got));
            System.out.println("download " + base + "/slow.apk as slow.apk, cancelled once it runs");
            print(download(downloader, got, base + "/slow.apk", "slow.apk", true));
            // Prints whether the file named by the downloader's fileName field is still there
            // after the cancel; ApkDownloaderTest expects it to be gone.
            System.out.println("  partial file " + downloader.fileName + " left: "
                    + new File(downloader.getSavePath(), downloader.fileName).exists());
        } finally {
            // stop(0) closes the server at once; it sits in finally so the port is freed even when
            // a step throws.
            server.stop(0);
        }
    }
}
