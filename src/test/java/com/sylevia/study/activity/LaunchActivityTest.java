/*
 * Tests the launch activity's start-up branches under Robolectric, with ApiServerRule serving the
 * backend. Each test starts through AppStartTest.launch. The false case answers the permission
 * request itself, and the true cases go on to the privacy consent dialog or past it. next() reads
 * the intents the activity starts, so a test can check both which screen follows and that nothing
 * has started yet. Preferences set before launch pick the branch: stored consent skips the dialog,
 * and a checked domain sends start-up to the H5 shell after a two-second delay.
 */
package com.sylevia.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cydadex.library.prefs.PreferenceUtils;
import com.cydadex.library.prefs.SimplenessPreferenceUtils;
import com.sylevia.study.ApiServerRule;
import com.sylevia.study.AppStartTest;
import com.sylevia.study.R;
import com.sylevia.study.dialogs.PrivacyDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.TreeSet;

/** Permissions, privacy consent, update check, then the domain screen or the H5 shell. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops the next started-activity intent and returns its short class name, or null when none
     * was started, so a test can also assert that nothing has been launched yet.
     */
    private String next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName();
    }

    @Test
    public void refusedPermissionsShowTheToastAndClose() throws Exception {
        Activity a = AppStartTest.launch(false);
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        // The result array matches the request's length with every entry denied, so all requested
        // permissions are refused whatever the activity asked for.
        int[] denied = new int[req.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, denied);
        assertEquals("您的权限未开启，请在设置中开启后再使用", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // No dialog at all: after a refusal the privacy consent is never shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void consentLinksOpenTheAgreements_notAgreeCloses() throws Exception {
        Activity a = AppStartTest.launch(true);
        PrivacyDialog d = (PrivacyDialog) ShadowDialog.getLatestDialog();
        TextView content = d.findViewById(R.id.textContent);
        Spanned text = (Spanned) content.getText();
        // A TreeSet sorts the entries, so the comparison does not depend on the order of the spans
        // in the text.
        TreeSet<String> opened = new TreeSet<>();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(content);
            Intent i = shadowOf(app).getNextStartedActivity();
            // Each entry joins the target class, the URL extra and the loading flag. The flag's
            // default is true, so a false in the expectation proves the extra was set.
            opened.add(i.getComponent().getShortClassName() + " " + i.getStringExtra("newUrl") + " " + i.getBooleanExtra("isShowLoadingDialog", true));
        }
        assertEquals("[.activity.H5WebActivity https://app.study.example/app/#/secretAgreement?native=true false, "
                + ".activity.H5WebActivity https://app.study.example/app/#/serviceAgreement?native=true false]", opened.toString());
        d.findViewById(R.id.textNotAgree).performClick();
        assertFalse(d.isShowing());
        assertTrue(a.isFinishing());
        // Declining must not store consent.
        assertFalse(PreferenceUtils.getPrefBoolean(app, "privacy", false));
    }

    @Test
    public void agreeIsRemembered_thenNoNewerVersion_thenTheDomainScreen() throws Exception {
        AppStartTest.installedVersion(2); // the server's version: no update
        Activity a = AppStartTest.launch(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.textAgree).performClick();
        // Agreeing writes the "privacy" preference, which lets later launches skip the dialog.
        assertTrue(PreferenceUtils.getPrefBoolean(app, "privacy", false));
        // The update check completes asynchronously, so the test waits until the activity finishes
        // before reading the started screen.
        ApiServerRule.await(a::isFinishing);
        assertEquals(".activity.AuthenticationActivity", next());
    }

    @Test
    public void onceADomainIsChecked_theH5ShellOpensAfterTwoSeconds() throws Exception {
        AppStartTest.installedVersion(2);
        // Stored consent plus the "authentication" flag skip the dialog and select the H5 branch.
        PreferenceUtils.setPrefBoolean(app, "privacy", true);
        SimplenessPreferenceUtils.setPrefBoolean(app, "authentication", true);
        // t0 is taken before launch, so the idle below lands on t0 + 1999 however long the launch
        // took on the fake clock.
        long t0 = SystemClock.uptimeMillis();
        Activity a = AppStartTest.launch(true);
        assertNull(ShadowDialog.getLatestDialog());
        // For example, if launch advanced the clock 300 ms, this idles 1699 ms and stops one
        // millisecond short of two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(t0 + 1999 - SystemClock.uptimeMillis()));
        // A wall-clock pause lets other threads post their results. It does not move the looper's
        // fake clock, so the idle below runs only tasks that are already due.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // At 1999 ms no screen has been started yet.
        assertNull(next());
        // Another 100 ms crosses the two-second mark, and the H5 shell is then started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ApiServerRule.await(a::isFinishing);
        assertEquals(".activity.H5WebActivity", next());
    }
}
