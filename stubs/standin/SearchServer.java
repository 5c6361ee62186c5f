/*
 * Stands in for the search (Elasticsearch) server; no part of the product. It answers the one
 * thing the code asks a search server, its root endpoint: GET / gives
 * {"version":{"number":"<version>"}}. Started with a username and password, it answers a request
 * without matching Basic credentials with 401 and a Basic challenge, as a secured server does.
 * Listens on 127.0.0.1; port 0 takes a free port.
 */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SearchServer implements AutoCloseable {

    private final HttpServer server;

    public SearchServer(int port, String version, String username, String password) throws IOException {
        String expected = username == null ? null
                : "Basic " + Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            if (expected != null && !expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"search\"");
                send(exchange, 401, "{\"error\":\"unauthorized\"}");
            } else if (!"GET".equals(exchange.getRequestMethod()) || !"/".equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, "{\"error\":\"not found\"}");
            } else {
                send(exchange, 200, "{\"version\":{\"number\":\"" + version + "\"}}");
            }
        });
        server.start();
    }

    public static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
