// Stand-in for the sign-in service (login.account.example) and its token gateway (gateway-api.example),
// which are not rebuilt. Serves on 127.0.0.1 what the sign-in library in the tree (one/auth, r10/...)
// calls: the discovery document, the artifact (CAT) configuration, the authorization endpoint (browser
// step and prompt-less legacy-credential mediation), the token endpoint (authorization code -> refresh
// token + id token), the artifact endpoint (refresh, exchange tokens, RA cookie; proof-of-possession
// checked) and the gateway's RAE access-token endpoint. Point the app at it with
// System.setProperty("auth.url.login.account.example", base()) and
// System.setProperty("auth.url.gateway-api.example", base()) (see one.auth.AuthHosts).
package stub.auth;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every request goes through handle, which counts the hit by path and dispatches, and the
 * endpoints share in-memory maps. A code from /authorize is removed by /token, which opens a
 * refresh-token session holding the client's key id and public key. /api/v1/multi checks a PoP
 * signature against that session and mints exchange tokens, and /apic/access_token removes one
 * exchange token for each access token it returns.
 */
public final class AuthStubServer implements AutoCloseable {

    /** The user the stand-in browser signs in. */
    public volatile String userId = "user-0001";
    /** Lifetimes (seconds) of the tokens it issues. */
    public volatile long accessTokenLifetime = 3600;
    public volatile long refreshTokenLifetime = 30L * 24 * 3600;
    /**
     * When > 0, that many gateway access-token requests are answered 401: the app's token fetch then
     * fails with InvalidSessionError while the session itself stays stored (LoginHelper's retry rule).
     */
    public final AtomicInteger rejectNextAccessTokenRequests = new AtomicInteger();
    /** Requests seen, by path, for checks. */
    public final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    /** Legacy credentials (user id -> token) accepted by the prompt-less mediation. */
    public final Map<String, String> legacyUsers = new ConcurrentHashMap<>();

    private final HttpServer server;
    private final byte[] credentialSecret = new byte[32];
    private final Map<String, String> codes = new ConcurrentHashMap<>();          // code -> user
    private final Map<String, Session> refreshTokens = new ConcurrentHashMap<>(); // refresh token -> session
    private final Map<String, String> exchangeTokens = new ConcurrentHashMap<>(); // exchange token -> user

    private static final class Session {
        final String user;
        final String kid;
        final String publicKey;
        final long expiresAt;

        Session(String user, String kid, String publicKey, long expiresAt) {
            this.user = user;
            this.kid = kid;
            this.publicKey = publicKey;
            this.expiresAt = expiresAt;
        }
    }

