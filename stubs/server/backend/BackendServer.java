/*
 * Stand-in for the study app's backend (the "commune" *.do API), written for this project. It binds
 * 127.0.0.1 only, speaks HTTPS and keeps the seed's data in memory. This is the HTTP side: it reads query,
 * form and multipart parameters and the MASUSS cookie; Backend computes each answer from them and its state.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    private static final String KEYSTORE = "target/backend.p12";
    private static final char[] KEY_PASSWORD = "commune".toCharArray();

    private final HttpServer server;
    private final Backend backend;

    private BackendServer(HttpServer server, String seedPath) {
        this.server = server;
        this.backend = new Backend(seedPath);
    }

    public static void main(String[] args) {
        String seed = args.length > 1 ? args[1] : "stubs/server/seed.json";
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090, seed);
        System.out.println("Backend stand-in on https://127.0.0.1:" + s.getPort() + "/commune, seed " + seed);
    }

    /** Loads the seed and serves on 127.0.0.1:port (0 picks a free port, see getPort). */
    public static BackendServer start(int port, String seedPath) {
        try {
            HttpsServer http = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.setHttpsConfigurator(new HttpsConfigurator(tls(KEYSTORE)));
            BackendServer s = new BackendServer(http, seedPath);
            http.createContext("/", s::handle);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** TLS with the stand-in's own key, which build/android.sh makes for 127.0.0.1. */
    private static SSLContext tls(String keystore) throws IOException {
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, KEY_PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEY_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Reloads the seed, dropping sessions, uploads and everything changed since. */
    public void reset() {
        backend.load();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject answer;
        int status = 200;
        if (!path.startsWith("/commune/") || !path.endsWith(".do")) {
            status = 404;
            answer = Backend.envelope(404, "not found", new JsonObject());
        } else {
            Backend.Req req = new Backend.Req();
            parseForm(ex.getRequestURI().getRawQuery(), req);
            String body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (type != null && type.startsWith("multipart/form-data") && boundary.find()) {
                parseMultipart(body, boundary.group(1), req);
            } else {
                parseForm(utf8(body), req);
            }
            req.masuss = masuss(ex.getRequestHeaders().get("Cookie"));
            req.post = "POST".equals(ex.getRequestMethod());
            answer = backend.dispatch(path.substring(9, path.length() - 3), req.params.get("action"), req);
        }
        byte[] bytes = Backend.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The body with each byte as one char (ISO-8859-1), so file parts keep their bytes. */
    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** The last MASUSS value over all Cookie headers (a client may repeat the header). */
    private static String masuss(List<String> cookieHeaders) {
        String value = null;
        for (int i = 0; cookieHeaders != null && i < cookieHeaders.size(); i++) {
            for (String cookie : cookieHeaders.get(i).split("[;,]")) {
                if (cookie.trim().startsWith("MASUSS=")) {
                    value = cookie.trim().substring(7);
                }
            }
        }
        return value;
    }

    private static void parseForm(String text, Backend.Req req) {
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            req.params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Splits a multipart body at its boundary; parts with a filename are uploads. */
    private static void parseMultipart(String body, String boundary, Backend.Req req) {
        String delim = "--" + boundary;
        int pos = body.indexOf(delim);
        while (pos >= 0 && !body.startsWith("--", pos + delim.length())) {
            int next = body.indexOf(delim, pos + delim.length());
            int head = body.indexOf("\r\n\r\n", pos);
            if (next < 0 || head < 0 || head > next) {
                return;
            }
            String headers = utf8(body.substring(pos + delim.length(), head));
            String data = body.substring(head + 4, Math.max(head + 4, next - 2));
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("[;\\s]filename=\"([^\"]*)\"").matcher(headers);
            if (name.find() && file.find()) {
                req.files.put(name.group(1), data.getBytes(StandardCharsets.ISO_8859_1));
                req.params.put(name.group(1), file.group(1));
            } else if (name.find(0)) {
                req.params.put(name.group(1), utf8(data));
            }
            pos = next;
        }
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }
}
