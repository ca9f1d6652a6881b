/*
 * Stand-in for the in-house analytics collection server (the endpoint setting
 * "nba.analytics.endpoint" read by analytics.ConfigReader): accepts the events the SDK posts as
 * JSON objects on 127.0.0.1 with the JDK's HttpServer, answers 200 and keeps them, in arrival
 * order, for tests to read. It also stands in for the playback-quality (QoS) host (setting
 * "nba.qos.host", app.playback.PlaybackSession): the GET requests of the QoS events are kept and answered 200,
 * and the remote-monitoring configuration (/configuration, landara.RemoteMonitor) answers the JSON a run
 * or test sets in the system property "nba.qos.configuration" (e.g. {"enabledLogs":true}); empty when unset.
 *
 * Start: AnalyticsStandIn.start(port) (port 0 = any free port); endpoint(); useAsAnalyticsEndpoint()
 * sets the system property nba.analytics.endpoint to it, useAsQosHost() nba.qos.host. From the shell:
 *   java -cp <test classpath> stubs.analytics.AnalyticsStandIn --port 8090
 */
package stubs.analytics;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class AnalyticsStandIn {
    public static final String ENDPOINT_PROPERTY = "nba.analytics.endpoint";
    public static final String QOS_HOST_PROPERTY = "nba.qos.host";
    public static final String CONFIGURATION_PROPERTY = "nba.qos.configuration";

    private final HttpServer server;
    private final List<String> events = new ArrayList<>();
    private final List<String> qosRequests = new ArrayList<>();

    private AnalyticsStandIn(HttpServer server) {
        this.server = server;
    }

    public static AnalyticsStandIn start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AnalyticsStandIn standIn = new AnalyticsStandIn(server);
        server.createContext("/", standIn::handle);
        server.start();
        return standIn;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                String body;
                try (InputStream in = exchange.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                synchronized (events) {
                    events.add(body);
                }
                respond(exchange, 200, "{\"status\":\"ok\"}");
            } else if ("GET".equals(exchange.getRequestMethod())) {
                // The playback-quality (QoS) host: each event is a GET of /<event>?<parameters>;
                // the remote-monitoring configuration answers what the run or test set.
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getRawQuery();
                synchronized (qosRequests) {
                    qosRequests.add(query == null ? path : path + "?" + query);
                }
                respond(exchange, 200, path.endsWith("/configuration") ? System.getProperty(CONFIGURATION_PROPERTY, "") : "{\"status\":\"ok\"}");
            } else {
                respond(exchange, 405, "{\"status\":\"method not allowed\"}");
            }
        } finally {
            exchange.close();
        }
    }

    private static void respond(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The URL the SDK posts its events to. */
    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points the app's analytics endpoint setting at this stand-in. */
    public AnalyticsStandIn useAsAnalyticsEndpoint() {
        System.setProperty(ENDPOINT_PROPERTY, endpoint());
        return this;
    }

    /** Points the app's QoS host setting at this stand-in as well. */
    public AnalyticsStandIn useAsQosHost() {
        System.setProperty(QOS_HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        return this;
    }

    /** The JSON bodies received so far, oldest first. */
    public List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** The QoS requests received so far (path and query), oldest first. */
    public List<String> qosRequests() {
        synchronized (qosRequests) {
            return new ArrayList<>(qosRequests);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = 8090;
        for (int i = 0; i < args.length - 1; i++) {
            if ("--port".equals(args[i])) port = Integer.parseInt(args[i + 1]);
        }
        AnalyticsStandIn standIn = start(port);
        System.out.println("analytics stand-in: " + standIn.endpoint());
    }
}