    public AuthStubServer() throws IOException {
        new java.security.SecureRandom().nextBytes(credentialSecret);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Base URL of this server, e.g. http://127.0.0.1:43210. */
    public String base() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** Points the app's sign-in hosts at this server (system properties read by one.auth.AuthHosts). */
    public AuthStubServer install() {
        System.setProperty("auth.url.login.account.example", base());
        System.setProperty("auth.url.gateway-api.example", base());
        return this;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * What a browser does with an authorization URL the app opened: the user signs in, and the page
     * redirects to the app's redirect URI with a code and the state.
     */
    private String browserSignIn(String authorizationUrl) {
        Map<String, String> q = query(URI.create(authorizationUrl).getRawQuery());
        String code = UUID.randomUUID().toString();
        codes.put(code, userId);
        return redirect(q.get("redirect_uri"), "code=" + enc(code), q.get("state"));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        hits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
        try {
            switch (path) {
                case "/.well-known/openid-configuration":
                    // The discovery document holds only issuer, the two endpoints and
                    // service_name, whereas OpenID Connect Discovery also requires jwks_uri,
                    // response_types_supported, subject_types_supported and
                    // id_token_signing_alg_values_supported.
                    json(ex, 200, new JSONObject()
                            .put("issuer", base())
                            .put("authorization_endpoint", base() + "/authorize")
                            .put("token_endpoint", base() + "/token")
                            .put("service_name", "stand-in sign-in service"));
                    return;
                case "/.well-known/cat-configuration":
                    json(ex, 200, new JSONObject()
                            .put("artifact_endpoint", base() + "/api/v1/multi")
                            .put("credential_encryption_key", b64(publicKeyOf(credentialSecret))));
                    return;
                case "/authorize":
                    authorize(ex);
                    return;
                case "/token":
                    token(ex);
                    return;
                case "/api/v1/multi":
                    artifacts(ex);
                    return;
                case "/apic/access_token":
                    accessToken(ex);
                    return;
                default:
                    json(ex, 404, new JSONObject().put("error", "not_found"));
            }
        } catch (Exception e) {
            byte[] bytes = "{\"error\":\"server_error\"}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(500, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The browser step (answered like browserSignIn) or, with prompt=none, the legacy-credential mediation. */
    private void authorize(HttpExchange ex) throws Exception {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String location;
        if ("none".equals(q.get("prompt"))) {
            String user = openLegacyCredential(q.get("r10_credential"));
            if (user == null) {
                location = redirect(q.get("redirect_uri"), "error=login_required", q.get("state"));
            } else {
                String code = UUID.randomUUID().toString();
                codes.put(code, user);
                location = redirect(q.get("redirect_uri"), "code=" + enc(code), q.get("state"));
            }
        } else {
            // Without prompt=none, the redirect carries a code for userId at once. RFC 6749 has an
            // authorization endpoint first authenticate the user, and client_id, response_type and
            // the redirect URI are not checked against any registration here.
            location = browserSignIn(base() + ex.getRequestURI().toString());
        }
        ex.getResponseHeaders().add("Location", location);
        ex.sendResponseHeaders(302, -1);
        ex.close();
    }

    private String openLegacyCredential(String sealed) {
        if (sealed == null) return null;
        try {
            byte[] plain = new app.crypto.SecretKeyPair(credentialSecret).open(unb64(sealed));
            JSONObject o = new JSONObject(new String(plain, StandardCharsets.UTF_8));
            String user = o.optString("user_id");
            String token = o.optString("token");
            return token.equals(legacyUsers.get(user)) ? user : null;
        } catch (Exception e) {
            return null;
        }
    }

    private void token(HttpExchange ex) throws Exception {
        Map<String, String> form = query(body(ex));
        String grant = form.get("grant_type");
        String user;
        if ("authorization_code".equals(grant)) {
            // The code is redeemed without comparing client_id or redirect_uri with the
            // authorization request, which RFC 6749 asks of a token endpoint. Any grant other than
            // authorization_code, the refresh_token grant included, gets unsupported_grant_type.
            user = codes.remove(form.get("code"));
        } else {
            json(ex, 400, new JSONObject().put("error", "unsupported_grant_type"));
            return;
        }
        if (user == null) {
            json(ex, 400, new JSONObject().put("error", "invalid_grant"));
            return;
        }
        String refresh = "rt-" + UUID.randomUUID();
        refreshTokens.put(refresh, new Session(user, form.get("r10_kid"), form.get("r10_public_key"),
                System.currentTimeMillis() + refreshTokenLifetime * 1000));
        String access = "at-" + UUID.randomUUID();
        json(ex, 200, new JSONObject()
                .put("token_type", "Bearer")
                .put("access_token", access)
                .put("expires_in", accessTokenLifetime)
                .put("refresh_token", refresh)
                .put("refresh_token_expires_in", refreshTokenLifetime)
                .put("id_token", idToken(user, form.get("client_id"))));
    }

    /** Artifact requests of a session: the refresh grant must be valid and signed by the session's key. */
    private void artifacts(HttpExchange ex) throws Exception {
        String body = body(ex);
        JSONObject request = new JSONObject(body);
        String refresh = request.getJSONObject("grant").getString("value");
        Session session = refreshTokens.get(refresh);
        String pop = ex.getRequestHeaders().getFirst("Authorization");
        if (session == null || session.expiresAt < System.currentTimeMillis() || !popValid(pop, session, ex, body)) {
            json(ex, 401, new JSONObject().put("error", "invalid_session"));
            return;
        }
        JSONObject asked = request.getJSONObject("artifacts");
        JSONObject answer = new JSONObject();
        String cookie = null;
        if (asked.has("cookie::ra")) {
            cookie = "ra-" + UUID.randomUUID();
            answer.put("cookie::ra", new JSONObject().put("token", cookie).put("expiration", date(accessTokenLifetime)));
        }
        if (asked.has("token::refresh")) {
            String renewed = "rt-" + UUID.randomUUID();
            refreshTokens.put(renewed, new Session(session.user, session.kid, session.publicKey,
                    System.currentTimeMillis() + refreshTokenLifetime * 1000));
            answer.put("token::refresh", new JSONObject().put("token", renewed).put("expiration", date(refreshTokenLifetime)));
        }
        if (asked.has("tokens::exchange")) {
            JSONArray list = new JSONArray();
            JSONArray wanted = asked.getJSONArray("tokens::exchange");
            for (int i = 0; i < wanted.length(); i++) {
                String exchange = "ex-" + UUID.randomUUID();
                exchangeTokens.put(exchange, session.user);
                list.put(new JSONObject().put("token", exchange).put("expiration", date(accessTokenLifetime)));
            }
            answer.put("tokens::exchange", list);
        }
        json(ex, 200, new JSONObject().put("artifacts", answer).put("subjects", new JSONArray().put(session.user)));
    }

    private boolean popValid(String header, Session session, HttpExchange ex, String body) {
        if (header == null || !header.startsWith("PoP ") || session.publicKey == null) return false;
        String[] parts = header.substring(4).split("\\.", 2);
        if (parts.length != 2 || !parts[0].equals(session.kid)) return false;
        try {
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).split(";")[0].trim();
            String url = base() + ex.getRequestURI().toString();
            String text = "" + clientIdOf(session) + "\n" + contentType + "\n" + url + "\n" + body;
            byte[] prefix = {0x30, 0x2a, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x70, 0x03, 0x21, 0x00};
            byte[] raw = unb64(session.publicKey);
            byte[] der = new byte[prefix.length + raw.length];
            System.arraycopy(prefix, 0, der, 0, prefix.length);
            System.arraycopy(raw, 0, der, prefix.length, raw.length);
            Signature verifier = Signature.getInstance("Ed25519");
            verifier.initVerify(KeyFactory.getInstance("Ed25519").generatePublic(new X509EncodedKeySpec(der)));
            verifier.update(text.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(unb64(parts[1]));
        } catch (Exception e) {
            return false;
        }
    }

    /** The app's client id (LoginHelper.initialize). */
    public volatile String clientId = "YOUR_CLIENT_ID";

    private String clientIdOf(Session session) {
        return clientId;
    }

    /** The gateway's RAE endpoint: an exchange token buys an access token with the member scopes. */
    private void accessToken(HttpExchange ex) throws Exception {
        if (rejectNextAccessTokenRequests.get() > 0) {
            rejectNextAccessTokenRequests.decrementAndGet();
            json(ex, 401, new JSONObject().put("error", "invalid_token"));
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String user = auth != null && auth.startsWith("Bearer ") ? exchangeTokens.remove(auth.substring(7)) : null;
        if (user == null) {
            json(ex, 401, new JSONObject().put("error", "invalid_token"));
            return;
        }
        String access = "at-" + UUID.randomUUID();
        json(ex, 200, new JSONObject()
                .put("access_token", access)
                .put("expires_in", accessTokenLifetime)
                .put("scope", "memberinfo_read_name,idinfo_read_encrypted_easyid"));
    }

    private String idToken(String user, String clientId) throws Exception {
        // The id token is unsigned: alg is none and the part after the last dot is empty.
        String header = b64("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        long now = System.currentTimeMillis() / 1000;
        String payload = b64(new JSONObject().put("iss", base()).put("sub", user).put("aud", String.valueOf(clientId))
                .put("iat", now).put("exp", now + accessTokenLifetime).toString().getBytes(StandardCharsets.UTF_8));
        return header + "." + payload + ".";
    }

    // --- helpers ---

    private static byte[] publicKeyOf(byte[] secret) {
        return new app.crypto.SecretKeyPair(secret).getPublicKey().getBytes();
    }

    private static String date(long secondsFromNow) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(System.currentTimeMillis() + secondsFromNow * 1000));
    }

    private static String redirect(String redirectUri, String params, String state) {
        String sep = redirectUri.contains("?") ? "&" : "?";
        return redirectUri + sep + params + (state != null ? "&state=" + enc(state) : "");
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static byte[] unb64(String text) {
        return Base64.getUrlDecoder().decode(text);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    private static void json(HttpExchange ex, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
