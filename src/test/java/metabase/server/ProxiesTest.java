/*
 * Evaluates Clojure proxy forms for Jetty handlers, HttpClient requests and multipart bodies
 * inside chosen namespaces, checks each proxy's class, and sends real HTTP traffic through them. A
 * shared echo server answers every call with one line, so each test compares a single string.
 */
package metabase.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import clojure.java.api.Clojure;

import java.net.InetSocketAddress;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Evaluates proxy forms in the namespaces that Clojure finds the project's classes for, as users do.
class ProxiesTest {

    /**
     * The line joins method, target, X-Test header and body byte count with single spaces; a
     * missing header is nil, which str turns into an empty string, so expected lines can hold two
     * spaces.
     */
    static final String ECHO = "(proxy [org.eclipse.jetty.server.handler.AbstractHandler] []"
            + " (handle [target base-request request response]"
            + "  (.setHandled base-request true)"
            + "  (.write (.getWriter response) (str (.getMethod request) \" \" target \" \" (.getHeader request \"X-Test\")"
            + "   \" \" (alength (.readAllBytes (.getInputStream request)))))))";

    /**
     * in-ns switches to the namespace and refer-clojure makes clojure.core names usable there
     * before the code runs; load-string returns the value of the last form.
     */
    static Object eval(String ns, String code) {
        return Clojure.var("clojure.core", "load-string").invoke(
                "(in-ns '" + ns + ") (clojure.core/refer-clojure) " + code);
    }

    /**
     * Fails unless the form yields an instance of exactly the named class, whose prefix is the
     * namespace with dashes written as underscores.
     */
    static <T> T proxy(String ns, String code, String className) throws Exception {
        Object proxy = eval(ns, code);
        assertSame(Class.forName(className), proxy.getClass());
        return (T)proxy;
    }

    static Server start(Handler handler) throws Exception {
        // Port 0 lets the system pick a free port, so url must read the bound port back after
        // start.
        Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
        server.setHandler(handler);
        server.start();
        return server;
    }

    static String url(Server server, String path) {
        return "http://127.0.0.1:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort() + path;
    }

    /**
     * Client and response are both closed on return; the status is asserted before the body is
     * read.
     */
    static String call(HttpUriRequest request, int status) throws Exception {
        try (CloseableHttpClient client = HttpClients.createDefault();
                CloseableHttpResponse response = client.execute(request)) {
            assertEquals(status, response.getStatusLine().getStatusCode());
            return EntityUtils.toString(response.getEntity());
        }
    }

    static Handler ringHandler(String body) throws Exception {
        return proxy("ring.adapter.jetty", body,
                "ring.adapter.jetty.proxy$org.eclipse.jetty.server.handler.AbstractHandler$ff19274a");
    }

    /**
     * Started once before all tests and stopped after them; the tests only send requests to it.
     */
    static Server echo;

    @BeforeAll
    static void startEcho() throws Exception {
        echo = start(ringHandler(ECHO));
    }

    @AfterAll
    static void stopEcho() throws Exception {
        echo.stop();
    }

    @Test
    void ringHandlerServesThroughHandleAndJettyOwnMethods() throws Exception {
        // No X-Test header and an empty GET body give "GET /items  0"; the next check shows that a
        // method the proxy leaves out falls through to AbstractHandler, which holds the server
        // given by setHandler.
        assertEquals("GET /items  0", call(new HttpGet(url(echo, "/items")), 200));
        assertSame(echo, echo.getHandler().getServer());
    }

    @Test
    void ringHandlerWithoutHandleFnAnswers500() throws Exception {
        // With no handle fn, the proxy throws UnsupportedOperationException when Jetty calls
        // handle, and the test expects a 500.
        Server server = start(ringHandler("(proxy [org.eclipse.jetty.server.handler.AbstractHandler] [])"));
        try {
            call(new HttpGet(url(server, "/")), 500);
        } finally {
            server.stop();
        }
    }

    @Test
    void metabaseHandlerAnswersThroughRespondAndUpdateProxy() throws Exception {
        eval("user", "(require 'metabase.server.protocols)");
        // init-proxy installs the handle fn; each proxy fn receives the proxy itself first, then
        // the method's arguments.
        Handler handler = proxy("metabase.server",
                "(defn answer [text] (fn [this target base-request request response]"
                + "  (metabase.server.protocols/respond (str text target)"
                + "   {:response {:status 201}"
                + "    :respond (fn [{:keys [status body]}] (.setStatus response status)"
                + "              (.write (.getWriter response) (str body)) (.setHandled base-request true))})))"
                + "(def handler (proxy [org.eclipse.jetty.server.handler.AbstractHandler] []))"
                + "(init-proxy handler {\"handle\" (answer \"first \")})",
                "metabase.server.proxy$org.eclipse.jetty.server.handler.AbstractHandler$ff19274a");
        Server server = start(handler);
        try {
            assertEquals("first /api/health", call(new HttpGet(url(server, "/api/health")), 201));
            // update-proxy swaps the fn on the same instance while the server keeps running, so
            // the next request answers with the new text.
            eval("metabase.server", "(update-proxy handler {\"handle\" (answer \"second \")})");
            assertEquals("second /api/health", call(new HttpGet(url(server, "/api/health")), 201));
        } finally {
            server.stop();
        }
    }

    @Test
    void requestRunsWithItsOwnMethodAndHttpClientHeaders() throws Exception {
        String requestClass = "clj_http.core.proxy$org.apache.http.client.methods.HttpRequestBase$ff19274a";
        // Overriding getMethod sends the request as PURGE; the echo also shows that the header set
        // afterwards from Java reaches the server.
        HttpUriRequest purge = proxy("clj-http.core", "(doto (proxy [org.apache.http.client.methods.HttpRequestBase] []"
                + " (getMethod [] \"PURGE\")) (.setURI (java.net.URI. \"" + url(echo, "/cache") + "\")))", requestClass);
        purge.setHeader("X-Test", "kept");
        assertEquals("PURGE /cache kept 0", call(purge, 200));
        HttpUriRequest none = proxy("clj-http.core", "(proxy [org.apache.http.client.methods.HttpRequestBase] [])", requestClass);
        // getMethod is abstract in HttpRequestBase, so a proxy that leaves it out throws.
        assertThrows(UnsupportedOperationException.class, none::getMethod);
    }

    @Test
    void streamPartGivesTheEntityItsLength() throws Exception {
        String partClass = "clj_http.multipart.proxy$org.apache.http.entity.mime.content.InputStreamBody$ff19274a";
        String stream = "(java.io.ByteArrayInputStream. (.getBytes \"a,b\\n1,2\\n\"))";
        // The stream holds 8 bytes, "a,b", newline, "1,2", newline, so the override reports its
        // true length.
        InputStreamBody part = proxy("clj-http.multipart", "(proxy [org.apache.http.entity.mime.content.InputStreamBody]"
                + " [" + stream + " \"table.csv\"] (getContentLength [] 8))", partClass);
        HttpEntity entity = MultipartEntityBuilder.create().addPart("file", part).build();
        HttpPost post = new HttpPost(url(echo, "/upload"));
        post.setEntity(entity);
        // The bytes the server read must equal the length the built entity reports.
        assertEquals("POST /upload  " + entity.getContentLength(), call(post, 200));
        InputStreamBody unknown = proxy("clj-http.multipart", "(proxy [org.apache.http.entity.mime.content.InputStreamBody]"
                + " [" + stream + " \"table.csv\"])", partClass);
        // Without the override, InputStreamBody reports -1 for its length.
        assertEquals(-1, unknown.getContentLength());
    }

}
