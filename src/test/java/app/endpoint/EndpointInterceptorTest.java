/*
 * Runs EndpointInterceptor in a real OkHttp client against a MockWebServer and checks where each
 * request lands. It also checks the interceptor's baseUrl and url fields, which are read directly
 * from this package. JUnit builds a new test instance per test, so each test gets its own server
 * and interceptor.
 */
package app.endpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Test;

public class EndpointInterceptorTest {
    private final MockWebServer server = new MockWebServer();
    private final EndpointInterceptor interceptor = new EndpointInterceptor();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Queues one "ok" reply, so the body check proves the call reached the mock server. Returns
     * the URL the request actually carried after the interceptor ran.
     */
    private HttpUrl send(String url) throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals("ok", response.body().string());
            return response.request().url();
        }
    }

    @Test
    public void sendsToBaseHostAndPortKeepingPathAndQuery() throws Exception {
        server.start();
        // The base gives only scheme, host and port.
        interceptor.setBaseUrl("http://" + server.getHostName() + ":" + server.getPort());
        HttpUrl sent = send("http://api.other.example/a/b?q=1");
        // Host api.other.example is swapped for the mock server, while /a/b?q=1 passes through
        // unchanged.
        assertEquals(server.url("/a/b?q=1"), sent);
        assertEquals("/a/b?q=1", server.takeRequest().getPath());
    }

    @Test
    public void baseUrlWithoutSchemeGetsHttps() {
        interceptor.setBaseUrl("backend.example");
        assertEquals("https://backend.example", interceptor.baseUrl);
        // The parsed form gains a trailing slash.
        assertEquals("https://backend.example/", interceptor.url.toString());
    }

    @Test
    public void unparsableBaseUrlLeavesRequestsUnchanged() throws Exception {
        interceptor.setBaseUrl("");
        // Parsing fails, so there is no URL to rewrite to.
        assertNull(interceptor.url);
        // The request reaches /x as it was sent.
        assertEquals(server.url("/x"), send(server.url("/x").toString()));
    }

    @Test
    public void uriErrorSendsRequestUnchanged() throws Exception {
        interceptor.setBaseUrl("http://backend.example/#{x}");
        // With braces in the base URL's fragment, the request is expected to reach /y exactly as
        // sent.
        assertEquals(server.url("/y"), send(server.url("/y").toString()));
    }
}
