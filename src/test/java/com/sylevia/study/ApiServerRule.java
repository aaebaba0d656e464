package com.sylevia.study;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cydadex.library.account.UserInfo;
import com.cydadex.library.account.UserManage;
import com.sylevia.study.activity.H5WebActivity;
import com.sylevia.study.https.HttpUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stub.server.ApiServer;

/**
 * Runs the API server's stand-in (stubs/server) on 127.0.0.1 for each test and points the app at it through the
 * system property api.host, which HttpUtils reads once when it loads. The port is picked once per JVM (port 0) and
 * kept, since Robolectric keeps loaded classes between test classes: every test that reaches the API uses this rule,
 * {@code @Rule public final ApiServerRule api = new ApiServerRule();}. Each test starts signed out, with external
 * storage mounted as on a phone.
 */
public class ApiServerRule extends ExternalResource {
    public static final String SAMPLE = "stubs/server/data.json";
    /** Tokens of the sample users 张三 and 李四. */
    public static final String ZHANGSAN = "token-zhangsan", LISI = "token-lisi";

    private final String dataFile;

    public ApiServerRule() {
        this(SAMPLE);
    }

    public ApiServerRule(String dataFile) {
        this.dataFile = dataFile;
    }

    @Override
    protected void before() throws IOException {
        use(dataFile);
        assertTrue("HttpUtils was loaded before api.host was set", HttpUtils.AddressUrl.APP_UPDATE.startsWith(host()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserManage.getInstance().clear();
    }

    @Override
    protected void after() {
        ApiServer.stop();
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
}
