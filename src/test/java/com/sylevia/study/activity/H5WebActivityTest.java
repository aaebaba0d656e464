/*
 * Drives H5WebActivity under Robolectric the way its web page would: each test opens the activity
 * with an Intent, calls bridge methods through ApiServerRule.js, and then checks what the WebView
 * shadow last loaded, which activity was started, or which dialog, toast or log line appeared.
 * State is shared through the application's preferences, the UserManage singleton,
 * JPushInterface's static fields and the main looper. Because of that, most checks must run
 * idle(), idleFor or ApiServerRule.await before they read a result. webHost runs before every test
 * so that each page starts from the same host and a fresh MapManage.
 */
package com.sylevia.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ListView;

import com.cydadex.library.account.UserManage;
import com.cydadex.library.prefs.SimplenessPreferenceUtils;
import com.sylevia.study.ApiServerRule;
import com.sylevia.study.R;
import com.sylevia.study.activity.music.CourseMusicDetailActivity;
import com.sylevia.study.activity.music.MusicDetailActivity;
import com.sylevia.study.map.MapManage;
import com.sylevia.study.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** H5WebActivity and its bridge window.js, called as the page calls it. */
@RunWith(RobolectricTestRunner.class)
public class H5WebActivityTest {
    /**
     * Dashed user id handed to getUserId; the push alias expected later is this id with the four
     * dashes removed, giving 32 characters.
     */
    private static final String ZHANGSAN_ID = "8f1c2a4e-1b7d-4c3a-9e51-0a2b3c4d5e01";
    /**
     * Supplies the server host, sign-in helpers, login JSON and the polling await that the
     * asynchronous tests below rely on.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Most recently opened activity; js() and web() read it, so any test that opens a second page
     * must reassign it before using them.
     */
    private H5WebActivity page;

    @Before
    public void webHost() {
        SimplenessPreferenceUtils.setPrefString(app, "webUrl", "demo.learnhub.example");
        // its location client would stay bound to an earlier test's location service
        ReflectionHelpers.setStaticField(MapManage.class, "mMapManage", null);
    }

    /**
     * setup() drives the activity through create, start and resume, so the WebView has already
     * loaded its first URL when this returns.
     */
    private H5WebActivity open(Intent intent) {
        page = Robolectric.buildActivity(H5WebActivity.class, intent).setup().get();
        return page;
    }

    private H5WebActivity.NativeInterface js() {
        return ApiServerRule.js(page);
    }

    /**
     * Shadow of the page's WebView; it records the last loaded URL and the counts of reload and
     * goBack calls without running any JavaScript.
     */
    private ShadowWebView web() {
        return shadowOf((WebView) page.findViewById(R.id.mWebView));
    }

