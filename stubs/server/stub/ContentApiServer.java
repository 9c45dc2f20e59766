package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the content API server, on 127.0.0.1. GET /frontdoor answers the front-door
 * document, whose links point back at this server; a path /a/b answers the JSON file
 * stubs/data/a/b.json, with {base} replaced by this server's base URL. Run it alone with
 * `java stubs/server/stub/ContentApiServer.java [port]` (0 or nothing: any free port).
 */
public class ContentApiServer {

    public static final Path DATA = Paths.get("stubs", "data");

    public final HttpServer server;
    public final String baseUrl;

    public ContentApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    public String frontDoorUrl() {
        return baseUrl + "/frontdoor";
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        Path file = DATA.resolve(exchange.getRequestURI().getPath().substring(1) + ".json").normalize();
        if (!file.startsWith(DATA) || !Files.isRegularFile(file)) {
            send(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        send(exchange, 200, new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{base}", baseUrl));
    }

    public static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ContentApiServer server = new ContentApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl);
    }
}
