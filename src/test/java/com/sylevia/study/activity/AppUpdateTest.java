package com.sylevia.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sylevia.study.ApiServerRule;
import com.sylevia.study.AppStartTest;
import com.sylevia.study.R;
import com.sylevia.study.entity.AppUpdate;
import com.sylevia.study.services.AppUpdateManage;
import com.sylevia.study.utils.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** The update check (AppUpdateManage) and the update screen (AppUpdateActivity). */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();
    /**
     * Read when JUnit creates the test instance, so every helper here uses the same application
     * object.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the update check and builds the update screen it opens. */
    private AppUpdateActivity check() throws InterruptedException {
        // A one-element array lets the lambda store the callback's answer; it stays null until the
        // callback runs, which is the condition await polls.
        Boolean[] updating = new Boolean[1];
        // The callback's Boolean tells whether the check decided to update; the test expects true
        // because the installed version is older than the server's.
        AppUpdateManage.getInstance().detection(app, u -> updating[0] = u);
        ApiServerRule.await(() -> updating[0] != null);
        assertTrue(updating[0]);
        // The check starts the screen through an intent rather than building it, so
        // getNextStartedActivity takes that intent and the screen is built with its extras.
        return Robolectric.buildActivity(AppUpdateActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void newerVersionOpensTheUpdateScreen_aForcedOneHasNoCancel() throws Exception {
        // An installed version code of 1 is below the server's, so an update is offered.
        AppStartTest.installedVersion(1);
        AppUpdateActivity a = check();
        assertEquals("1. 修复已知问题\n2. 优化播放体验", ((TextView) a.findViewById(R.id.textUpdateText)).getText().toString());
        // A non-forced update leaves the "no update" button visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnNoUpdate).getVisibility());
        ApiServerRule.use("src/test/resources/api/force-update.json");
        a = check();
        assertEquals("重要安全更新，请立即更新", ((TextView) a.findViewById(R.id.textUpdateText)).getText().toString());
        // A forced update hides both the cancel button and the divider beside it.
        assertEquals(View.GONE, a.findViewById(R.id.btnNoUpdate).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.line).getVisibility());
    }

    /** Opens the update screen for an apk at url and taps "update". */
    private AppUpdateActivity update(String url) {
        // The screen is given an entity built here rather than one from the check, so the download
        // address can point at the local server.
        AppUpdate u = new AppUpdate();
        u.setVersionCode(2);
        u.setUrl(url);
        AppUpdateActivity a = Robolectric.buildActivity(AppUpdateActivity.class,
                new Intent(app, AppUpdateActivity.class).putExtra("updateEntity", u)).setup().get();
        a.findViewById(R.id.btnUpdate).performClick();
        // The progress row appears as soon as update is tapped, before any download has finished.
        assertEquals(View.VISIBLE, a.findViewById(R.id.linearProgress).getVisibility());
        return a;
    }

    @Test
    public void updateDownloadsWithProgressThenInstallsThroughTheFileProvider_aFailedOneCloses() throws Exception {
        // The bytes are all zero; only their count is compared after the download.
        byte[] apk = new byte[100_000];
        // Port 0 lets the system pick a free port, which is read back below to build the address.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/study-2.apk", ex -> {
            // The exact Content-Length gives the client a known total, so progress can reach
            // exactly 100.
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apk);
            }
        });
        files.start();
        try {
            String base = "http://127.0.0.1:" + files.getAddress().getPort();
            // The app is allowed to request package installs, so its install step runs instead of
            // stopping at that permission check.
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            AppUpdateActivity a = update(base + "/study-2.apk");
            // The screen finishes both after installing and after a failed download, so
            // isFinishing works as the wait condition for both cases.
            ApiServerRule.await(a::isFinishing);
            // mProgress is the bar's private progress value; a complete download must leave it at
            // exactly 100.
            assertEquals(100f, ReflectionHelpers.<Float>getField(a.findViewById(R.id.mFlikerProgressBar), "mProgress"), 0f);
            // The download is saved as qxy.apk in the app's "downloads" cache folder, and its
            // length must match what the server sent.
            assertEquals(apk.length, new File(FileUtils.getCacheFilesDir(app, "downloads"), "qxy.apk").length());
            Intent install = shadowOf(app).getNextStartedActivity();
            // The install intent must carry the APK MIME type and a content URI from the app's own
            // FileProvider authority, not a file path.
            assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive com.sylevia.study.fileprovider",
                    install.getAction() + " " + install.getType() + " " + install.getData().getAuthority());
            // Without the read grant, the installer could not open the content URI.
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

            // No context matches /missing.apk, so HttpServer answers 404 and the download fails.
            a = update(base + "/missing.apk");
            ApiServerRule.await(a::isFinishing);
            assertEquals("更新出错", ShadowToast.getTextOfLatestToast());
            // A failed download must start no install activity.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            // stop(0) closes the server at once, even when an assertion above has failed.
            files.stop(0);
        }
    }
}
