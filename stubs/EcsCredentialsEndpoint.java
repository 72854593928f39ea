/*
 * Stand-in for the ECS container credentials endpoint: java stubs/EcsCredentialsEndpoint.java PORT ACCESS_KEY_ID
 * SECRET_KEY serves those keys on 127.0.0.1:PORT, with a fresh token that expires an hour after the request.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.UUID;

public class EcsCredentialsEndpoint {

    public static void main(final String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            Instant expiration = Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS);
            byte[] body = String.format("{\"AccessKeyId\":\"%s\",\"SecretAccessKey\":\"%s\",\"Token\":\"%s\","
                    + "\"Expiration\":\"%s\"}", args[1], args[2], UUID.randomUUID(), expiration)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }
}
