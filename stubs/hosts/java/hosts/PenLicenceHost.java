package hosts;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the BLE pen SDK's licence server (the host behind ota.push.DeviceAuthManager:
 * /recorder/device/checkCustomer, /checkSn and /saveOperation), which cannot be had. It refuses
 * every request with an error code that is neither the pass (0) nor the "server busy" code (1000)
 * that DeviceAuthManager treats like a network failure, so no app key, pen or upload is accepted.
 */
public final class PenLicenceHost {
    static final String REFUSAL = "{\"errcode\":1,\"errmsg\":\"not authorized\",\"data\":{}}";

    private PenLicenceHost() {
    }

    /** Starts the host on 127.0.0.1:port (0 picks a free port); stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        register(server, "/");
        server.start();
        return server;
    }

    /** Serves the refusal below path on server (CloudHost serves it under /recorder/). */
    static void register(HttpServer server, String path) {
        server.createContext(path, exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                while (in.read() != -1) {
                    // the form is read and ignored: nothing it holds is accepted
                }
            }
            byte[] body = REFUSAL.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8008);
        System.out.println("pen licence stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }
}
