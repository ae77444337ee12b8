/*
 * Checks the two download services end to end under Robolectric. Each test serves bytes over HTTP,
 * starts MyService or DownLoadService with the Intent extras they read, and then idles the main
 * looper until an effect can be seen: either a started installer activity or an HtmlDao row for
 * the area code. MyService must save the apk under CIP_DOWNLOAD in external storage and launch an
 * ACTION_VIEW intent for it. DownLoadService must unpack a zip into the app's files dir and record
 * upkVersion. The last test asks RouteServer for version replies through VolleyUtil and passes
 * their URLs to the same services.
 */
package com.iflytek.cip.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.iflytek.cip.dao.HtmlDao;
import com.iflytek.cip.domain.VersionVo;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.VolleyUtil;
import com.iflytek.mserver.RouteServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** The update services download what they are given, from a loopback server started here or the route stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServicesTest {

    /**
     * One loopback server per test: setUp binds and starts it, and tearDown stops it, so contexts
     * added by serve last only for that test.
     */
    private HttpServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which serve reads back through getAddress; a
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for exchanges still open.
        server.stop(0);
    }

    private String serve(String path, final byte[] body) {
        server.createContext(path, exchange -> {
            // The content length is body.length, so the client reads exactly these bytes; closing
            // the stream ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Runs the main looper until the condition holds (the download runs on a worker thread). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Allows up to 200 rounds of a 25 ms sleep plus a looper idle, about 5 seconds, before the
        // final assertion decides. Idling is what runs work that was posted back to the main
        // thread.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void myServiceDownloadsTheApkAndOpensTheInstaller() throws Exception {
        byte[] apk = "apk-bytes".getBytes(StandardCharsets.UTF_8);
        Intent intent = new Intent(app, MyService.class)
                .putExtra("apk_name", "cip.apk")
                .putExtra("url", serve("/files/cip.apk", apk));
        // startCommand(0, 1) calls onStartCommand with flags 0 and startId 1, and that call begins
        // the download.
        Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1);

        // peek leaves the intent in the queue, so the next line can still take it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The path of the install intent's data URI is the saved file, which is checked against
        // the fixed folder and then read back.
        File saved = new File(install.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "CIP_DOWNLOAD/cip.apk"), saved);
        assertEquals("apk-bytes", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void downLoadServiceUnpacksTheAreaPackageAndRecordsItsVersion() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("cip/public/wcportal/0.0.1/340700/page/home.html"));
            out.write("<html>home</html>".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        Intent intent = new Intent(app, DownLoadService.class)
                .putExtra("downLoadUrl", serve("/h5/340700.zip", zip.toByteArray()))
                .putExtra("areaCode", "340700")
                .putExtra("upkVersion", "3");
        Robolectric.buildService(DownLoadService.class, intent).create().startCommand(0, 1);

        // HtmlDao reads the records DownLoadService writes, so a non-null row for the area code
        // means the unpack and record step has finished.
        final HtmlDao dao = new HtmlDao(app);
        await(() -> dao.getByAreaCode("340700") != null);
        assertEquals("3", dao.getByAreaCode("340700").getVersion());
        // The entry path inside the zip lands directly below getFilesDir.
        File home = new File(app.getFilesDir(), "cip/public/wcportal/0.0.1/340700/page/home.html");
        assertEquals("<html>home</html>", new String(Files.readAllBytes(home.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theRouteServersAppUpdateIsSavedAndItsAreaPackageUnpacked() throws Exception {
        // While the property holds RouteServer's base URL, requests go to it; the finally block
        // clears it so later tests do not inherit it.
        System.setProperty("cip.route.url", RouteServer.start());
        try {
            // Type "5" with version "V2.0.6" asks for the app package; the reply's name and URL
            // are passed to MyService as extras.
            VersionVo update = version("5", "V2.0.6");
            Robolectric.buildService(MyService.class, new Intent(app, MyService.class).putExtra("apk_name", update.getUpkName())
                    .putExtra("url", update.getDownloadUrl())).create().startCommand(0, 1);
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            // The saved apk is opened as a zip, and its "version" entry must read 2.0.7.
            try (ZipFile apk = new ZipFile(shadowOf(app).getNextStartedActivity().getData().getPath())) {
                assertEquals("2.0.7", new String(apk.getInputStream(apk.getEntry("version")).readAllBytes(), StandardCharsets.UTF_8));
            }

            // Type "2" with an empty version asks for the page package, whose URL and upkVersion
            // go to DownLoadService.
            VersionVo pages = version("2", "");
            Robolectric.buildService(DownLoadService.class, new Intent(app, DownLoadService.class)
                    .putExtra("downLoadUrl", pages.getDownloadUrl()).putExtra("areaCode", "360502000000")
                    .putExtra("upkVersion", pages.getUpkVersion())).create().startCommand(0, 1);
            final HtmlDao dao = new HtmlDao(app);
            await(() -> dao.getByAreaCode("360502000000") != null);
            File home = new File(app.getFilesDir(), "cip/public/wcportal/0.0.1/360502000000/page/home.html");
            // Checks that the unpacked home page contains an expected text, not an exact match.
            assertTrue(new String(Files.readAllBytes(home.toPath()), StandardCharsets.UTF_8).contains("渝水区"));
        } finally {
            // Runs even when an assertion fails, so the server never outlives this test.
            RouteServer.stop();
            System.clearProperty("cip.route.url");
        }
    }

    /** The route stand-in's version reply for the package type, asked as HomeFragment asks it. */
    private VersionVo version(String type, String version) throws Exception {
        // Builds the request parameters, lets VolleyUtil deliver its SoapResult to a main-looper
        // handler, waits until one reply arrives, and parses that reply's data as a VersionVo.
        Map<String, String> params = new HashMap<>();
        params.put("version", version);
        params.put("type", type);
        params.put("areaId", " ");
        List<SoapResult> replies = new ArrayList<>();
        // The callback returns the result of add, which is true for an ArrayList, so each message
        // counts as handled.
        new VolleyUtil(app, new Handler(Looper.getMainLooper(), msg -> replies.add((SoapResult) msg.obj)))
                .init("7ee87ff61dcf418caeca4fa8ff750ccf", params, 1, false, true, "");
        await(() -> !replies.isEmpty());
        return new Gson().fromJson(replies.get(0).getData(), VersionVo.class);
    }
}
