/*
 * Stand-in for the app's own server (every path of shared/ENDPOINTS.md), for WeChat's OAuth host
 * (/sns/oauth2/access_token, /sns/userinfo) and for the cloud store that keeps the pictures (a form POST to
 * /upload; served back at /download/<key>). It is NOT the real server: a plain HTTP server on 127.0.0.1
 * that computes each answer from the request and an in-memory state (see State) seeded from data/seed.json.
 * This file: HTTP, routing, parameters, files. Run: main(), or StandInServer.start(0) in tests.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    private final HttpServer http;
    private volatile State state;

    private StandInServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with fresh state seeded from seed.json. */
    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StandInServer s = new StandInServer(http, null);
        s.reset();
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    /** Seeds fresh state from seed.json, as a new start does. */
    public void reset() throws IOException {
        State fresh = new State(new String(read("seed.json"), StandardCharsets.UTF_8));
        fresh.baseUrl = baseUrl();
        state = fresh;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(Integer.getInteger("kerkr.server.port", 8080));
        System.out.println("Stand-in server (app server, WeChat OAuth and cloud store) at " + s.baseUrl());
    }

    /** Reads a data file: from the folder in system property kerkr.server.data if set, else from the classpath. */
    static byte[] read(String name) throws IOException {
        String dir = System.getProperty("kerkr.server.data");
        InputStream in = dir != null ? new FileInputStream(new File(dir, name))
                : StandInServer.class.getResourceAsStream("/" + name);
        if (in == null) {
            throw new IOException("no data file " + name);
        }
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            if (path.startsWith("/download/")) {
                String name = path.substring("/download/".length());
                byte[] body = state.picture(name);
                try {
                    body = body == null && name.matches("[\\w.-]+") ? read("files/" + name) : body;
                } catch (IOException e) {
                    body = null;
                }
                // Every file comes back as application/octet-stream, where the cloud store sends
                // the type stored with the file.
                send(ex, body == null ? 404 : 200, "application/octet-stream", body == null ? new byte[0] : body);
                return;
            }
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parts(readAll(ex.getRequestBody()), type.replaceAll(".*boundary=", ""), p);
            } else {
                parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            }
            String name = path.replaceAll("^/(kerkr/|sns/)?", "").replaceAll("\\.jspx$", "");
            JsonObject answer;
            try {
                answer = state.handle(name, p);
            } catch (State.Fail f) {
                // Failures on the WeChat paths also come back as code and message with status 200.
                // WeChat's own host answers an error with errcode and errmsg instead.
                answer = State.answer(f.code, f.getMessage());
            }
            if (answer == null) {
                send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            // the cloud store refuses an upload with an HTTP error; the app's server answers every request with 200 and a code
            int status = name.equals("upload") && answer.get("code").getAsInt() != State.OK ? 400 : 200;
            send(ex, status, "application/json;charset=UTF-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** The fields of a multipart form; each value, a file's bytes too, as ISO-8859-1 text (one char a byte). */
    private static void parts(byte[] body, String boundary, Map<String, String> into) {
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head > 0 && name.find() && name.start() < head) {
                into.put(name.group(1), part.substring(head + 4, part.length() - 2));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