    /**
     * Runs the tasks posted to the main looper, which broadcast receivers, dialog dismissals and
     * UI-thread hand-offs need before their effects can be seen.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started activity intent from the application's queue, returning null when none
     * is left; later calls therefore see later starts.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    // ---------------------------------------------------------------- page loading

    @Test
    public void mainPageLoadsFromTheStoredHost_withTheLoadingDialogUntilThePageIsLoaded() {
        // An intent with no URL opens the main page, and only the main page shows the loading
        // dialog.
        open(new Intent());
        assertEquals("https://demo.learnhub.example/app", web().getLastLoadedUrl());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The page reports that it has finished loading; the dismissal is posted, so idle() is
        // needed before the dialog reads as hidden.
        js().onWebLoadingSuccess();
        idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void subPageLoadsNewUrl_dialsTelLinks_andBackGoesBackUntilHome() {
        // start needs a launching context, so a plain activity stands in as the caller and its
        // started intent is then replayed into H5WebActivity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        H5WebActivity.start(caller, "https://demo.learnhub.example/app/#/course", false);
        open(started());
        assertEquals("https://demo.learnhub.example/app/#/course", web().getLastLoadedUrl());
        // A sub-page opened with false shows no loading dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        WebView view = page.findViewById(R.id.mWebView);
        // tel: links return true, so the WebView does not load them, and an ACTION_DIAL intent
        // carrying the same URI is started instead.
        assertTrue(web().getWebViewClient().shouldOverrideUrlLoading(view, "tel:10086"));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        // a link to another site does not open in the page that holds the bridge
        assertTrue(web().getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/app"));
        // The last loaded URL is unchanged, which shows the foreign URL was intercepted and never
        // loaded.
        assertEquals("https://demo.learnhub.example/app/#/course", web().getLastLoadedUrl());

        // While history exists, back goes back once and leaves the activity running.
        web().setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, web().getGoBackInvocations());
        assertFalse(page.isFinishing());

        // Once the home route is loaded, back finishes the page even though canGoBack is still
        // true; goBack stays at 1.
        web().getWebViewClient().shouldOverrideUrlLoading(view, "https://demo.learnhub.example/app/#/home");
        assertEquals("https://demo.learnhub.example/app/#/home", web().getLastLoadedUrl());
        page.onBackPressed();
        assertEquals(1, web().getGoBackInvocations());
        assertTrue(page.isFinishing());
    }

    @Test
    public void reloadBroadcastReloads_andPushesReachThePage_aBufferedOneAfterMainFinish() {
        // A push carried in the launch intent is held back instead of being sent to a page that
        // has not finished loading.
        open(new Intent().putExtra("jpush_message", "{\"id\":1}"));
        app.sendBroadcast(new Intent(H5WebActivity.UPDATE_RELOAD_WEB));
        idle();
        assertEquals(1, web().getReloadInvocations());

        app.sendBroadcast(new Intent(H5WebActivity.PUSH_MESSAGE_RECEIVE).putExtra("jpush_message", "{\"id\":2}"));
        idle();
        // Broadcast pushes are forwarded at once as a javascript: call with the raw JSON as its
        // argument.
        assertEquals("javascript:onPushMessage({\"id\":2})", web().getLastLoadedUrl());

        js().mainFinish();
        // mainFinish releases the buffered launch push after a delay, which idling two seconds of
        // looper time covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("javascript:onPushMessage({\"id\":1})", web().getLastLoadedUrl());
    }

    @Test
    public void jpushCustomMessageAndAnOpenedNotificationReachTheMainPage_whileItOrAnotherH5PageIsInFront_andInTheBackgroundTheNotificationStartsTheMainPageThatGetsItOnce() throws Exception {
        // The user is signed in before the pages open.
        ApiServerRule.signIn(ApiServerRule.ZHANGSAN);
        ActivityController<H5WebActivity> front = Robolectric.buildActivity(H5WebActivity.class, new Intent()).setup();
        page = front.get();
        String json = "{\"type\":\"course\",\"id\":\"c-1\"}";
        // a second H5 page opened from this one, then closed, each step in Android's order
        front.pause();
        // The front page opens a second H5 page; that start is replayed below as the second
        // activity.
        H5WebActivity.start(page, "https://demo.learnhub.example/app/#/course");
        ActivityController<H5WebActivity> second = Robolectric.buildActivity(H5WebActivity.class, started()).setup();
        front.stop();
        // The push is delivered while the second page is in front; web() still reads the first
        // page's WebView, so the check proves the main page got it.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, json));
        idle();
        assertEquals("javascript:onPushMessage(" + json + ")", web().getLastLoadedUrl());
        second.pause();
        // The second page closes in lifecycle order, leaving the first page resumed for the next
        // checks.
        front.restart().start().resume();
        second.stop().destroy();
        // Both a custom message and an opened notification must reach the resumed page; loading
        // about:blank first keeps an earlier delivery from satisfying the assertion.
        for (String action : new String[]{JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.ACTION_NOTIFICATION_OPENED}) {
            ((WebView) page.findViewById(R.id.mWebView)).loadUrl("about:blank");
            app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, json));
            idle();
            assertEquals("javascript:onPushMessage(" + json + ")", web().getLastLoadedUrl());
        }
        // Neither delivery started a new activity while the main page was alive.
        assertNull(started());

        front.pause().stop(); // the app goes to the background
        // With no page in the foreground, the opened notification starts a fresh main page
        // instead.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, json));
        idle();
        Intent main = started();
        assertEquals(H5WebActivity.class.getName(), main.getComponent().getClassName());
        // The new main page carries no URL extra, so it opens as the main page and holds the push
        // until mainFinish.
        assertFalse(main.hasExtra("newUrl"));
        open(main);
        // The first mainFinish delivers the held push, while the second finds nothing and leaves
        // about:blank, so the push arrives exactly once.
        for (int i = 0; i < 2; i++) {
            js().mainFinish();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(i == 0 ? "javascript:onPushMessage(" + json + ")" : "about:blank", web().getLastLoadedUrl());
            ((WebView) page.findViewById(R.id.mWebView)).loadUrl("about:blank");
        }
    }

    // ---------------------------------------------------------------- native screens

    private void assertStarted(Class<?> screen, String key1, Object key2) {
        // key2 is read through getExtras so that an intent with no extras counts as null instead
        // of failing.
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(key1, intent.getStringExtra("key1"));
        assertEquals(key2, intent.getExtras() == null ? null : intent.getExtras().get("key2"));
    }

    @Test
    public void pageIdsOpenTheNativeScreens() {
        open(new Intent());
        // Id from the JSON becomes key1, and ClassName does not reach key2.
        js().goToClassDetail("{\"Id\":\"k-1\",\"ClassName\":\"班\"}");
        assertStarted(ClassDetailActivity.class, "k-1", null);
        // The numeric second argument travels as key2 with the same integer value.
        js().goToCourseDetail("{\"Id\":\"c-1\"}", 1);
        assertStarted(CourseDetailPlayerActivity.class, "c-1", 1);
        js().gotoEasyVideoCouseDetail("c-2", "ch-1");
        assertStarted(CourseVideoPlayerActivity.class, "c-2", "ch-1");
        js().goToAudioCourseDetail("c-3");
        assertStarted(MusicDetailActivity.class, "c-3", null);
        js().gotoEasyAudioCouseDetail("c-4", "ch-2");
        assertStarted(CourseMusicDetailActivity.class, "c-4", "ch-2");
        // The cache list opens with neither key.
        js().openVideoCacheList();
        assertStarted(VideoCacheFolderListActivity.class, null, null);
    }

    // ---------------------------------------------------------------- account

    private static long logged(String message) {
        // Counts the lines logged under the jpush tag that match message exactly, so a repeated
        // request would show up as 2.
        return ShadowLog.getLogsForTag("jpush").stream().filter(l -> l.msg.equals(message)).count();
    }

    @Test
    public void saveLoginDataStoresTheUserAndSendsTheUseLog_getLoginAllProGivesItBack() throws Exception {
        open(new Intent());
        // Login JSON for the user is stored natively, and getLoginAllPro returns it including the
        // UserId field.
        js().saveLoginDataToNative(ApiServerRule.loginJson(ApiServerRule.ZHANGSAN));
        assertTrue(UserManage.getInstance().isLogin());
        assertTrue(js().getLoginAllPro().contains(ApiServerRule.ZHANGSAN));
        assertTrue(js().getLoginAllPro().contains("\"UserId\":"));
        // The use-log request is asynchronous; await polls until its logged answer shows up
        // exactly once.
        ApiServerRule.await(() -> logged("555555") == 1); // the server's answer to AddUseLog
    }

    @Test
    public void getUserIdStoresIdAndName_andRegistersThePushAliasWithServerAndJPush() throws Exception {
        ApiServerRule.signIn(ApiServerRule.ZHANGSAN);
        open(new Intent());
        // The id and account name from the page are stored on the current user.
        js().getUserId("{\"UserId\":\"" + ZHANGSAN_ID + "\",\"AccountName\":\"张三\"}");
        assertEquals(ZHANGSAN_ID, UserManage.getInstance().getUserInfo().getUserId());
        assertEquals("张三", js().getAgainUserAccount());
        String alias = ZHANGSAN_ID.replace("-", "");
        // sAlias and sPushResumed are private static fields of the JPush class; reading them shows
        // what the activity handed to JPush.
        assertEquals(alias, jpush("sAlias"));
        // The server's logged answer carries the alias after it, so a match confirms the server
        // accepted this very alias.
        ApiServerRule.await(() -> logged("555555" + alias) == 1); // the server accepted it
        assertEquals(true, jpush("sPushResumed"));
    }

    @Test
    public void getUserIdOfAnotherUser_isRefusedByTheServer_withItsToast() throws Exception {
        // Signed in as a different user, the same id is rejected by the server, and the refusal
        // shows up only as a toast.
        ApiServerRule.signIn(ApiServerRule.LISI);
        open(new Intent());
        js().getUserId("{\"UserId\":\"" + ZHANGSAN_ID + "\",\"AccountName\":\"张三\"}");
        ApiServerRule.await(() -> "设置推送失败!".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Object jpush(String field) throws Exception {
        // The field is static, so get(null) reads it without an instance.
        Field f = JPushInterface.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    // ---------------------------------------------------------------- downloadFile

    @Test
    public void downloadFileSavesIntoDownloadsAndOpensItThroughTheFileProvider() throws Exception {
        open(new Intent());
        // The saved file is named after the last URL segment, which here is GetAppVersion with no
        // extension.
        js().downloadFile(ApiServerRule.host() + "api/App/GetAppVersion");
        ApiServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        File file = new File(Environment.getExternalStorageDirectory(), "Qxu/Download/GetAppVersion");
        assertEquals("保存路径:" + file.getPath(), ShadowToast.getTextOfLatestToast());
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("VersionCode"));
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file provider exposes the external Qxu folder under the lower-case qxu path, and the
        // viewer gets read permission through the flag checked below.
        assertEquals("content://com.sylevia.study.fileprovider/qxu/Download/GetAppVersion", view.getDataString());
        // The viewer intent uses the Word MIME type even though the saved name has no extension.
        assertEquals("application/msword", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void downloadFileFailure_andMissingStorage_showTheirToasts() throws Exception {
        open(new Intent());
        // A URL the server cannot serve ends in the download error toast, which arrives
        // asynchronously.
        js().downloadFile(ApiServerRule.host() + "files/none.doc");
        ApiServerRule.await(() -> "下载出错".equals(ShadowToast.getTextOfLatestToast()));
        // With storage removed, the toast is shown without any request, so idling the main looper
        // is enough.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        js().downloadFile(ApiServerRule.host() + "files/none.doc");
        idle();
        assertEquals("请插入外置SD卡!", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- maps and location

    private void clickItem(int index) {
        // The item view is built from the adapter because the dialog's list is never laid out
        // under Robolectric.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
    }

    @Test
    public void openMapNavigationOffersTheInstalledMapApps_orToastsWhenThereIsNone() {
        open(new Intent());
        // Arguments are longitude, latitude and name; with no map app installed, only a toast
        // appears.
        js().openMapNavigation("116.404", "39.915", "天安门");
        idle();
        assertEquals("请安装导航软件!", ShadowToast.getTextOfLatestToast());

        // Registering both packages makes the chooser list exactly two entries, in the order
        // checked by the clicks below.
        for (String pkg : new String[]{"com.baidu.BaiduMap", "com.autonavi.minimap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        js().openMapNavigation("116.404", "39.915", "天安门");
        idle();
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
        clickItem(0);
        // The first map app receives latitude before longitude, location=39.915,116.404, the
        // reverse of the bridge argument order, with the name URI-encoded.
        assertTrue(started().getDataString().startsWith("baidumap://map/marker?location=39.915,116.404&title=" + Uri.encode("天安门") + "&"));

        js().openMapNavigation("116.404", "39.915", "天安门");
        idle();
        clickItem(1);
        Intent gaode = started();
        assertEquals("com.autonavi.minimap", gaode.getPackage());
        // The second map app is targeted by package and receives lat=39.915 as a separate
        // parameter.
        assertTrue(gaode.getDataString().startsWith("androidamap://viewMap?sourceApplication=学习&poiname=" + Uri.encode("天安门") + "&lat=39.9"));
    }

    private void fixReachesThePage(LocationManager lm) {
        // The fix is simulated on the provider the tests enable; the page receives both
        // coordinates as JSON strings.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.915);
        fix.setLongitude(116.404);
        shadowOf(lm).simulateLocation(fix);
        idle();
        assertEquals("javascript:onLocationCallback({\"latitude\":\"39.915\",\"longitude\":\"116.404\"})", web().getLastLoadedUrl());
    }

    @Test
    public void startLocationWithLocationOff_offersTheSettings_andBackFromThemLocates_alsoAfterAnUpload() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, startLocation cannot locate and offers the location settings
        // instead.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        open(new Intent());
        List<Uri[]> handed = new ArrayList<>();
        // A cancelled upload runs first, so the later settings result can be checked against the
        // file-chooser callback it must not reach.
        web().getWebChromeClient().onShowFileChooser(page.findViewById(R.id.mWebView), handed::add, null); // an upload, cancelled
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Calling from a background thread shows that the dialog is posted to the UI thread; join
        // and idle make it visible.
        Thread bridge = new Thread(() -> js().startLocation()); // the page calls it on the bridge's thread
        bridge.start();
        bridge.join();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button opens the location settings for a result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true); // turned on there; back gives RESULT_CANCELED
        // The settings screen always returns RESULT_CANCELED, so the activity has to recheck the
        // provider and not the result code before locating.
        shadowOf(page).receiveResult(settings, Activity.RESULT_CANCELED, null);
        fixReachesThePage(lm);
        assertEquals(1, handed.size()); // the upload's callback was not called again
    }

    @Test
    public void startLocationHandsTheFixToThePage() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        open(new Intent());
        // Called on the main thread with GPS already on, no dialog appears and the fix goes
        // straight to the page.
        js().startLocation();
        idle();
        fixReachesThePage(lm);
    }

    // ---------------------------------------------------------------- file chooser

    @Test
    public void fileChooserHandsTheCompressedPickToThePage_andNullWhenCancelled() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(new Intent());
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png");
        picked.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 2560x1440 image is large enough that the page should be handed a compressed copy
            // instead of the picked file.
            Bitmap.createBitmap(2560, 1440, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<Uri[]> handed = new ArrayList<>();
        ValueCallback<Uri[]> callback = handed::add;
        WebView view = page.findViewById(R.id.mWebView);

        web().getWebChromeClient().onShowFileChooser(view, callback, null);
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The chooser asks only for images.
        assertEquals("image/*", pick.getType());
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The callback arrives asynchronously, so await polls until the page has been handed
        // exactly one array.
        ApiServerRule.await(() -> handed.size() == 1);
        File sent = new File(handed.get(0)[0].getPath());
        assertTrue(sent.exists());
        // A different path shows the page got a new compressed file, not the original.
        assertNotEquals(picked, sent);

        web().getWebChromeClient().onShowFileChooser(view, callback, null);
        // A cancelled pick still calls the callback, with null, so the page's chooser is released.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, handed.size());
        assertNull(handed.get(1));
    }

    // ---------------------------------------------------------------- cache

    @Test
    public void cacheSizeMeasuresTheCache_andClearCacheDropsTheWebViewDatabases() throws Exception {
        open(new Intent());
        // 2048 bytes in the cache directory are reported as 2048 / 1024 = 2.00, formatted with two
        // decimals and a KB suffix.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.bin"))) {
            out.write(new byte[2048]);
        }
        assertEquals("2.00KB", js().cacheSize());
        // An empty database file stands in for WebView storage; clearCache must delete it from the
        // app's database directory.
        app.openOrCreateDatabase("webview.db", 0, null).close();
        js().clearCache();
        assertFalse(app.getDatabasePath("webview.db").exists());
    }

    // ---------------------------------------------------------------- payments

    @Test
    public void alipayAnswerReachesThePage() throws Exception {
        open(new Intent());
        // The answer reaches the page as an alipayCallback carrying a resultStatus string.
        js().alipay("app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%22T1%22%7D&sign=x");
        ApiServerRule.await(() -> web().getLastLoadedUrl().startsWith("javascript:alipayCallback("));
        // the real SDK answers at once here: 5000 (its guard against a second call within 3 s of boot)
        assertTrue(web().getLastLoadedUrl().contains("\"resultStatus\":\""));
        // Whatever status the SDK returns, it is never the success code.
        assertFalse(web().getLastLoadedUrl().contains("\"resultStatus\":\"9000\""));
    }

    @Test
    public void wxpayOrderGoesToWeChat_andItsAnswerReachesThePage() throws Exception {
        open(new Intent());
        // The order JSON is passed to the WeChat SDK; idle lets any posted work finish before the
        // answer is simulated.
        js().wxpay("{\"appid\":\"wx0000000000000000\",\"partnerid\":\"1900000109\",\"prepayid\":\"wx201410272009395522657a690389285100\","
                + "\"noncestr\":\"5K8264ILTKCH16CQ2502SI8ZNMTM67VS\",\"timestamp\":\"1414561699\",\"package\":\"Sign=WXPay\",\"sign\":\"C380BEC2BFD727A4B6845133519F3AD6\"}");
        idle();
        // WeChat answers the app's WXPayEntryActivity: the payment was not made
        PayResp resp = new PayResp();
        // A cancelled payment; the page should receive its error code, -2.
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The SDK's send checks for this token key in the bundle.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // send starts WXPayEntryActivity through the application, and started() replays that start
        // so the entry activity can forward the response.
        MMessageActV2.send(app, args);
        Robolectric.buildActivity(WXPayEntryActivity.class, started()).setup();
        // The entry activity forwards only the error code to the page that started the payment.
        assertEquals("javascript:wxpayCallback({\"errCode\":-2})", web().getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- videoCache

    @Test
    public void videoCacheToastsWhenTheVideoIsAlreadyCached() throws Exception {
        open(new Intent());
        String json = "{\"CourseVideoName\":\"第一课 环境搭建\",\"CourseVideoUrl\":\"vid-java-01\"}";
        js().videoCache(json);
        idle();
        // With nothing cached yet, the first request shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The cached file is named after CourseVideoName inside Qxu/VideoCache, so creating it
        // makes the second request find the video already present.
        File cached = new File(Environment.getExternalStorageDirectory(), "Qxu/VideoCache/第一课 环境搭建");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        js().videoCache(json);
        idle();
        assertEquals("该视频已存在缓存中", ShadowToast.getTextOfLatestToast());
    }
}
