// Stand-in for the app's ad and configuration server, which cannot be had: it answers the paths the
// app calls with what its data file (adserver.json beside it) holds, and does no ad logic of its own.
package adserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer {
    public static final File DATA_FILE = new File("stubs/adserver/adserver.json");

    private final HttpServer server;
    private final File dataFile;
    /** Each request as its path, "?" and its form body, in the order they came. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    /**
     * The data file is read on every request, so an edit takes effect at once. A file that cannot
     * be read or parsed makes every answer an HTTP error.
     */
    public AdServer(int port, File dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path + "?" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        int status = 200;
        String reply;
        try {
            JsonObject data = JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject();
            JsonObject answer = new JsonObject();
            answer.addProperty("success", 1);
            if (path.equals("/api/config.php") || path.equals("/config/app.php")) {
                JsonArray configs = new JsonArray();
                configs.add(data.get("config"));
                answer.add("data", configs);
            } else if (path.equals("/prank_adservice/get12adsnew.php") || path.equals("/prank_adservice/getalladsnew.php")) {
                answer.add("data", data.get("apps"));
            } else if (!path.equals("/prank_adservice/updatedownloadcount.php")) {
                status = 404;
            }
            reply = status == 200 ? answer.toString() : "no such path: " + path;
        } catch (IOException | RuntimeException e) {
            status = 500;
            reply = "data file unreadable: " + e.getMessage();
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
