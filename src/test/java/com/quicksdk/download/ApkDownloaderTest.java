/*
 * Runs ApkDownloader against the loopback server from ApkDownloaderExample, reusing its serve,
 * download and recorder helpers. Each test gets a new server on a free port and a new downloader
 * whose handler records into got, and tearDown stops the server. The tests check a full download's
 * codes and bytes, that a cancel ends with code 6 and leaves no file, and that a bad URL reports
 * code 4 with its message without spoiling the next download.
 */
package com.quicksdk.download;

import static com.quicksdk.download.ApkDownloaderExample.download;
import static com.quicksdk.download.ApkDownloaderExample.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {
    /**
     * 20000 bytes arrive as four full 4096-byte chunks and a last one of 3616.
     */
    private static final int SIZE = 20000;
    private HttpServer server;
    private String base;
    private final List<Message> got = new ArrayList<>();
    private ApkDownloader downloader;

    @Before
    public void setUp() throws Exception {
        server = ApkDownloaderExample.serve(SIZE);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        downloader = new ApkDownloader(activity, recorder(got));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private List<Integer> kinds() {
        // distinct keeps first-seen order, so repeated progress codes collapse and the list shows
        // the order in which the kinds first appeared.
        return got.stream().map(m -> m.what).distinct().collect(Collectors.toList());
    }

    @Test
    public void downloadSavesTheFileUnderItsName() throws Exception {
        download(downloader, got, base + "/fast.apk", "game.apk", false);
        assertEquals(List.of(2, 3, 5), kinds());
        byte[] saved = Files.readAllBytes(new File(downloader.getSavePath(), "game.apk").toPath());
        assertEquals(SIZE, saved.length);
        // Byte 12345 must match the server's pattern of index times 31, which catches shifted or
        // misordered chunks.
        assertEquals((byte) (12345 * 31), saved[12345]);
    }

    @Test
    public void cancelDeletesThePartialFile() throws Exception {
        download(downloader, got, base + "/slow.apk", "slow.apk", true);
        assertEquals(6, got.get(got.size() - 1).what);
        assertFalse(new File(downloader.getSavePath(), downloader.fileName).exists());
        // Both the name in the downloader's fileName field and the requested name must be gone.
        assertFalse(new File(downloader.getSavePath(), "slow.apk").exists());
    }

    @Test
    public void badAddressReportsItsMessageAndTheNextDownloadStillWorks() throws Exception {
        download(downloader, got, "htp://nowhere", "bad.apk", false);
        assertEquals(4, got.get(0).what);
        // obj carries the message of the URL parser's MalformedURLException.
        assertEquals("unknown protocol: htp", got.get(0).obj);
        got.clear();
        // The same downloader is used again, so a failed download must not leave it stuck.
        download(downloader, got, base + "/fast.apk", "game.apk", false);
        assertEquals(5, got.get(got.size() - 1).what);
    }
}
