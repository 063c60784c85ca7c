// Stand-in for the servers the app calls, which can't be had here: the country service
// (ip-api.com/json), the settings server (popup.php), the channel list (bangla_radio.php), the
// channels' streams and images. One HTTP server on 127.0.0.1:80 (stubs/hosts sends the app's host
// names there) doing their work from the data files in stubs/server/data.
package stubserver;

import com.mireno.helper.Helping2;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    public static final File DATA = new File("stubs/server/data");
    static final int PAGE_SIZE = 10;

    private final File data;
    private HttpServer server;
    private ExecutorService threads;
    private volatile boolean running;

    public StubServer(File data) {
        this.data = data;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
        threads = Executors.newCachedThreadPool();
        server.setExecutor(threads);
        server.createContext("/json", e -> reply(e, "application/json", country(e).toString().getBytes(StandardCharsets.UTF_8)));
        server.createContext("/bangla_radio/popup.php", e -> reply(e, "application/json", settings(query(e)).toString().getBytes(StandardCharsets.UTF_8)));
        server.createContext("/bangla_radio/bangla_radio.php", e -> reply(e, "application/json", channels(query(e)).toString().getBytes(StandardCharsets.UTF_8)));
        server.createContext("/bangla_radio/image/", e -> reply(e, "image/png", Files.readAllBytes(new File(data, "image.png").toPath())));
        server.createContext("/bangla_radio/stream/", this::stream);
        running = true;
        server.start();
    }

    public void stop() {
        running = false;
        server.stop(0);
        threads.shutdownNow();
    }

    /** The country of the caller's address, from the ranges in countries.txt. */
    JSONObject country(HttpExchange e) throws IOException {
        InetAddress caller = e.getRemoteAddress().getAddress();
        long address = number(caller);
        JSONObject json = new JSONObject();
        try {
            json.put("query", caller.getHostAddress());
            for (String line : Files.readAllLines(new File(data, "countries.txt").toPath())) {
                String[] f = line.trim().split("\\s+", 4);
                if (line.startsWith("#") || f.length < 4) {
                    continue;
                }
                if (number(InetAddress.getByName(f[0])) <= address && address <= number(InetAddress.getByName(f[1]))) {
                    // A match answers with only query, status, countryCode and country, whereas
                    // the real ip-api.com/json success reply also carries fields such as region,
                    // city, lat, lon, timezone and isp.
                    return json.put("status", "success").put("countryCode", f[2]).put("country", f[3]);
                }
            }
            return json.put("status", "fail").put("message", "reserved range");
        } catch (Exception ex) {
            throw new IOException(ex);
        }
    }

    static long number(InetAddress address) {
        long n = 0;
        for (byte b : address.getAddress()) {
            n = (n << 8) | (b & 0xff);
        }
        return n;
    }

    /**
     * The app's settings. "packages" lists the promoted apps; a request that reports the ones not
     * installed (n) gets the popup of the first of them and no packages, and with n empty no popup
     * at start. domain and agent go out encoded the way the app reads them.
     */
    JSONObject settings(Map<String, String> query) throws IOException {
        try {
            JSONObject result = new JSONObject(read("settings.json"));
            JSONArray promoted = (JSONArray) result.remove("promoted");
            StringBuilder packages = new StringBuilder();
            for (int i = 0; i < promoted.length(); i++) {
                packages.append(i == 0 ? "" : ",").append(promoted.getJSONObject(i).getString("package"));
            }
            String missing = query.get("n");
            if (missing == null) {
                result.put("packages", packages.toString());
            } else {
                result.put("packages", "");
                if (missing.isEmpty()) {
                    result.put("status_start", "false");
                }
                String first = missing.split(",")[0];
                for (int i = 0; i < promoted.length(); i++) {
                    JSONObject app = promoted.getJSONObject(i);
                    if (app.getString("package").equals(first)) {
                        for (String key : new String[]{"header", "body", "btn_text", "btn_url", "img_url"}) {
                            result.put(key, app.getString(key));
                        }
                    }
                }
            }
            result.put("domain", Helping2.convert(result.getString("domain")));
            result.put("agent", Helping2.convert(result.getString("agent")));
            return new JSONObject().put("result", result);
        } catch (Exception ex) {
            throw new IOException(ex);
        }
    }

    /** Page N of channels.json, url and image encoded; a page past the end has no data. */
    JSONObject channels(Map<String, String> query) throws IOException {
        try {
            JSONArray all = new JSONArray(read("channels.json"));
            int page = Integer.parseInt(query.get("page"));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(all.length(), page * PAGE_SIZE); i++) {
                JSONObject channel = new JSONObject(all.getJSONObject(i).toString());
                channel.put("url", Helping2.convert(channel.getString("url")));
                channel.put("image", Helping2.convert(channel.getString("image")));
                list.put(channel);
            }
            return new JSONObject().put("result", new JSONObject().put("data", list));
        } catch (Exception ex) {
            throw new IOException(ex);
        }
    }

    /** A live stream: the placeholder MP3 over and over until the listener or the server stops. */
    void stream(HttpExchange e) throws IOException {
        byte[] mp3 = Files.readAllBytes(new File(data, "stream.mp3").toPath());
        e.getResponseHeaders().set("Content-Type", "audio/mpeg");
        e.sendResponseHeaders(200, 0);
        try (OutputStream out = e.getResponseBody()) {
            while (running) {
                out.write(mp3);
                out.flush();
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException ignored) {
        }
    }

    /** A data file's text. */
    String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
    }

    static Map<String, String> query(HttpExchange e) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = e.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    static void reply(HttpExchange e, String type, byte[] body) throws IOException {
        e.getResponseHeaders().set("Content-Type", type + (type.startsWith("application") ? "; charset=utf-8" : ""));
        e.sendResponseHeaders(200, body.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(body);
        }
    }
}
