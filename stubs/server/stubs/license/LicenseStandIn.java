/*
 * Stand-in for the DRM licence server that the player (RExoPlayer) and the download tracker
 * (DownloadTracker's offline licences) send licence requests to: the URL comes from the API's
 * manifest answer (license_url), so the API stand-in's manifests point at this server's url().
 * Answered on 127.0.0.1 by the JDK's HttpServer.
 *
 * POST /license: the token travels in "Authorization" or, for the AWS vendor, in "X-Axdrm-Message"
 * (the headers RExoPlayer / DownloadTracker set). A token this server was told to accept
 * (acceptToken) gets 200 and a licence body ("licence:<request length> license_duration=<s>
 * playback_duration=<s>", the seconds the licence and its playback last: licenceSeconds(), two days
 * unless a test sets them); any other token, or none, gets 403, so nothing is licensed unless a test
 * says so. A release request ("type=release ...", which frees a kept offline licence and grants none)
 * gets 200 without a token: the app sends it with no token once restarted (DownloadTracker sets the
 * token only when it fetches a licence). Each request is recorded (requests()) with its headers and body.
 * GET /health answers 200.
 *
 * Start: LicenseStandIn.start(port) (port 0 = any free port); url() is the licence URL; the system
 * property "nba.license.url" (useAsLicenseServer()) carries it to whatever builds the manifests.
 * From the shell: java -cp <test classpath> stubs.license.LicenseStandIn --port 8090 --accept TOKEN
 */
package stubs.license;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LicenseStandIn {

    /** The system property that carries the licence URL. */
    public static final String URL_PROPERTY = "nba.license.url";

    /** One licence request as it arrived. */
    public static final class Request {
        public final String token;
        public final String securityLevel;
        public final byte[] body;
        public final int answeredStatus;

        Request(String token, String securityLevel, byte[] body, int answeredStatus) {
            this.token = token;
            this.securityLevel = securityLevel;
            this.body = body;
            this.answeredStatus = answeredStatus;
        }
    }

    private final HttpServer server;
    private final Set<String> acceptedTokens = ConcurrentHashMap.newKeySet();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private volatile long licenceSeconds = 2 * 24 * 3600;

    private LicenseStandIn(HttpServer server) {
        this.server = server;
    }

    public static LicenseStandIn start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LicenseStandIn standIn = new LicenseStandIn(http);
        http.createContext("/license", standIn::license);
        http.createContext("/health", x -> answer(x, 200, "ok".getBytes(StandardCharsets.UTF_8)));
        http.start();
        return standIn;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/license";
    }

    public LicenseStandIn useAsLicenseServer() {
        System.setProperty(URL_PROPERTY, url());
        return this;
    }

    public LicenseStandIn acceptToken(String token) {
        acceptedTokens.add(token);
        return this;
    }

    /** The seconds the licences granted from now on last (license and playback duration). */
    public LicenseStandIn licenceSeconds(long seconds) {
        licenceSeconds = seconds;
        return this;
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void license(HttpExchange x) throws IOException {
        byte[] body = x.getRequestBody().readAllBytes();
        if (!"POST".equals(x.getRequestMethod())) {
            answer(x, 405, new byte[0]);
            return;
        }
        String token = x.getRequestHeaders().getFirst("Authorization");
        if (token == null) token = x.getRequestHeaders().getFirst("X-Axdrm-Message");
        String securityLevel = x.getRequestHeaders().getFirst("securityLevel");
        boolean licensed = token != null && acceptedTokens.contains(token)
                || new String(body, StandardCharsets.UTF_8).startsWith("type=release");
        int status = licensed ? 200 : 403;
        requests.add(new Request(token, securityLevel, body, status));
        answer(x, status, licensed
                ? ("licence:" + body.length + " license_duration=" + licenceSeconds + " playback_duration=" + licenceSeconds)
                        .getBytes(StandardCharsets.UTF_8)
                : "not licensed".getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange x, int status, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", "application/octet-stream");
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = x.getResponseBody()) {
                out.write(body);
            }
        }
        x.close();
    }

    public static void main(String[] args) throws IOException {
        int port = 0;
        LicenseStandIn standIn;
        List<String> accept = new ArrayList<>();
        for (int i = 0; i < args.length - 1; i++) {
            if ("--port".equals(args[i])) port = Integer.parseInt(args[i + 1]);
            if ("--accept".equals(args[i])) accept.add(args[i + 1]);
        }
        standIn = start(port);
        accept.forEach(standIn::acceptToken);
        System.out.println(standIn.url());
    }
}
