/*
 * Checks that the page's quite() bridge call logs the user out. A signed-in H5WebActivity calls
 * it, and the test then checks the toast, the cleared login and user JSON, the removed playback
 * position, the authentication flag set to false, and that the domain screen opens while the page
 * finishes.
 */
package com.sylevia.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cydadex.library.account.UserManage;
import com.cydadex.library.prefs.SimplenessPreferenceUtils;
import com.sylevia.study.ApiServerRule;
import com.sylevia.study.prefs.VideoPreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** js.quite(): logout from the page. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void quiteClearsTheUserAndVideoPositions_resetsTheCheck_andOpensTheDomainScreen() throws Exception {
        // Each seeded value (domain, checked flag, saved playback position) is one the logout is
        // expected to clear or reset.
        SimplenessPreferenceUtils.setPrefString(app, "webUrl", "demo.learnhub.example");
        SimplenessPreferenceUtils.setPrefBoolean(app, "authentication", true);
        VideoPreferenceUtils.setPrefInt(app, "v-0001-0001", 120);
        H5WebActivity page = Robolectric.buildActivity(H5WebActivity.class).setup().get();
        ApiServerRule.signIn(page, ApiServerRule.ZHANGSAN);
        assertTrue(UserManage.getInstance().isLogin());

        ApiServerRule.js(page).quite();
        // Idling runs the work quite() posts to the main looper before its effects are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("退出成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManage.getInstance().isLogin());
        assertEquals("", UserManage.getInstance().getUserInfoJson());
        // The -1 default comes back only when the position key is gone.
        assertEquals(-1, VideoPreferenceUtils.getPrefInt(app, "v-0001-0001", -1));
        // Reading with a default of true means a false result proves the flag was written as
        // false, not merely removed.
        assertFalse(SimplenessPreferenceUtils.getPrefBoolean(app, "authentication", true));
        assertEquals(".activity.AuthenticationActivity", shadowOf(app).getNextStartedActivity().getComponent().getShortClassName());
        assertTrue(page.isFinishing());
    }
}
