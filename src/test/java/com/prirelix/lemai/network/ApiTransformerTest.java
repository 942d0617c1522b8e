/*
 * Drives real HTTP round trips through AppApi.getVersionUpdate against a JDK HttpServer on a
 * loopback port, and checks what a TestSubscriber receives. The static fields hold the server and
 * the status code and body that every request is answered with, so the handler and both nested
 * classes share them. Each nested class starts the server before a test and stops it after.
 * request() subscribes and then pumps the Robolectric main looper until the stream ends. Success
 * checks that a value is passed on. Errors runs four cases whose failures must each arrive as a
 * NetException with a given code and message.
 */
package com.prirelix.lemai.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.prirelix.lemai.data.response.LinkResponse;
import com.prirelix.lemai.network.api2.AppApi;
import com.prirelix.lemai.network.exception.NetException;
import com.prirelix.lemai.utils.UiUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;

import io.reactivex.subscribers.TestSubscriber;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A request made through an api2 wrapper (AppApi.getVersionUpdate) against a local server, which
 * RetrofitUrlManager's global domain points the app at.
 */
@RunWith(Enclosed.class)
public class ApiTransformerTest {

    /**
     * The handler reads httpCode and body on every request, so a test may set them after
     * startServer() and before request().
     */
    static HttpServer server;
    static int httpCode;
    static String body;

    static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress() below;
        // a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact byte count is sent as the content length, so the reply is not chunked;
            // body must already be set, or getBytes fails inside the handler.
            exchange.sendResponseHeaders(httpCode, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        UiUtils.init(RuntimeEnvironment.getApplication());
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:" + server.getAddress().getPort());
    }

    static TestSubscriber<LinkResponse> request() {
        TestSubscriber<LinkResponse> subscriber =
                new AppApi().getVersionUpdate("0", "1.0").subscribeWith(new TestSubscriber<LinkResponse>());
        // ErrorHandler delivers on the main thread: run its looper until the request ends.
        for (int i = 0; i < 500 && !subscriber.isTerminated(); i++) {
            // Up to 500 rounds of idling plus a 10 ms sleep give the request at least about five
            // seconds, and let the network thread finish between idles.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure instead of leaving the loop early
                // without notice.
                throw new AssertionError(e);
            }
        }
        // Fails with a message when all 500 rounds pass without the stream completing or erroring.
        assertTrue("request did not end", subscriber.isTerminated());
        return subscriber;
    }

    static void stopServer() {
        // Clearing the domain keeps later tests from aiming at a stopped port; stop(0) closes at
        // once without waiting for open exchanges.
        RetrofitUrlManager.getInstance().setGlobalDomain(null);
        server.stop(0);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = Application.class)
    public static class Success {
        @Before
        public void setUp() throws Exception {
            startServer();
        }

        @After
        public void tearDown() {
            stopServer();
        }

        @Test
        public void statusOnePassesTheResponseOn() {
            httpCode = 200;
            body = "{\"status\":\"1\",\"message\":\"ok\",\"url\":\"http://update/apk\"}";
            TestSubscriber<LinkResponse> subscriber = request();
            subscriber.assertNoErrors().assertComplete().assertValueCount(1);
            assertEquals("http://update/apk", subscriber.values().get(0).getUrl());
        }
    }

    @RunWith(ParameterizedRobolectricTestRunner.class)
    @Config(application = Application.class)
    public static class Errors {
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        public static Collection<Object[]> cases() {
            // Each row holds the name, HTTP code, body, whether to aim at a closed port, and the
            // expected code and message. The second row expects the standard Integer.parseInt
            // failure text for "ok" as the message, under code 1009.
            return Arrays.asList(new Object[][]{
                    {"other status", 200, "{\"status\":\"5\",\"message\":\"余额不足\"}", false, 5, "余额不足"},
                    {"status not a number", 200, "{\"status\":\"ok\",\"message\":\"x\"}", false, 1009, "For input string: \"ok\""},
                    {"http error", 500, "{}", false, 500, "服务器出错"},
                    {"connection refused", 200, "{}", true, 1002, "连接失败"},
            });
        }

        private final int code;
        private final String responseBody;
        private final boolean refused;
        private final int expectedCode;
        private final String expectedMessage;

        public Errors(String name, int code, String responseBody, boolean refused, int expectedCode, String expectedMessage) {
            this.code = code;
            this.responseBody = responseBody;
            this.refused = refused;
            this.expectedCode = expectedCode;
            this.expectedMessage = expectedMessage;
        }

        @Before
        public void setUp() throws Exception {
            startServer();
            httpCode = code;
            body = responseBody;
            // For the refused case, a ServerSocket claims a free loopback port and is closed by
            // try-with-resources before the domain is pointed there, so the connect finds no
            // listener; the HttpServer keeps its own port and is still stopped in tearDown.
            if (refused) {
                int port;
                try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
                    port = socket.getLocalPort();
                }
                RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:" + port);
            }
        }

        @After
        public void tearDown() {
            stopServer();
        }

        @Test
        public void reachesTheSubscriberAsNetException() {
            TestSubscriber<LinkResponse> subscriber = request();
            // assertError has already checked the class, so the cast below cannot fail.
            subscriber.assertNoValues().assertError(NetException.class);
            NetException e = (NetException) subscriber.errors().get(0);
            assertEquals(expectedCode, e.getCode());
            assertEquals(expectedMessage, e.getMessage());
        }
    }
}
