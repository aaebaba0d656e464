package com.sylevia.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;

import com.cydadex.library.prefs.SimplenessPreferenceUtils;
import com.sylevia.study.ApiServerRule;
import com.sylevia.study.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.ApiServer;

/** The domain check. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();
    /**
     * Read when JUnit creates the test instance; the preference reads below go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Types the domain, taps submit and waits until the "认证中..." dialog is gone. */
    private static void submit(Activity a, String domain) throws InterruptedException {
        ((EditText) a.findViewById(R.id.editAddress)).setText(domain);
        a.findViewById(R.id.mBtnSubmit).performClick();
        // No dialog exists when the domain was rejected before any request, so the wait is
        // skipped.
        Dialog progress = ShadowDialog.getLatestDialog();
        if (progress != null) ApiServerRule.await(() -> !progress.isShowing());
    }

    @Test
    public void knownTenantIsStoredAndTheShellLoadsItsWebHost_theDomainIsFilledInNextVisit() throws Exception {
        Activity a = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        submit(a, "demo");
        // A successful check closes the screen.
        assertTrue(a.isFinishing());
        // The three stored values are joined so that one comparison checks all of them.
        assertEquals("demo.learnhub.example demo true", SimplenessPreferenceUtils.getPrefString(app, "webUrl", "") + " "
                + SimplenessPreferenceUtils.getPrefString(app, "domain", "") + " "
                + SimplenessPreferenceUtils.getPrefBoolean(app, "authentication", false));
        // Builds the web shell from the intent the successful check started.
        Activity shell = Robolectric.buildActivity(H5WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The shell loads the stored web host over https with the /app path.
        assertEquals("https://demo.learnhub.example/app", shadowOf((WebView) shell.findViewById(R.id.mWebView)).getLastLoadedUrl());
        // A fresh screen reads the stored domain back into its field.
        Activity again = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        assertEquals("demo", ((EditText) again.findViewById(R.id.editAddress)).getText().toString());
    }

    @Test
    public void shortUnknownAndUnansweredDomainsShowTheirToasts() throws Exception {
        Activity a = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        // A one-letter domain is refused before any request, which is why no progress dialog
        // exists afterwards.
        submit(a, "d");
        assertEquals("域名过短!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        submit(a, "nosuch");
        assertEquals("域名不可用!", ShadowToast.getTextOfLatestToast());
        ApiServer.stop();
        submit(a, "demo");
        assertEquals("验证失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertFalse(SimplenessPreferenceUtils.getPrefBoolean(app, "authentication", false));
    }
}
