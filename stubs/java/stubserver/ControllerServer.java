// Stand-in for the infoc controller server, which can't be had; runs on this machine only.

package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Answers GET /api/controller.php with "dpr_con" (private data not allowed) when the request's
 * mcc is one of the values it was started with, else "dpr_ok". Clients reach it as their HTTP proxy
 * (http.proxyHost=127.0.0.1, http.proxyPort=its port), so a request line may carry the absolute
 * URI; only its path and query count.
 */
public class ControllerServer {

    private final HttpServer mServer;
    private final Set<String> mMccs;

    private ControllerServer(HttpServer server, Set<String> mccs) {
        mServer = server;
        mMccs = mccs;
    }

    /**
     * Starts on 127.0.0.1 at port (0 for a free one), saying "dpr_con" to the mcc values given.
     */
    public static ControllerServer start(int port, String... mccs) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ControllerServer controller = new ControllerServer(server,
                new HashSet<>(Arrays.asList(mccs)));
        server.createContext("/api/controller.php", controller::handle);
        server.start();
        return controller;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int code;
        if ("GET".equals(exchange.getRequestMethod())) {
            String mcc = queryParameter(exchange.getRequestURI().getRawQuery(), "mcc");
            body = (mMccs.contains(mcc) ? "dpr_con" : "dpr_ok").getBytes(StandardCharsets.UTF_8);
            code = 200;
        } else {
            body = new byte[0];
            code = 405;
        }
        exchange.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // the first value of name in a raw query, decoded; "" when absent
    private static String queryParameter(String rawQuery, String name) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq >= 0 ? pair.substring(0, eq) : pair;
                if (key.equals(name)) {
                    return eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1),
                            StandardCharsets.UTF_8) : "";
                }
            }
        }
        return "";
    }

    /**
     * Arguments: the port, then a comma-separated list of mcc values that get "dpr_con".
     */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        String[] mccs = args.length > 1 ? args[1].split(",") : new String[0];
        ControllerServer server = start(port, mccs);
        System.out.println("Controller server on 127.0.0.1:" + server.getPort()
                + ", dpr_con for mcc " + Arrays.toString(mccs));
    }
}
