/*
 * Starts a JDK HttpServer on a free loopback port, with one handler that records each request into
 * seen and answers from routes by path. Each test registers routes and calls HttpRequest or
 * HttpManage; awaitComplete then pumps the Robolectric main looper until a Logging callback
 * records "complete". log thus holds the callbacks in the order they ran, while seen shows what
 * reached the server.
 */
package com.cydadex.okhttp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydadex.library.account.UserInfo;
import com.cydadex.library.account.UserManage;
import com.cydadex.library.application.BaseApplication;
import com.cydadex.okhttp.exceptions.HttpException;
import com.sun.net.httpserver.HttpServer;
import com.sylevia.study.entity.ClassComment;
import com.sylevia.study.entity.ClassCourseTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okio.Okio;

/** HttpRequest against a server on 127.0.0.1: envelope {"Data", "TotalCount"}, failures, callbacks on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HttpRequestTest {

    private HttpServer server;
    /**
     * Scheme, host and port of the running server, set once startServer knows the port.
     */
    private String base;
    /** path -> status and body the server answers */
    private final Map<String, Object[]> routes = new HashMap<>();
    /** what the server saw: method, query or form body, Authorization */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
    /** callbacks in order */
    private final List<String> log = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS choose a free port; the second 0 keeps the default backlog.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is read in full even for GET, where it is empty, so GET lines show two
            // spaces between the query and the header.
            String body = Okio.buffer(Okio.source(exchange.getRequestBody())).readUtf8();
            // The format is "METHOD query body auth", and a missing query or header prints as
            // null, e.g. "POST null CourseVideoUrl=v1 bearer tok1".
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " " + body
                    + " " + exchange.getRequestHeaders().getFirst("Authorization"));
            Object[] route = routes.get(exchange.getRequestURI().getPath());
            byte[] bytes = ((String) route[1]).getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, which the 503 route with empty
            // text relies on.
            exchange.sendResponseHeaders((Integer) route[0], bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Clears any stored user so requests carry no Authorization header unless a test sets one.
        UserManage.getInstance().clear();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** runs the main looper until onComplete has been logged */
    private void awaitComplete() throws InterruptedException {
        // Polls at most 500 times with 10ms sleeps, about five seconds, idling the main looper
        // each round so posted callbacks run.
        for (int i = 0; i < 500 && !log.contains("complete"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with the log so far if onComplete never arrived.
        assertTrue("onComplete not called: " + log, log.contains("complete"));
    }

    /**
     * Records errors, total counts and completion, and leaves onResponse to each test.
     */
    private abstract class Logging<T> extends RequestCallBack<T> {
        @Override
        public void onError(Request request, HttpException e) {
            log.add("error:" + e.getMessage());
        }

        @Override
        public void onComplete() {
            // Checks that onComplete is delivered on the main thread.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            log.add("complete");
        }

        @Override
        public void onTotalCount(int totalCount) {
            log.add("total:" + totalCount);
        }
    }

    @Test
    public void stringBooleanAndBeanComeFromData_withBearerToken() throws Exception {
        UserInfo user = new UserInfo();
        user.setAccess_token("tok1");
        // Setting a token makes each request carry "bearer tok1" as its Authorization header.
        UserManage.getInstance().setUserInfo(user);
        routes.put("/auth", new Object[]{200, "{\"Data\":\"play-auth\"}"});
        routes.put("/check", new Object[]{200, "{\"Data\":true}"});
        routes.put("/time", new Object[]{200, "{\"Data\":{\"CourseTime\":1.5,\"UserCourseTime\":60,"
                + "\"ClassUserCourseTime\":120,\"ClassUserCount\":3,\"LessThanUserCount\":2}}"});
        Map<String, Object> params = new HashMap<>();
        params.put("CourseVideoUrl", "v1");

        // POST sends params as a form body, so the server sees no query and CourseVideoUrl=v1 as
        // the body.
        HttpRequest.getInstance().postRequest(base + "/auth", params, new Logging<String>() {
            @Override
            public void onResponse(String response) {
                log.add("response:" + response);
            }
        });
        awaitComplete();
        assertEquals("[response:play-auth, complete]", log.toString());
        assertEquals("POST null CourseVideoUrl=v1 bearer tok1", seen.get(0));

        log.clear();
        // GET moves the same params into the query string and leaves the body empty.
        HttpRequest.getInstance().getRequest(base + "/check", params, new Logging<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                log.add("response:" + response);
            }
        });
        awaitComplete();
        assertEquals("[response:true, complete]", log.toString());
        assertEquals("GET CourseVideoUrl=v1  bearer tok1", seen.get(1));

        log.clear();
        final ClassCourseTime[] time = new ClassCourseTime[1];
        // Null params give a plain GET; the Data object is bound into ClassCourseTime, where
        // UserCourseTime 60 reads back as 60f.
        HttpRequest.getInstance().getRequest(base + "/time", null, new Logging<ClassCourseTime>() {
            @Override
            public void onResponse(ClassCourseTime response) {
                time[0] = response;
                log.add("response");
            }
        });
        awaitComplete();
        assertEquals("[response, complete]", log.toString());
        assertEquals(60f, time[0].getUserCourseTime(), 0f);
        assertEquals(3, time[0].getClassUserCount());
    }

    @Test
    public void listOfBeansComesWithTotalCountFirst() throws Exception {
        routes.put("/reviews", new Object[]{200, "{\"Data\":[{\"Id\":\"1\",\"UserAccountName\":\"amy\","
                + "\"ReviewContent\":\"good\",\"CreateTime\":\"2020-01-02 03:04:05\",\"ReviewRate\":80,"
                + "\"HeadImage\":\"\",\"ReviewAuditState\":1},{\"Id\":\"2\",\"UserAccountName\":\"bob\","
                + "\"ReviewContent\":\"ok\",\"CreateTime\":\"2020-01-02 03:04:05\",\"ReviewRate\":60,"
                + "\"HeadImage\":\"\",\"ReviewAuditState\":1}],\"TotalCount\":42}"});
        // A List type argument makes the Data array become beans; TotalCount 42 is reported
        // through onTotalCount before onResponse.
        HttpRequest.getInstance().getRequest(base + "/reviews", null, new Logging<List<ClassComment>>() {
            @Override
            public void onResponse(List<ClassComment> response) {
                log.add("response:" + response.size() + ":" + response.get(1).getReviewContent());
            }
        });
        awaitComplete();
        assertEquals("[total:42, response:2:ok, complete]", log.toString());
        // No params and no logged-in user give a null query, an empty body and a null header.
        assertEquals("GET null  null", seen.get(0));
    }

    @Test
    public void serverFailureAndBadJsonReachOnErrorThenOnComplete() throws Exception {
        // A 500 with a Message field surfaces that message, a 503 with an empty body gives the
        // generic server-error text with the status code, and a 200 with non-JSON gives the
        // parse-failure text.
        routes.put("/fail", new Object[]{500, "{\"Message\":\"课程不存在\"}"});
        routes.put("/down", new Object[]{503, ""});
        routes.put("/bad", new Object[]{200, "<html>"});
        for (String path : new String[]{"/fail", "/down", "/bad"}) {
            HttpRequest.getInstance().postRequest(base + path, (Map<String, ?>) null, new Logging<String>() {
                @Override
                public void onResponse(String response) {
                    log.add("response:" + response);
                }
            });
            awaitComplete();
            // The path is appended and "complete" removed so the next awaitComplete waits for a
            // fresh completion, leaving error and path pairs in order.
            log.add(path);
            log.remove("complete");
        }
        assertEquals("[error:课程不存在, /fail, error:服务器错误(503),请稍后重试, /down, error:数据解析失败, /bad]",
                log.toString());
    }

    @Test
    public void refusedConnectionReachesOnErrorThenOnComplete_andSyncPostGivesNull() throws Exception {
        int port;
        // Binding and then closing a socket leaves a port where normally nothing listens, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        HttpRequest.getInstance().getRequest("http://127.0.0.1:" + port + "/x", null, new Logging<String>() {
            @Override
            public void onResponse(String response) {
                log.add("response:" + response);
            }
        });
        awaitComplete();
        // A refused connection reports the network-failure message and still completes.
        assertEquals("[error:网络连接失败,请检查网络, complete]", log.toString());
        // syncPost returns null instead of throwing when the connection fails.
        assertNull(HttpManage.get().syncPost("http://127.0.0.1:" + port + "/x", new HashMap<String, Object>()));
    }

    @Test
    public void syncPostReturnsTheRawEnvelope() {
        routes.put("/auth", new Object[]{200, "{\"Data\":\"play-auth\"}"});
        Map<String, Object> params = new HashMap<>();
        params.put("CourseVideoUrl", "v1");
        // syncPost returns the response body unparsed, envelope included; since no user was set,
        // no Authorization header is sent.
        assertEquals("{\"Data\":\"play-auth\"}", HttpManage.get().syncPost(base + "/auth", params));
        assertEquals("POST null CourseVideoUrl=v1 null", seen.get(0));
    }
}
