/*
 * Serves HTTP on a free local port: /appinfo/downloadApp redirects to the apk path, a path with a
 * file under DATA answers that file (".json" is added when the path has no dot), and any other
 * path echoes its form fields as JSON. Each request's fields are stored by path for lastRequest.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game server, on 127.0.0.1 at a free port. A path with a file under
 * stubs/server/data answers that file; /download/com.vivo.game.apk answers the apk that the build
 * makes with aapt; /appinfo/downloadApp (the store's download link) redirects to it; every other
 * request answers {"status":1,"data":{the form fields it received}}. It keeps the last fields
 * posted to each path.
 */
public class GameServer {

    private static final File DATA = new File("stubs/server/data");
    private static final File APK = new File("target/vivo-game.apk");

    private final HttpServer server;
    private final Map<String, Map<String, String>> requests = new ConcurrentHashMap<String, Map<String, String>>();

    public GameServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** scheme://host:port, the value for SdkAPI.saveConfig("server", ...) */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The form fields last sent to this path, or null when none came. */
    public Map<String, String> lastRequest(String path) {
        return requests.get(path);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> fields = parse(exchange.getRequestBody());
        requests.put(path, fields);
        if (path.equals("/appinfo/downloadApp")) {
            exchange.getResponseHeaders().set("Location", url() + "/download/com.vivo.game.apk");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        File file = path.equals("/download/com.vivo.game.apk") ? APK : new File(DATA, path + (path.contains(".") ? "" : ".json"));
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : echo(fields).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String echo(Map<String, String> fields) throws java.io.IOException {
        try {
            return new JSONObject().put("status", 1).put("data", new JSONObject(fields)).toString();
        } catch (org.json.JSONException e) {
            throw new java.io.IOException(e);
        }
    }

    private static Map<String, String> parse(InputStream in) throws java.io.IOException {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
