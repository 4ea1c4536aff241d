// Stand-in for the app's backend server: an HTTPS server on 127.0.0.1:443 answering the app's host names.
package com.norrator.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The app's backend, run in the test JVM. The JVM reaches it through a hosts file that maps the
 * app's host names to 127.0.0.1 (-Djdk.net.hosts.file) and trusts its certificate
 * (-Djavax.net.ssl.trustStore); tools/server-cert.sh makes both under target/stub-server/.
 * <p>
 * System properties: stubserver.seed (seed.json; else stubs/com/norrator/stubserver/seed.json under
 * user.dir, else the class path), stubserver.keystore (target/stub-server/server.p12 under user.dir),
 * stubserver.password (changeit), stubserver.port (443).
 */
public class StubServer {
    private static final String[] PREFIXES = {"/v11/teacher/", "/v2/teacher/", "/v3/teacher/", "/"};
    private static StubServer running;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Api api;
    private final HttpsServer server;

    private StubServer(Api api, HttpsServer server) {
        this.api = api;
        this.server = server;
    }

    /** Starts the server with fresh seed data; does nothing when it already runs. */
    public static synchronized void start() {
        if (running != null) return;
        try {
            String dir = System.getProperty("user.dir");
            Gson gson = new Gson();
            School school = School.load(seed(dir), gson);
            char[] password = System.getProperty("stubserver.password", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("stubserver.keystore", dir + "/target/stub-server/server.p12"))) {
                ks.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            int port = Integer.parseInt(System.getProperty("stubserver.port", "443"));
            HttpsServer server = HttpsServer.create(new InetSocketAddress(System.getProperty("stubserver.address", "127.0.0.1"), port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ctx));
            final StubServer stub = new StubServer(new Api(school), server);
            server.createContext("/", stub::serve);
            server.start();
            running = stub;
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** The SMS code sent to this phone and not yet used (the SMS gateway is outside), or null. */
    public static synchronized String lastSmsCode(String phone) {
        return running == null ? null : running.api.lastSmsCode(phone);
    }

    private static String seed(String dir) throws IOException {
        File file = new File(System.getProperty("stubserver.seed", dir + "/stubs/com/norrator/stubserver/seed.json"));
        InputStream in = file.isFile() ? new FileInputStream(file) : StubServer.class.getResourceAsStream("seed.json");
        if (in == null) throw new IOException("no seed.json at " + file);
        try {
            return new String(Req.readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** One exchange: a stored file for GET /upload/..., else the action's JSON answer. */
    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body;
            String type = "application/json; charset=utf-8";
            int status = 200;
            synchronized (api) {
                if (path.startsWith("/upload/")) {
                    body = api.file(path.substring(1));
                    type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
                    if (body == null) {
                        status = 404;
                        body = new byte[0];
                    }
                } else {
                    Object answer = answer(path, ex);
                    if (answer == null) {
                        status = 404;
                        answer = Api.m("code", "404", "msg", "没有这个接口: " + path);
                    }
                    body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            ex.close();
        }
    }

    private Object answer(String path, HttpExchange ex) throws IOException {
        for (String prefix : PREFIXES) {
            if (!path.startsWith(prefix)) continue;
            Api.Handler h = api.routes.get(path.substring(prefix.length()));
            if (h == null) continue;
            try {
                Req r = new Req(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
                return h.handle(r);
            } catch (Req.Fail f) {
                return Api.m("code", f.code, "msg", f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                return Api.m("code", "100500", "msg", "服务器错误: " + e);
            }
        }
        return null;
    }

    /** Runs the server until the process is stopped (for trying it with curl). */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server on 127.0.0.1:" + System.getProperty("stubserver.port", "443"));
        Thread.currentThread().join();
    }
}
