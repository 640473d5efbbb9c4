/* Stand-in for the app's own backend (the activation acknowledgement and the usage-events servers,
 * which cannot be had): one small HTTP server on this machine. It answers from what it is sent:
 * it acknowledges a well-formed invitation code with a seos id, takes usage events sent with an
 * api key, rejects malformed requests, and records what it accepted. Starting it points the app at
 * it through the "habitap.backend" setting. */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Parses a request body as a JSON object only for POST; other methods or unparsable text count as
 * malformed, answered 400, or 401 first for events lacking an api key.
 */
public final class BackendStandIn implements AutoCloseable {
    public final List<JsonObject> acknowledged = new CopyOnWriteArrayList<>();
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private BackendStandIn() throws IOException {
        // Port 0 lets the system pick a free loopback port, unlike the app's remote servers.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/condos/", this::activate);
        server.createContext("/api/v1/events", this::postEvents);
        server.start();
        System.setProperty("habitap.backend", url());
    }

    public static BackendStandIn start() throws IOException {
        return new BackendStandIn();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void activate(HttpExchange exchange) throws IOException {
        JsonObject body = read(exchange);
        String code = body == null || !body.has("invitationCode") ? "" : body.get("invitationCode").getAsString();
        String seosId = body == null || !body.has("seosId") ? "" : body.get("seosId").getAsString();
        // The context matches every path under /api/condos/, so this checks the suffix;
        // AB12-CD34-EF56-GH78 passes.
        if (!exchange.getRequestURI().getPath().endsWith("/hid-cards/activate")
                || !code.matches("[A-Za-z0-9]{4}(-[A-Za-z0-9]{4}){3}") || !seosId.matches("[0-9]+")) {
            answer(exchange, 400, "{\"error\":\"malformed activation\"}");
            return;
        }
        acknowledged.add(body);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "ACTIVATED");
        reply.addProperty("invitationCode", code);
        reply.addProperty("seosId", seosId);
        answer(exchange, 200, reply.toString());
    }

    private void postEvents(HttpExchange exchange) throws IOException {
        String apiKey = exchange.getRequestHeaders().getFirst("x-api-key");
        JsonObject body = read(exchange);
        if (apiKey == null || apiKey.isEmpty()) {
            answer(exchange, 401, "{\"error\":\"no api key\"}");
        } else if (body == null || !body.has("events") || !body.get("events").isJsonArray()) {
            answer(exchange, 400, "{\"error\":\"no events\"}");
        } else {
            events.add(body);
            JsonObject reply = new JsonObject();
            reply.addProperty("received", body.getAsJsonArray("events").size());
            answer(exchange, 200, reply.toString());
        }
    }

    private static JsonObject read(HttpExchange exchange) throws IOException {
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            return "POST".equals(exchange.getRequestMethod()) ? JsonParser.parseString(text).getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty("habitap.backend");
    }
}
