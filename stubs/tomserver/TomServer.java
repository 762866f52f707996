package tomserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import static com.cylelix.lom.utils.Utils.md5;
import static com.cylelix.lom.utils.Utils.sha256;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the TOM server: answers obadges/logout when key and signature are right.
 */
public class TomServer {
    private final HttpServer server;
    public volatile Headers lastRequestHeaders;

    public TomServer(String serverURL, String apiKey, String serverSecretKey, String applicationId) throws IOException {
        URI uri = URI.create(serverURL);
        server = HttpServer.create(new InetSocketAddress("localhost", uri.getPort()), 0);
        server.createContext(uri.getPath() + "obadges/logout", exchange -> {
            Headers headers = lastRequestHeaders = exchange.getRequestHeaders();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String fullUrl = body + "http://" + headers.getFirst("Host") + exchange.getRequestURI();
            String hash = sha256(serverSecretKey + headers.getFirst("X-TOM-RTS") + applicationId + md5(fullUrl) + headers.getFirst("X-TOM-NONCE"));
            if (apiKey.equals(headers.getFirst("X-TOM-API-KEY")) && hash.equals(headers.getFirst("X-TOM-API-HASH"))) {
                byte[] answer = "{}".getBytes();
                exchange.getResponseHeaders().set("X-TOM-NEXT-TOKEN", UUID.randomUUID().toString());
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
            } else {
                exchange.sendResponseHeaders(401, -1);
            }
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
