package com.sylevia.study;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.vodplayer.media.VodStore;
import com.cydadex.library.account.UserInfo;
import com.cydadex.library.account.UserManage;
import com.cydadex.media.service.MusicPlayService;
import com.cydadex.okhttp.http.HttpManage;
import com.sylevia.study.activity.H5WebActivity;
import com.sylevia.study.https.HttpUtils;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stub.server.ApiServer;

/**
 * Runs the API server's stand-in (stubs/server) on 127.0.0.1 for each test and points the app at it through the
 * system property api.host, which HttpUtils reads once when it loads. The port is picked once per JVM (port 0) and
 * kept, since Robolectric keeps loaded classes between test classes: every test that reaches the API uses this rule,
 * {@code @Rule public final ApiServerRule api = new ApiServerRule();}. Each test starts signed out, with external
 * storage mounted as on a phone, and with FileProvider's static cache of path roots dropped: it would keep the
 * previous test's folders, as Robolectric gives each test new ones. It also drops the app's static state an earlier
 * test class left (the singletons below, the audio service's statics, the VOD store folder, RxJava's schedulers), so
 * no test depends on the order classes run in; and it holds the shared helpers of the tests that drive pages.
 */
public class ApiServerRule extends ExternalResource {
    public static final String SAMPLE = "stubs/server/data.json";
    /** Tokens of the sample users 张三 and 李四. */
    public static final String ZHANGSAN = "token-zhangsan", LISI = "token-lisi";

    /** Singletons that would keep an earlier test's playlist, notification, floating window, activity stack, database, downloads, payments. */
    private static final String[] SINGLETONS = ("com.cydadex.media.media.AliMediaManage#mAliMediaManage com.cydadex.media.notice.MediaNoticeManage#mMediaNoticeManage "
            + "com.sylevia.study.media.QxyMusicService#mMediaSuspensionWindow com.cydadex.library.application.AppManager#mAppManager "
            + "com.sylevia.study.db.DBHelper#dbHelper com.sylevia.study.db.DBManage#dbManage com.cydadex.pay.manage.PayManage#instance "
            + "com.sylevia.study.aliyun.QxuAliyunDownloadManage#instance com.aliyun.vodplayer.downloader.AliyunDownloadManager#sInstance").split(" ");

    /** The test's temporary files, deleted after it. */
    public final TemporaryFolder tmp = new TemporaryFolder();
    private final String dataFile;

    public ApiServerRule() {
        this(SAMPLE);
    }

    public ApiServerRule(String dataFile) {
        this.dataFile = dataFile;
    }

    @Override
    protected void before() throws Throwable {
        for (String f : SINGLETONS) ReflectionHelpers.setStaticField(Class.forName(f.split("#")[0]), f.split("#")[1], null);
        MusicPlayService.Companion.setMPlayPosition(0);
        MusicPlayService.Companion.setMCurrentPlayMedia(null);
        MusicPlayService.Companion.setPlaying(false);
        MusicPlayService.Companion.setMTotalDuration(0);
        System.clearProperty(VodStore.PROPERTY);
        RxJavaPlugins.reset();
        tmp.create();
        use(dataFile);
        assertTrue("HttpUtils was loaded before api.host was set", HttpUtils.AddressUrl.APP_UPDATE.startsWith(host()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserManage.getInstance().clear();
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Override
    protected void after() {
        ApiServer.stop();
        System.clearProperty(VodStore.PROPERTY);
        RxJavaPlugins.reset();
        tmp.delete();
    }

    /** (Re)starts the stand-in seeded from dataFile (a path from the project folder), on this JVM's port. */
    public static void use(String dataFile) throws IOException {
        String host = host();
        int port = ApiServer.start(host == null ? 0 : Math.max(0, URI.create(host).getPort()), Paths.get(dataFile));
        System.setProperty("api.host", "http://127.0.0.1:" + port + "/");
    }

    public static String host() {
        return System.getProperty("api.host");
    }

    /** Runs the main looper (where HTTP answers are delivered) until done holds; fails after 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The login JSON the web page hands to the app for the sample user with this token. */
    public static String loginJson(String token) throws IOException {
        for (Object o : JSON.parseObject(new String(Files.readAllBytes(Paths.get(SAMPLE)), StandardCharsets.UTF_8)).getJSONArray("Users")) {
            JSONObject u = (JSONObject) o;
            if (token.equals(u.getString("Token"))) {
                JSONObject login = new JSONObject();
                login.put("access_token", token);
                login.put("UserId", u.getString("Id"));
                login.put("AccountName", u.getString("AccountName"));
                return login.toJSONString();
            }
        }
        throw new IllegalArgumentException(token);
    }

    /** Signs the user in as the web page's login does, without a web page. */
    public static void signIn(String token) throws IOException {
        UserManage.getInstance().setUserInfo(JSON.parseObject(loginJson(token), UserInfo.class));
    }

    /** Signs the user in through the page's bridge: js.saveLoginDataToNative(json). */
    public static void signIn(H5WebActivity page, String token) throws IOException {
        js(page).saveLoginDataToNative(loginJson(token));
    }

    /** The page's JS bridge, window.js. */
    public static H5WebActivity.NativeInterface js(H5WebActivity page) {
        return (H5WebActivity.NativeInterface) shadowOf((WebView) page.findViewById(R.id.mWebView)).getJavascriptInterface("js");
    }

    /** Runs the main looper until no HTTP call is running or queued and nothing is left to run. */
    public static void settle() throws InterruptedException {
        Dispatcher http = ((OkHttpClient) field(HttpManage.get(), "mOkHttpClient")).dispatcher();
        await(() -> http.runningCallsCount() == 0 && http.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Moves the clock (timers, the players' clocks) on by ms, then settles. */
    public static void later(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** The last intent that started an activity of this type (others skipped); fails when there is none. */
    public static Intent started(Class<?> type) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** The last activity of this type started, created and resumed. */
    public static <T extends Activity> ActivityController<T> next(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup();
    }

    /** A private field (static when owner is a Class). */
    public static <T> T field(Object owner, String name) {
        return owner instanceof Class ? ReflectionHelpers.getStaticField((Class<?>) owner, name) : ReflectionHelpers.getField(owner, name);
    }

    /** A table of the running API stand-in. */
    public static JSONArray table(String name) {
        return field(field(ApiServer.class, "running"), name);
    }

    /** The running stand-in's rows of a table where key = value. */
    public static List<JSONObject> rows(String table, String key, String value) {
        return table(table).stream().map(o -> (JSONObject) o).filter(o -> value.equals(o.getString(key))).collect(Collectors.toList());
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The message of the latest alert dialog. */
    public static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** A new VOD store folder (VodStore.PROPERTY) holding these files, each lasting ms as the platform reads it. */
    public File store(int ms, String... files) throws IOException {
        File dir = tmp.newFolder();
        System.setProperty(VodStore.PROPERTY, dir.getPath());
        for (String name : files) medium(new File(dir, name), ms);
        return dir;
    }

    /** Writes a medium file lasting ms as the platform reads it. */
    public static File medium(File file, int ms) throws IOException {
        Files.write(file.toPath(), new byte[64]);
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
        return file;
    }

    /** Runs the app's io work (Schedulers.io()) on scheduler until the test ends. */
    public static void ioOn(Scheduler scheduler) {
        RxJavaPlugins.setIoSchedulerHandler(s -> scheduler);
    }
}
