/*
 * Runs DownloadService under Robolectric against a local HttpServer that serves a fixed 200 KiB
 * body, optionally slowly, with or without Range support or a length. Each test sends START,
 * PAUSE, RESUME or CANCEL intents, then polls the Room tables from a worker thread while idling
 * the main looper. Polling stops when the in-progress row reaches a status or a FileDownloaded row
 * appears. The file on disk is then compared byte for byte with the body.
 */
package downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.example.downloader.downloader.DownloadService;
import com.example.downloader.models.FileData;
import com.example.downloader.models.FileDownloaded;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The download engine through DownloadService, against an HTTP server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private HttpServer server;
    /**
     * Shared by the server thread and the assertions; it is filled in setUp.
     */
    private final byte[] body = new byte[200 * 1024];
    /**
     * Per-chunk sleep on the server thread; volatile because tests change it while a response is
     * being written.
     */
    private volatile int delayMs = 0;
    /** Like servers that answer a Range request with the whole body and a 200. */
    private volatile boolean ignoreRange = false;
    private File dir;
    private ServiceController<DownloadService> controller;
    private DownloadService service;

    @Before
    public void setUp() throws Exception {
        // A repeating, non-constant pattern, so comparing bytes checks content and not only
        // length.
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 31);
        // Port 0 takes a free port; fileData reads the one actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.mp4", exchange -> {
            int from = 0;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (ignoreRange) range = null;
            // Only the open-ended bytes=N- form is read: bytes=40960- gives from = 40960, a 206
            // status and 163840 bytes.
            if (range != null) from = Integer.parseInt(range.replace("bytes=", "").replace("-", ""));
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            // A query string, as in ?chunked, sends length 0, which HttpServer answers with
            // chunked encoding and no Content-Length; -1 would mean no body at all.
            exchange.sendResponseHeaders(range != null ? 206 : 200, exchange.getRequestURI().getQuery() != null ? 0 : body.length - from);
            // A pause or cancel closes the connection, so a write here throws; the catch below
            // ends the handler quietly.
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = from; i < body.length; i += 8192) {
                    out.write(body, i, Math.min(8192, body.length - i));
                    out.flush();
                    // With delayMs at 50, the 25 chunks take about 1.25 s, leaving time to pause
                    // or cancel midway.
                    if (delayMs > 0) Thread.sleep(delayMs);
                }
            } catch (Exception ignored) {
            }
        });
        server.createContext("/missing.mp4", exchange -> {
            // Every request gets a 500 and no body (-1).
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        dir = Files.createTempDirectory("dl").toFile();
        Application app = RuntimeEnvironment.getApplication();
        // Granted so the service may post notifications, which
        // startPauseResumeEndsInFileDownloaded looks up.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Only create() runs here; each command then arrives through send.
        controller = Robolectric.buildService(DownloadService.class).create();
        service = controller.get();
    }

    @After
    public void tearDown() {
        // stop(0) closes at once, without waiting for exchanges still in progress.
        server.stop(0);
        controller.destroy();
    }

    private FileData fileData(String path) {
        FileData data = new FileData();
        data.setTitle("a.mp4");
        data.setMimeType("video/mp4");
        data.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        // The trailing slash makes this a folder; the tests then read title-named files such as
        // dir/a.mp4.
        data.setFilePath(dir.getPath() + "/");
        return data;
    }

    private void send(String action, FileData data) {
        // Each call delivers one intent to onStartCommand with flags 0 and start id 1, with the
        // FileData under the data extra.
        controller.withIntent(new Intent(service, DownloadService.class).setAction(action).putExtra("data", data))
                .startCommand(0, 1);
    }

    private void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 400 rounds of 25 ms, about 10 s of wall time; idling the main looper each round
        // runs what the service posts there.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle and check, so a condition met on the final round still passes and a
        // timeout fails with a message.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Room refuses the main thread: read the row from another one. */
    private FileData row(String url) {
        try {
            // get() blocks until the query returns; any failure is rethrown unchecked.
            return java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> service.fileDao.findByUrl(url)).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private List<FileDownloaded> downloaded() {
        try {
            // Reads the completed-downloads query through Screens.first; an interruption is
            // rethrown unchecked.
            return tabs.Screens.first(service.fileDownloadedDao.getNonBradeTo());
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts a.mp4, pauses it part way, resumes it and waits until it is downloaded. */
    private FileData startPauseResume() throws Exception {
        // Slows the server so the download is still running when PAUSE arrives.
        delayMs = 50;
        FileData data = fileData("/a.mp4");
        send("START", data);
        waitFor(() -> {
            FileData row = row(data.getUrl());
            return row != null && row.getDownloadedSize() > 0;
        });
        FileData running = row(data.getUrl());
        // PAUSE gets the row as stored, with its id, rather than the FileData sent with START.
        send("PAUSE", running);
        waitFor(() -> row(data.getUrl()).getStatus() == 4);
        // A size strictly between 0 and the full body shows the transfer stopped midway.
        long partial = new File(dir, "a.mp4").length();
        assertTrue(partial > 0 && partial < body.length);

        // Full speed for the rest, so the resume ends well within waitFor's limit.
        delayMs = 0;
        // The paused row is read again, so RESUME carries its current downloaded size and status.
        send("RESUME", row(data.getUrl()));
        waitFor(() -> !downloaded().isEmpty());

        File file = new File(dir, "a.mp4");
        // The exact length and bytes show the resumed part landed at the right offset with nothing
        // doubled; the null row shows the in-progress entry is gone once the download finished.
        assertEquals(body.length, file.length());
        assertTrue(java.util.Arrays.equals(body, Files.readAllBytes(file.toPath())));
        assertNull(row(data.getUrl()));
        // Returns the row seen while running; the caller uses its id.
        return running;
    }

    @Test
    public void startPauseResumeEndsInFileDownloaded() throws Exception {
        FileData running = startPauseResume();
        assertEquals("a.mp4", downloaded().get(0).getTitle());
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download's notification is looked up under the row's id plus 50.
        assertNotNull(shadowOf(nm).getNotification(running.getId() + 50));
    }

    @Test
    public void httpErrorMarksTheDownloadFailed() throws Exception {
        // Online over Wi-Fi, so the failure keeps status 3 (no offline handling).
        ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Registers Wi-Fi capabilities on the active network, so the service sees itself online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        FileData data = fileData("/missing.mp4");
        send("START", data);
        waitFor(() -> {
            FileData row = row(data.getUrl());
            return row != null && row.getStatus() == 3;
        });
        assertTrue(downloaded().isEmpty());
    }

    @Test
    public void offlineFailureIsStoredForALaterRestart() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active default network and no active network info, the service finds itself
        // offline when the request fails.
        shadowOf(cm).setDefaultNetworkActive(false);
        shadowOf(cm).setActiveNetworkInfo(null);
        FileData data = fileData("/missing.mp4");
        send("START", data);
        waitFor(() -> {
            FileData row = row(data.getUrl());
            // Status 6 is the failure kept for a later restart, as opposed to 3 in the online
            // case.
            return row != null && row.getStatus() == 6;
        });
    }

    @Test
    public void cancelDeletesRowAndFile() throws Exception {
        delayMs = 50;
        FileData data = fileData("/a.mp4");
        send("START", data);
        waitFor(() -> {
            FileData row = row(data.getUrl());
            return row != null && row.getDownloadedSize() > 0;
        });
        // Cancelled while the slow server is still sending.
        send("CANCEL", row(data.getUrl()));
        waitFor(() -> row(data.getUrl()) == null);
        // The partial file and the row are both gone, and nothing was added to the downloaded
        // list.
        assertTrue(!new File(dir, "a.mp4").exists());
        assertTrue(downloaded().isEmpty());
    }

    @Test
    public void resumeFromAServerThatIgnoresRangeWritesTheFileOnce() throws Exception {
        // Every resume is now answered with 200 and the whole body; startPauseResume's length and
        // byte checks then show the file was rewritten rather than appended to.
        ignoreRange = true;
        startPauseResume();
    }

    @Test
    public void downloadWithoutALengthCompletes() throws Exception {
        // The query makes the server stream chunked with no length; the path still matches the
        // /a.mp4 context, and the title keeps the file name a.mp4.
        FileData data = fileData("/a.mp4?chunked");
        send("START", data);
        waitFor(() -> !downloaded().isEmpty());
        assertEquals(body.length, new File(dir, "a.mp4").length());
    }

    @Test
    public void cancelledQueuedDownloadNeverStarts() throws Exception {
        // Slow enough that none of the first three ends before the fourth is cancelled.
        delayMs = 200;
        FileData[] data = new FileData[4];
        for (int i = 0; i < 4; i++) {
            // The fragment makes four distinct URLs, which rows are looked up by, while the server
            // still sees only /a.mp4, since fragments are not sent in requests; the titles give
            // each its own file.
            data[i] = fileData("/a.mp4#" + i);
            data[i].setTitle(i + ".mp4");
            send("START", data[i]);
            FileData sent = data[i];
            // Each row must exist before the next START, which keeps the four in order.
            waitFor(() -> row(sent.getUrl()) != null);
        }
        send("CANCEL", row(data[3].getUrl()));
        // Full speed once the fourth is cancelled, so the first three can finish.
        delayMs = 0;
        waitFor(() -> downloaded().size() == 3);
        // About 1.5 s more of idling, so a fourth download that started late would have time to
        // show up before the count is checked.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(3, downloaded().size());
        assertTrue(!new File(dir, "3.mp4").exists());
    }
}
