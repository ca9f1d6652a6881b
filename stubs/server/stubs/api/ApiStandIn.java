/*
 * Stand-in for the app's HTTP API server (api/ApiService.kt, base URL setting "nba.api.base"):
 * the endpoints under api/v1/ that ApiService and its wrappers (app/api, api2) call, answered on
 * 127.0.0.1 by the JDK's HttpServer.
 *
 * Data: a store loaded from a data folder (default: the small set shipped in stubs/server/data, or
 * the folder named by -Dnba.api.data / the start call). Each <kind>.json holding an array is a
 * list of records (teams, players, schedule, events, news, videos, threads, comments, notices,
 * tags, seasons, nbatv, video_categories, hero_blocks, leaders ...); user.json (profile, push
 * settings, subscription, favourites, blocks, devices, tickets, history, reads) and system.json
 * (minimum app version, maintenance page, expired tokens, injected errors, "now") are objects.
 * GETs answer from the store by the request's own parameters; POST/DELETE change the store so
 * later GETs show it. Errors take the code's own forms: BaseResponse error codes, LbError's 503
 * body (page_tag busy_sorry / maintenance), minimum_supported_app_version, error 10000301 for a
 * token the data lists as expired.
 *
 * Manifests (broadcasting/manifest...): a manifest_url given as a path ("/media/game.mpd") is this server's own
 * /media/ route, which serves the bytes a test put there (putMedia; Range requests answered); an empty license_url
 * is the licence server's setting, system property nba.license.url (LicenseStandIn.useAsLicenseServer()).
 *
 * Start: ApiStandIn.start(port, dataDir) (port 0 = any free port); baseUrl(); useAsAppApi() sets
 * the system property nba.api.base to it. From the shell:
 *   java -cp <test classpath> stubs.api.ApiStandIn --port 8089 --data stubs/server/data
 */
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Answers the app's api/v1 requests on the loopback address from one in-memory JSON store, filled
 * at start from every *.json file of a data folder, which the handlers both read and change.
 * routes() registers each "METHOD path" handler through on(), which turns each {name} piece into a
 * regex group; serve() merges query and form fields, parses a JSON body and the OAuth2 token,
 * then, holding this object's lock, either answers the data's maintenance object with HTTP 503 or
 * passes the request to dispatch(). dispatch() checks expired tokens and injected errors, tries
 * the patterns in registration order, and wraps the handler's value in base()'s fields, slicing a
 * Page by limit and page. A Fail becomes an error body with its status and code, and any other
 * runtime exception becomes status 500 with code 19999998; both are sent with HTTP 200. Bytes that
 * tests put under /media/ are served apart from the store with byte ranges, and held names wait on
 * their own thread.
 */
public final class ApiStandIn {

    public static final String BASE_URL_PROPERTY = "nba.api.base";
    public static final String DATA_PROPERTY = "nba.api.data";
    static final String PREFIX = "/api/v1/";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final ZoneId JST = ZoneId.of("Asia/Tokyo");
    /** disp_status values of threads and comments, as the app's ItemStatus numbers them. */
    static final int SHOW = 1, DELETED_BY_USER = 2;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final JsonObject store = new JsonObject();
    private final HttpServer server;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<Map.Entry<Pattern, String>> patterns = new ArrayList<>();

    /** One endpoint: the request's parameters in, the "data" part (plus pagination) out. */
    interface Handler { Object handle(Req r); }

    /** A request: its method, path pieces, query and form fields (merged), JSON body, token. */
    static final class Req {
        final String method; final List<String> pathArgs; final Map<String, String> p; final JsonObject body; final String token;
        Req(String method, List<String> pathArgs, Map<String, String> p, JsonObject body, String token) {
            this.method = method; this.pathArgs = pathArgs; this.p = p; this.body = body; this.token = token;
        }
        String s(String k) { String v = p.get(k); return v == null || v.isEmpty() ? null : v; }
        int i(String k, int d) { try { return Integer.parseInt(s(k)); } catch (RuntimeException e) { return d; } }
        List<String> list(String k) { String v = s(k); return v == null ? List.of() : Arrays.asList(v.split(",")); }
        String arg(int n) { return pathArgs.get(n); }
    }

    /** A list answer: the records under listKey, paged by limit/page, with a pagination block. */
    static final class Page {
        final String key; final List<JsonObject> items; final JsonObject extra;
        Page(String key, List<JsonObject> items, JsonObject extra) { this.key = key; this.items = items; this.extra = extra; }
    }

    /** An answer in the code's error form (BaseResponse status + error.code). */
    static final class Fail extends RuntimeException {
        final int status; final int code;
        Fail(int status, int code, String message) { super(message); this.status = status; this.code = code; }
    }

    private ApiStandIn(int port, Path dataDir) throws IOException {
        load(dataDir);
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.createContext("/media/", this::heldOrMedia);
        server.start();
    }

    // ---------------------------------------------------------------- start API

    public static ApiStandIn start(int port, Path dataDir) throws IOException {
        return new ApiStandIn(port, dataDir == null ? defaultDataDir() : dataDir);
    }

    public static ApiStandIn start(int port) throws IOException { return start(port, null); }

    public static Path defaultDataDir() {
        return Paths.get(System.getProperty(DATA_PROPERTY, "stubs/server/data"));
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** Points the app's API client (api.ApiClient, property nba.api.base) at this server. */
    public ApiStandIn useAsAppApi() { System.setProperty(BASE_URL_PROPERTY, baseUrl()); return this; }

    /** Media bytes served under /media/NAME (manifests, segments, files) that a test made and put here. */
    private final Map<String, Object[]> media = new java.util.concurrent.ConcurrentHashMap<>();

    /** Serves bytes under /media/NAME (the manifests' manifest_url "/media/..." resolve to this server). */
    public ApiStandIn putMedia(String name, byte[] bytes, String contentType) { media.put(name, new Object[] {bytes, contentType}); return this; }

    /** Media names a test holds: their GET waits while the name stays here (at most a minute), e.g. a download kept mid-way. */
    public final java.util.Set<String> heldMedia = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** A held name's GET waits on its own thread (the server goes on answering), then is served as media() serves it. */
    private void heldOrMedia(HttpExchange x) throws IOException {
        String name = x.getRequestURI().getPath().substring("/media/".length());
        if (!heldMedia.contains(name)) { media(x); return; }
        Thread t = new Thread(() -> {
            for (int n = 0; n < 600 && heldMedia.contains(name); n++) try { Thread.sleep(100); } catch (InterruptedException e) { break; }
            try { media(x); } catch (IOException | RuntimeException gone) { x.close(); } // the client may have given up
        });
        t.setDaemon(true);
        t.start();
    }

    /** GET /media/NAME: the bytes put there, whole or the asked "Range: bytes=FROM-[TO]"; 404 when none. */
    private void media(HttpExchange x) throws IOException {
        Object[] m = media.get(x.getRequestURI().getPath().substring("/media/".length()));
        if (m == null) { x.sendResponseHeaders(404, -1); x.close(); return; }
        byte[] all = (byte[]) m[0];
        int from = 0, to = all.length - 1, http = 200;
        String range = x.getRequestHeaders().getFirst("Range");
        // Only a single "bytes=FROM-" or "bytes=FROM-TO" matches here. A suffix range such as
        // bytes=-500 falls through and gets the whole body with 200, while an HTTP server that
        // serves ranges answers it with the last 500 bytes and 206.
        Matcher r = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (r != null && r.matches()) {
            from = Integer.parseInt(r.group(1));
            if (!r.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(r.group(2)));
            // A reversed range such as bytes=9-3 also lands here and gets 416. HTTP counts such a
            // range as invalid and has the server ignore the Range header, sending the whole body
            // with 200.
            if (from > to) { x.getResponseHeaders().set("Content-Range", "bytes */" + all.length); x.sendResponseHeaders(416, -1); x.close(); return; }
            http = 206;
            x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        }
        x.getResponseHeaders().set("Content-Type", (String) m[1]);
        x.getResponseHeaders().set("Accept-Ranges", "bytes");
        boolean head = "HEAD".equals(x.getRequestMethod());
        x.sendResponseHeaders(http, head ? -1 : to - from + 1);
        if (!head) try (OutputStream os = x.getResponseBody()) { os.write(all, from, to - from + 1); }
        x.close();
    }

    /** The live store (kind -> array, "user"/"system" -> object); tests may read or change it. */
    public JsonObject store() { return store; }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        int port = 8089; Path data = null;
        for (int n = 0; n + 1 < args.length; n += 2) {
            if (args[n].equals("--port")) port = Integer.parseInt(args[n + 1]);
            if (args[n].equals("--data")) data = Paths.get(args[n + 1]);
        }
        ApiStandIn s = start(port, data);
        System.out.println("API stand-in at " + s.baseUrl() + " (set -D" + BASE_URL_PROPERTY + "=" + s.baseUrl() + ")");
    }

    private void load(Path dir) throws IOException {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path f : files) {
                String kind = f.getFileName().toString().replaceFirst("\\.json$", "");
                store.add(kind, JsonParser.parseString(Files.readString(f, StandardCharsets.UTF_8)));
            }
        }
        for (String single : List.of("user", "system")) if (!store.has(single)) store.add(single, new JsonObject());
    }

    // ---------------------------------------------------------------- store helpers

    List<JsonObject> all(String kind) {
        if (!store.has(kind)) store.add(kind, new JsonArray());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.getAsJsonArray(kind)) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> where(String kind, Predicate<JsonObject> p) { return all(kind).stream().filter(p).collect(Collectors.toList()); }

    JsonObject find(String kind, String field, Object value) {
        if (value == null) return null;
        return all(kind).stream().filter(o -> str(o, field).equals(value.toString())).findFirst().orElse(null);
    }

    JsonObject need(String kind, String field, Object value) {
        JsonObject o = find(kind, field, value);
        if (o == null) throw new Fail(404, 404, kind + " " + value + " not found");
        return o;
    }

    JsonObject user() { return store.getAsJsonObject("user"); }
    JsonObject system() { return store.getAsJsonObject("system"); }

    JsonArray userArray(String key) {
        if (!user().has(key) || !user().get(key).isJsonArray()) user().add(key, new JsonArray());
        return user().getAsJsonArray(key);
    }

    JsonObject userObject(String key) {
        if (!user().has(key) || !user().get(key).isJsonObject()) user().add(key, new JsonObject());
        return user().getAsJsonObject(key);
    }

    static String str(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String f) { try { return Integer.parseInt(str(o, f)); } catch (RuntimeException e) { return 0; } }

    static double dbl(JsonObject o, String f) { try { return Double.parseDouble(str(o, f)); } catch (RuntimeException e) { return 0; } }

    static boolean inList(List<String> wanted, String value) { return wanted.isEmpty() || wanted.contains(value); }

    static JsonObject copy(JsonObject o) { return o.deepCopy(); }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) o.add((String) kv[n], toJson(kv[n + 1]));
        return o;
    }

    static JsonElement toJson(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) { JsonArray a = new JsonArray(); for (Object x : (List<?>) v) a.add(toJson(x)); return a; }
        return new JsonPrimitive(v.toString());
    }

    /** The time a request is made (new comments and threads carry it), whatever "now" the data fixes. */
    static String requestTime() { return ZonedDateTime.now(JST).format(TIME); }

    String now() {
        String fixed = str(system(), "now");
        return fixed.isEmpty() ? ZonedDateTime.now(JST).format(TIME) : fixed;
    }

    boolean isFavorite(String type, Object id) {
        for (JsonElement e : userArray("favorites")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "content_type").equals(type) && str(f, "content_id").equals(String.valueOf(id))) return true;
        }
        return false;
    }

    /** A record as answered: a copy carrying this user's favourite flag. */
    JsonObject fav(String type, String idField, JsonObject o) {
        JsonObject c = copy(o);
        c.addProperty("favorite_flg", isFavorite(type, str(o, idField)) ? 1 : 0);
        if (type.equals("video")) c.addProperty("view_right_flg", entitled() || freeToPlay("video", str(o, idField)) ? 1 : 0);
        return c;
    }

    List<JsonObject> favs(String type, String idField, List<JsonObject> list) {
        return list.stream().map(o -> fav(type, idField, o)).collect(Collectors.toList());
    }

    /** Tag filter of the list_by_tags/{ope} calls: "and" needs every given tag, "or" any. */
    static Predicate<JsonObject> tagged(Req r, String ope) {
        List<String> ids = r.list("tag_id_list"), keys = r.list("tag_key_list"), cats = r.list("tag_category_list");
        return o -> {
            List<Boolean> hits = new ArrayList<>();
            JsonArray tags = o.has("tag_list") ? o.getAsJsonArray("tag_list") : new JsonArray();
            for (String id : ids) hits.add(anyTag(tags, "tag_id", id));
            for (String k : keys) hits.add(anyTag(tags, "tag_key", k));
            for (String c : cats) hits.add(anyTag(tags, "tag_category", c));
            if (hits.isEmpty()) return true;
            return "and".equals(ope) ? !hits.contains(false) : hits.contains(true);
        };
    }

    static boolean anyTag(JsonArray tags, String field, String value) {
        for (JsonElement t : tags) if (str(t.getAsJsonObject(), field).equals(value)) return true;
        return false;
    }

    static List<JsonObject> sorted(List<JsonObject> list, String field, boolean desc) {
        Comparator<JsonObject> c = Comparator.comparing(o -> str(o, field));
        list.sort(desc ? c.reversed() : c);
        return list;
    }

    static Page page(String key, List<JsonObject> items) { return new Page(key, items, null); }

    int nextId(String kind, String field) {
        return all(kind).stream().mapToInt(o -> num(o, field)).max().orElse(0) + 1;
    }

    // ---------------------------------------------------------------- endpoints

    private void on(String methodAndPath, Handler h) {
        routes.put(methodAndPath, h);
        String regex = "^" + methodAndPath.replaceAll("\\{[a-z_]+}", "([^/]+)") + "$";
        patterns.add(Map.entry(Pattern.compile(regex), methodAndPath));
    }

    private void routes() {
        // --- tags
        on("GET tag/search", r -> page("tag_list", where("tags", t -> contains(t, r.s("keyword"), "tag_name"))
                .stream().map(t -> obj("id", num(t, "tag_id"), "title", str(t, "tag_name"))).collect(Collectors.toList())));
        on("GET tag/list_popularity", r -> page("tag_list", sorted(all("tags"), "popularity", true)));

        // --- news
        on("GET news/info", r -> newsDetail(need("news", "news_id", r.s("news_id"))));
        // The news tabs ask for "new" (every article, newest first), "popular" and "feature" (that category).
        on("GET news/list_by_category", r -> page("news_list", sorted(where("news",
                o -> r.s("category") == null || "all".equals(r.s("category")) || "new".equals(r.s("category")) || str(o, "category").equals(r.s("category"))), "start_datetime", true)));
        on("GET news/list_by_tags/{ope}", r -> page("news_list", sorted(where("news", tagged(r, r.arg(0))), "start_datetime", true)));
        on("GET news/list_by_games", r -> page("news_list", where("news", o -> r.list("game_id_list").contains(str(o, "game_id")))));
        on("GET search/news", r -> page("news_list", where("news", o -> contains(o, r.s("keyword"), "title", "lede"))
                .stream().map(o -> obj("id", num(o, "news_id"), "title", str(o, "title"), "lead_text", str(o, "lede"),
                        "thumbnail_url", str(o, "thumbnail"), "tags", o.get("tag_list"), "started_at", str(o, "start_datetime"),
                        "share_url", str(o, "share_url"), "link_url", str(o, "share_url"), "comment_num", commentCount("news_id", o)))
                .collect(Collectors.toList())));

        // --- teams, standings, leaders
        on("GET team/info", r -> teamDetail(r.s("team_id") != null ? need("teams", "team_id", r.s("team_id")) : need("teams", "team_key", r.s("team_key"))));
        on("GET team/list", r -> page("team_list", where("teams", o -> r.list("team_id_list").contains(str(o, "team_id")))
                .stream().map(this::teamDetail).collect(Collectors.toList())));
        on("GET team/list_by_season", r -> page("team_list", all("teams").stream().map(this::teamDetail).collect(Collectors.toList())));
        on("GET team/stats", r -> teamPart(r, "stats"));
        on("GET team/stats_history_list", r -> page("team_stats_list", arrayOf(need("teams", "team_id", r.s("team_id")), "stats_history")
                .stream().map(ApiStandIn::inPercent).collect(Collectors.toList())));
        on("GET team/rosterplayer_list", r -> {
            JsonObject team = r.s("team_id") != null ? need("teams", "team_id", r.s("team_id")) : null;
            // A team's roster without a game is for the team's next game (its first from "now" on), whose id each player carries.
            JsonObject game = r.s("game_id") != null ? need("schedule", "game_id", r.s("game_id")) : team == null ? null
                    : teamGames(List.of(str(team, "team_id")), true).stream().findFirst().orElse(null);
            List<JsonObject> players = where("players", p -> team == null || str(p, "team_id").equals(str(team, "team_id")));
            return obj("game_date", game == null ? "" : str(game, "start_datetime"), "team_abr", team == null ? "" : str(team, "team_abr"),
                    "player_list", players.stream().map(p -> withIds(p.has("stats") ? p.getAsJsonObject("stats") : new JsonObject(), p))
                            .peek(o -> { if (game != null) o.add("game_id", game.get("game_id")); }).collect(Collectors.toList()));
        });
        on("GET ranking/list_by_season", r -> page("team_list", sorted(where("teams",
                o -> (r.s("conference") == null || str(o, "conference").equalsIgnoreCase(r.s("conference")))
                        && (r.s("division") == null || str(o, "division").equalsIgnoreCase(r.s("division")))), "conf_rank", false)));
        on("GET ranking/info", r -> need("teams", "team_id", r.s("team_id")));
        on("GET leader/player_rank", r -> ranking(r, "players", "player_id", r.i("limit", 10)));
        on("GET leader/daily_player_rank", r -> ranking(r, "players", "player_id", r.i("limit", 10)));
        on("GET leader/team_rank", r -> ranking(r, "teams", "team_id", 30));

        // --- players
        on("GET player/info", r -> fav("player", "player_id", r.s("player_id") != null ? need("players", "player_id", r.s("player_id")) : need("players", "player_key", r.s("player_key"))));
        on("GET player/list", r -> page("player_list", favs("player", "player_id", where("players", o -> r.list("player_id_list").contains(str(o, "player_id"))))));
        on("GET player/list_by_belongs", r -> page("player_list", favs("player", "player_id", where("players",
                o -> inList(r.list("team_id"), str(o, "team_id")) && (r.s("position") == null || str(o, "position").contains(r.s("position")))))));
        on("GET player/stats", r -> inPercent(withIds(objectOf(need("players", "player_id", r.s("player_id")), "stats"), need("players", "player_id", r.s("player_id")))));
        on("GET player/stats_history_list", r -> page("player_stats_list", arrayOf(need("players", "player_id", r.s("player_id")), "stats_history")));
        on("GET player/hotzone", r -> withIds(objectOf(need("players", "player_id", r.s("player_id")), "hotzone"), need("players", "player_id", r.s("player_id"))));
        on("GET player/box_list", r -> page("player_boxlist", arrayOf(need("players", "player_id", r.s("player_id")), "box_list")));
        on("GET player/ranking", r -> withIds(objectOf(need("players", "player_id", r.s("player_id")), "leaders"), need("players", "player_id", r.s("player_id"))));

        // --- schedule, games
        Handler dayList = r -> page("schedule_list", sorted(where("schedule", o -> str(o, "start_datetime").startsWith(datePrefix(r))
                && playsIn(o, r.list("team_id_list"))), "start_datetime", false).stream().map(this::scheduleEntry).collect(Collectors.toList()));
        on("GET broadcasting/schedule/list", dayList);
        on("GET broadcasting/schedule/list/private", dayList);
        on("GET broadcasting/schedule/{target}/games", r -> {
            boolean future = !"past".equals(r.arg(0));
            List<JsonObject> games = teamGames(r.list("team_id_list"), future);
            return page("schedule_list", games.subList(0, Math.min(games.size(), r.i("limit", games.size()))).stream().map(this::scheduleEntry).collect(Collectors.toList()));
        });
        on("GET broadcasting/schedule/list/year", r -> {
            String month = (r.s("year") == null ? now().substring(0, 4) : r.s("year")) + (r.s("month") == null ? "" : String.format("-%02d", Integer.parseInt(r.s("month"))));
            Map<String, int[]> days = new java.util.TreeMap<>();
            // Every day of the asked year (or month) is listed, zero counts included.
            for (java.time.LocalDate d = java.time.LocalDate.of(Integer.parseInt(month.substring(0, 4)), 1, 1); d.getYear() == Integer.parseInt(month.substring(0, 4)); d = d.plusDays(1))
                if (d.toString().startsWith(month)) days.put(d.toString(), new int[2]);
            for (JsonObject o : where("schedule", o -> str(o, "start_datetime").startsWith(month) && playsIn(o, r.list("team_id_list")))) {
                int[] c = days.computeIfAbsent(str(o, "start_datetime").substring(0, 10), d -> new int[2]);
                c["event".equals(str(o, "type")) ? 1 : 0]++;
            }
            return page("schedule_list", days.entrySet().stream().map(e -> obj("date", e.getKey(), "game_count", e.getValue()[0], "event_count", e.getValue()[1])).collect(Collectors.toList()));
        });
        on("GET schedule/season_list", r -> page("season_list", all("seasons")));
        on("GET game/info", r -> scheduleEntry(needGame(r.s("game_id"))));
        on("GET game/live", r -> gamePart(r, "live", "live_list", "youbora", "sendbird"));
        on("GET game/vod", r -> gamePart(r, "vod", "vod_list", "youbora", "sendbird", "highlight", "long_highlight", "resume_position", "download_flg"));
        on("GET game/box_score", r -> gamePart(r, "box_score", "home_stats", "away_stats"));
        on("GET game/team_stats", r -> gamePart(r, "team_stats", "stats"));
        on("GET game/score_per_quarter", r -> gamePart(r, "score_per_quarter", "score_list"));
        on("GET game/play_by_play", r -> {
            JsonObject d = gamePart(r, "play_by_play", "play_by_play_list");
            JsonArray kept = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("play_by_play_list"))
                if (r.s("period") == null || "all".equals(r.s("period")) || str(e.getAsJsonObject(), "period").equals(r.s("period"))) kept.add(e);
            d.add("play_by_play_list", kept);
            return d;
        });
        Handler gameList = r -> page("game_list", where("schedule", o -> r.list("game_id_list").contains(str(o, "game_id"))).stream().map(this::scheduleEntry).collect(Collectors.toList()));
        on("POST game/list", gameList);
        on("POST game/list/private", gameList);

        // --- TV channel, events, manifests
        on("GET nbatv/schedule/list", r -> {
            String from = (r.s("start_day") == null ? "" : r.s("start_day")) + (r.s("start_time") == null ? "" : " " + r.s("start_time"));
            String to = (r.s("end_day") == null ? "\uffff" : r.s("end_day")) + (r.s("end_time") == null ? "\uffff" : " " + r.s("end_time"));
            return page("schedule_list", sorted(where("nbatv", o -> str(o, "start").compareTo(from) >= 0 && str(o, "start").compareTo(to) <= 0), "start", false));
        });
        on("GET nbatv/schedule/info/onair", r -> all("nbatv").stream().filter(o -> str(o, "start").compareTo(now()) <= 0 && str(o, "end").compareTo(now()) > 0)
                .findFirst().orElseThrow(() -> new Fail(404, 404, "nothing on air")));
        on("GET event/info", r -> {
            JsonObject e = copy(need("events", "event_id", r.s("event_id")));
            e.addProperty("resume_position", resumeOf("event", r.s("event_id")));
            // Each resource's viewing right: the plan, or a free event, as games and videos work it out.
            for (JsonElement res : e.getAsJsonArray("resources"))
                res.getAsJsonObject().addProperty("view_right_flg", entitled() || freeToPlay("event", str(res.getAsJsonObject(), "resources_id")) ? 1 : 0);
            if (e.has("sendbird")) chatUser(e.getAsJsonObject("sendbird"), r);
            return e;
        });
        on("GET event/status", r -> {
            for (JsonObject e : all("events"))
                for (JsonElement res : e.getAsJsonArray("resources"))
                    if (str(res.getAsJsonObject(), "resources_id").equals(r.s("resources_id")))
                        return obj("resources_id", num(res.getAsJsonObject(), "resources_id"), "event_id", num(e, "event_id"),
                                "live_status", num(res.getAsJsonObject(), "live_mode"), "info_message", e.get("info_message"),
                                "notice_message", e.get("notice_message"), "warning_message", e.get("warning_message"));
            throw new Fail(404, 404, "resource not found");
        });
        Handler manifest = r -> manifest(r.s("type"), r.s("id"));
        on("GET broadcasting/manifest", manifest);
        on("GET broadcasting/manifest/private", manifest);
        on("GET broadcasting/manifest/download", manifest);
        on("GET broadcasting/nbatv/manifest", r -> manifest("nbatv", "0"));
        on("POST user/auth/playback_token", r -> obj("playback_token", entitled() ? "playback-" + r.token : null));

        // --- videos
        on("GET video/info", r -> {
            JsonObject v = fav("video", "video_id", need("videos", "video_id", r.s("video_id")));
            v.addProperty("resume_position", resumeOf("video", r.s("video_id")));
            v.addProperty("comment_num", commentCount("video_id", v));
            return v;
        });
        on("GET video/category/list", r -> new Page(null, where("video_categories", o -> r.s("category_id") == null || str(o, "category_id").equals(r.s("category_id"))), null));
        on("GET video/list_newest", r -> page("video_list", favs("video", "video_id", sorted(all("videos"), "publish_at", true))));
        on("GET video/list_by_category", r -> page("video_list", favs("video", "video_id", sorted(where("videos", o -> str(o, "category_id").equals(r.s("category_id"))), "publish_at", true))));
        on("GET video/list_by_sub_category", r -> page("video_list", favs("video", "video_id", sorted(where("videos", o -> str(o, "sub_category_id").equals(r.s("sub_category_id"))), "publish_at", true))));
        on("GET video/list", r -> page("video_list", favs("video", "video_id", where("videos", o -> r.list("video_id_list").contains(str(o, "video_id"))))));
        on("GET video/list_by_tags/{ope}", r -> page("video_list", favs("video", "video_id", sorted(where("videos",
                tagged(r, r.arg(0)).and(o -> r.s("pickup_flg") == null || str(o, "pickup_flg").equals(r.s("pickup_flg")))), "publish_at", true))));
        on("GET video/list_relation", r -> {
            JsonObject v = need("videos", "video_id", r.s("video_id"));
            return page("video_list", favs("video", "video_id", where("videos", o -> !str(o, "video_id").equals(str(v, "video_id"))
                    && (str(o, "category_id").equals(str(v, "category_id")) || sharesTag(o, v)))));
        });
        on("GET search/videos", r -> page("video_list", where("videos", o -> contains(o, r.s("keyword"), "title", "description"))
                .stream().map(o -> obj("id", num(o, "video_id"), "title", str(o, "title"), "thumbnail_url", str(o, "thumbnail"), "tags", o.get("tag_list"),
                        "started_at", str(o, "publish_at"), "share_url", str(o, "share_url"), "link_url", str(o, "share_url"),
                        "comment_num", commentCount("video_id", o), "video_length", num(o, "duration"), "voice_lang_type", num(o, "japanese_flg"),
                        "playable_roles", o.get("playable_roles"), "ad", o.get("ad"))).collect(Collectors.toList())));
        on("GET top/hero_block", r -> obj("hero_block_list", store.has("hero_blocks") ? store.get("hero_blocks") : new JsonArray()));
        on("GET system/get_time", r -> obj("datetime", now()));

        // --- downloads
        on("GET download", r -> downloadRight(r));
        on("POST download", r -> {
            userArray("downloads").add(obj("device_id", r.s("device_id"), "content_id", r.s("content_id"), "content_type", r.s("content_type")));
            return downloadRight(r);
        });

        // --- community
        // disp_status as the app's ItemStatus numbers it: 1 shown; 2 deleted by its author, 3 by inspection, 4 automatically,
        // which stay listed for the app's placeholder.
        on("GET community/comment/list_by_thread", r -> page("comment_list", sorted(where("comments", o -> str(o, "thread_id").equals(r.s("thread_id"))), "created_datetime", true)));
        on("GET community/newest_thread_comments", r -> obj("max_comment", 10, "comment_list", sorted(all("comments"), "created_datetime", true).stream().limit(10)
                .map(c -> obj("comment_id", num(c, "comment_id"), "thread_id", num(c, "thread_id"), "disp_status", num(c, "disp_status"),
                        "user_id", num(c, "created_user_id"), "comment", str(c, "body"), "user_name", str(c, "created_user_name"),
                        "user_image_url", str(c, "created_user_image_url"), "created_date", str(c, "created_datetime"))).collect(Collectors.toList())));
        on("POST community/comment/post", r -> {
            JsonObject p = userObject("profile");
            if (num(p, "comment_restricted") == 1) throw new Fail(400, num(system(), "comment_restricted_code") == 0 ? 10412901 : num(system(), "comment_restricted_code"), "comment restricted");
            String target = r.s("thread_id") != null ? "thread_id" : r.s("news_id") != null ? "news_id" : "video_id";
            JsonObject c = obj("comment_id", nextId("comments", "comment_id"), "thread_id", threadOf(target, r.s(target)), target, Integer.parseInt(r.s(target)),
                    "body", r.s("body"), "image_url", "", "created_user_id", num(p, "user_id"), "created_user_name", str(p, "nickname"),
                    "created_user_image_url", str(p, "icon_image_url"), "nice_flg", 0, "nice_num", 0, "nice_num_exclude_self", 0,
                    "created_datetime", requestTime(), "disp_status", SHOW);
            store.getAsJsonArray("comments").add(c);
            return c;
        });
        on("POST nice", r -> nice(r.s("comment_id"), true));
        on("DELETE nice", r -> nice(r.s("comment_id"), false));
        on("POST community/comment/improper", r -> report("comment", r));
        on("POST community/thread/improper", r -> report("thread", r));
        on("POST community/{target_type}/delete", r -> {
            JsonObject o = need(r.arg(0) + "s", r.arg(0) + "_id", r.s("target_id"));
            o.addProperty("disp_status", DELETED_BY_USER);
            return obj("target_type", r.arg(0), "target_id", num(o, r.arg(0) + "_id"));
        });
        on("GET community/thread/info", r -> thread(need("threads", "thread_id", r.s("thread_id"))));
        on("GET community/thread/list", r -> page("thread_list", threads(o -> r.list("thread_id_list").contains(str(o, "thread_id")))));
        on("GET community/thread/commented", r -> page("thread_list", threads(o -> all("comments").stream().anyMatch(c ->
                str(c, "thread_id").equals(str(o, "thread_id")) && num(c, "created_user_id") == num(userObject("profile"), "user_id")))));
        on("GET community/thread/created", r -> page("thread_list", threads(o -> num(o, "created_user_id") == num(userObject("profile"), "user_id"))));
        on("GET community/thread/popularity", r -> page("thread_list", threads(o -> true).stream()
                .sorted(Comparator.comparingInt((JsonObject o) -> "trend".equals(r.s("type")) ? num(o, "comment_num") : num(o, "nice_num")).reversed()).collect(Collectors.toList())));
        // team_id 0 (the community top's first, all-teams entry) or none: every team's threads.
        on("GET community/thread/timeline_list", r -> page("thread_list", sorted(threads(o -> r.i("team_id", 0) == 0 || str(o, "team_id").equals(r.s("team_id"))), "updated_datetime", true)));
        on("POST community/thread/list_by_tags/{operator}", r -> page("thread_list", sorted(threads(tagged(r, r.arg(0))), "updated_datetime", !"asc".equals(r.s("sort")))));
        on("POST community/thread/create", r -> {
            JsonObject p = userObject("profile");
            JsonArray tags = new JsonArray();
            for (String id : r.list("tag_id_list")) { JsonObject t = find("tags", "tag_id", id); if (t != null) tags.add(t); }
            store.getAsJsonArray("threads").add(obj("thread_id", nextId("threads", "thread_id"), "video_id", 0, "news_id", 0,
                    "created_user_id", num(p, "user_id"), "nice_num", 0, "disp_status", SHOW, "team_id", 0, "title", r.s("title"),
                    "description", r.s("description"), "thumbnail", r.s("thumbnail_image") == null ? "" : r.s("thumbnail_image"),
                    "created_user_name", str(p, "nickname"), "created_user_image_url", str(p, "icon_image_url"), "tag_list", tags,
                    "created_datetime", requestTime(), "updated_datetime", requestTime()));
            return null;
        });

        // --- notices
        on("GET notice/list", r -> {
            List<JsonObject> list = sorted(all("notices").stream().map(this::notice).collect(Collectors.toList()), "start_datetime", !"asc".equals(r.s("order")));
            JsonObject extra = obj("is_unread", list.stream().anyMatch(n -> num(n, "is_read") == 0) ? 1 : 0,
                    "published_notice_ids", list.stream().map(n -> num(n, "notice_id")).collect(Collectors.toList()));
            return new Page("notice_list", list, extra);
        });
        on("GET notice/info", r -> notice(need("notices", "notice_id", r.s("notice_id"))));
        on("POST notice/read", r -> {
            need("notices", "notice_id", r.s("notice_id"));
            // A caller with no token is signed out: there is no user to mark the notice read for.
            if (r.token == null) return obj("notice_id", Integer.parseInt(r.s("notice_id")), "is_read", 0);
            if (!userArray("read_notices").contains(new JsonPrimitive(Integer.parseInt(r.s("notice_id"))))) userArray("read_notices").add(Integer.parseInt(r.s("notice_id")));
            return obj("notice_id", Integer.parseInt(r.s("notice_id")), "is_read", 1);
        });

        // --- user
        on("GET user/login", r -> null);
        on("GET user/logout", r -> null);
        on("GET user/profile", r -> userObject("profile"));
        on("POST user/profile", r -> {
            JsonObject p = userObject("profile");
            Map<String, String> rename = Map.of("agree_tos_flg", "tos_agree_status");
            for (String k : List.of("nickname", "nickname_changeable_date", "icon_id", "score_off_flg", "new_comment_off_flg", "initial_screen_flg",
                    "wifi_alert_flg", "mail_opt_in", "nba_mail_opt_in", "language", "agree_tos_flg")) {
                String v = r.s(k);
                if (v == null) continue;
                if (k.equals("nickname") && v.equals(str(p, "nickname"))) continue;
                if (k.equals("nickname") && str(p, "nickname_changeable_date").compareTo(now()) > 0) throw new Fail(400, 10113905, "nickname not changeable yet");
                if (k.equals("nickname") && all("nicknames_taken").stream().anyMatch(n -> str(n, "nickname").equals(v))) throw new Fail(400, 10113906, "nickname taken");
                // The app sends the next change date as "yyyy/M/d HH:mm"; it is kept in the API's own form, as the check above reads it.
                p.add(rename.getOrDefault(k, k), k.equals("nickname") ? new JsonPrimitive(v) : k.equals("nickname_changeable_date")
                        ? new JsonPrimitive(java.time.LocalDateTime.parse(v, DateTimeFormatter.ofPattern("yyyy/M/d HH:mm")).format(TIME)) : new JsonPrimitive(Integer.parseInt(v)));
                if (k.equals("icon_id")) for (JsonElement icon : p.has("icon_list") ? p.getAsJsonArray("icon_list") : new JsonArray())
                    if (str(icon.getAsJsonObject(), "icon_id").equals(v)) p.addProperty("icon_image_url", str(icon.getAsJsonObject(), "icon_image_url"));
            }
            return p;
        });
        on("GET user/push_settings", r -> userObject("push_settings"));
        on("POST user/push_settings", r -> {
            JsonObject s = userObject("push_settings");
            for (String k : List.of("marketing_flg", "favorite_teams_flg")) if (r.body != null && r.body.has(k)) s.add(k, r.body.get(k));
            return s;
        });
        on("GET user/subscriptions/current", r -> user().has("subscription") ? user().get("subscription") : new JsonObject());
        on("GET user/devices", r -> obj("max_device_number", maxDevices(), "viewing_devices", userArray("devices")));
        on("POST user/devices", r -> {
            JsonArray devices = userArray("devices");
            for (JsonElement d : devices) if (str(d.getAsJsonObject(), "token").equals(r.s("token"))) return null;
            if (devices.size() >= maxDevices()) throw new Fail(400, 10119002, "device limit reached");
            devices.add(obj("viewing_device", r.s("os_device"), "viewing_platform", "android", "token", r.s("token"), "is_mobile", r.i("is_mobile", 1)));
            return null;
        });
        on("DELETE user/devices", r -> { removeWhere(userArray("devices"), d -> str(d, "token").equals(r.s("token"))); return null; });
        on("GET user/block/id_list", r -> obj("id_list", blocked().stream().map(b -> num(b, "blocked_user_id")).collect(Collectors.toList())));
        on("GET user/block", r -> page("blocked_user_list", blocked()));
        on("POST user/block", r -> {
            int id = r.i("blocked_user_id", 0);
            if (blocked().stream().noneMatch(b -> num(b, "blocked_user_id") == id)) {
                JsonObject known = find("chat_users", "user_id", id);
                userArray("blocked_users").add(obj("blocked_user_id", id, "blocked_nickname", str(known, "nickname"), "blocked_icon_image_url", str(known, "icon_image_url"),
                        "current_nickname", str(known, "nickname")));
            }
            return null;
        });
        on("DELETE user/block", r -> { removeWhere(userArray("blocked_users"), b -> r.list("blocked_user_id_list").contains(str(b, "blocked_user_id"))); return null; });
        on("POST user/report", r -> { userArray("reports").add(obj("type", "user", "target_id", r.i("reported_user_id", 0), "channel", r.s("sendbird_channel_id"),
                "message_id", r.s("sendbird_message_id"), "message", r.s("sendbird_message_text"))); return null; });
        on("GET favorite/list", r -> page("favorite_list", jsonList(userArray("favorites")).stream()
                .filter(f -> r.list("content_type_list").contains("all") || inList(r.list("content_type_list"), str(f, "content_type"))).collect(Collectors.toList())));
        on("POST favorite/{content_type}", r -> {
            if (!isFavorite(r.arg(0), r.s("content_id"))) userArray("favorites").add(obj("content_type", r.arg(0), "content_id", r.i("content_id", 0)));
            return null;
        });
        on("DELETE favorite/{content_type}", r -> { removeWhere(userArray("favorites"), f -> str(f, "content_type").equals(r.arg(0)) && str(f, "content_id").equals(r.s("content_id"))); return null; });
        on("POST user/resume/{kind}", r -> {
            String kind = r.arg(0);
            JsonObject resume = userObject("resume");
            if (r.s("resume_data") != null) resume.addProperty(kind + ":" + r.s(kind + "_id"), r.i("resume_data", 0));
            if (r.i("start_flg", 0) == 1) {
                JsonObject viewing = userObject("viewing");
                viewing.addProperty(r.s("device_id"), kind + ":" + r.s(kind + "_id"));
                int limit = num(system(), "concurrent_view_limit");
                if (limit > 0 && viewing.size() > limit) { viewing.remove(r.s("device_id")); throw new Fail(601, num(system(), "concurrent_view_code") == 0 ? 10119101 : num(system(), "concurrent_view_code"), "too many viewers"); }
                JsonArray history = userArray(kind + "_history");
                removeWhere(history, h -> str(h, kind + "_id").equals(r.s(kind + "_id")));
                JsonObject item = kind.equals("game") ? find("schedule", "game_id", r.s("game_id")) : kind.equals("video") ? find("videos", "video_id", r.s("video_id")) : null;
                if (item != null) { JsonObject h = kind.equals("game") ? scheduleEntry(item) : copy(item); h.addProperty("view_date", now()); history.add(h); }
            }
            return null;
        });
        on("GET user/history/video/list", r -> page("video_history", favs("video", "video_id", sorted(jsonList(userArray("video_history")), "view_date", true))));
        on("GET user/history/game/list", r -> page("game_history", sorted(jsonList(userArray("game_history")), "view_date", true).stream().map(this::scheduleEntry).collect(Collectors.toList())));
        on("GET user/tickets/single_games", r -> {
            List<JsonObject> tickets = jsonList(userArray("tickets")).stream().filter(t -> r.s("status") == null || str(t, "status").equals(r.s("status"))).collect(Collectors.toList());
            sorted(tickets, "use".equals(r.s("sort")) ? "used_at" : "expired_at", false);
            return new Page("tickets", tickets, obj("next_grant_date", str(user(), "next_grant_date"), "next_grant_description", str(user(), "next_grant_description")));
        });
        on("POST user/single_games", r -> {
            JsonObject game = needGame(r.s("content_id"));
            JsonObject ticket = jsonList(userArray("tickets")).stream().filter(t -> "available".equals(str(t, "status"))
                    && (r.s("ticket_id") == null || str(t, "id").equals(r.s("ticket_id")))).findFirst().orElseThrow(() -> new Fail(400, 10120001, "no ticket"));
            ticket.addProperty("status", "not-available");
            ticket.addProperty("used_at", now());
            ticket.addProperty("used_for", str(game, "game_id"));
            userArray("ticket_games").add(num(game, "game_id"));
            return obj("game_id", num(game, "game_id"), "title", str(game, "home_team_name") + " - " + str(game, "away_team_name"), "expired_at", str(ticket, "expired_at"));
        });
    }

    // ---------------------------------------------------------------- answer builders

    JsonObject needGame(String id) { return need("schedule", "game_id", id); }

    /** "yyyy", "yyyy-MM" or "yyyy-MM-dd" from the year/month/day parameters that are present. */
    static String datePrefix(Req r) {
        String prefix = r.s("year") == null ? "" : r.s("year");
        // The month and day are numbers: "1" and "01" are both January.
        if (r.s("month") != null) prefix += String.format("-%02d", Integer.parseInt(r.s("month")));
        if (r.s("month") != null && r.s("day") != null) prefix += String.format("-%02d", Integer.parseInt(r.s("day")));
        return prefix;
    }

    /** Content whose playable_roles let a free user play it (a free highlight, a free event); an event by a resource's id, as the app asks. */
    boolean freeToPlay(String type, String id) {
        JsonObject item = "video".equals(type) ? find("videos", "video_id", id) : "event".equals(type) ? eventOfResource(id)
                : "game".equals(type) ? find("schedule", "game_id", id) : null;
        return item != null && item.has("playable_roles") && item.get("playable_roles").isJsonObject()
                && "true".equals(str(item.getAsJsonObject("playable_roles"), "free"));
    }

    JsonObject eventOfResource(String resourceId) {
        return all("events").stream().filter(e -> jsonList(e.getAsJsonArray("resources")).stream()
                .anyMatch(res -> str(res, "resources_id").equals(resourceId))).findFirst().orElse(null);
    }

    /** The teams' games from now on (future: soonest first) or before now (latest first). */
    List<JsonObject> teamGames(List<String> teams, boolean future) {
        return sorted(where("schedule", o -> "game".equals(str(o, "type")) && playsIn(o, teams)
                && (str(o, "start_datetime").compareTo(now()) >= 0) == future), "start_datetime", !future);
    }

    boolean playsIn(JsonObject game, List<String> teams) {
        return teams.isEmpty() || teams.contains(str(game, "home_team_id")) || teams.contains(str(game, "away_team_id"));
    }

    /** A schedule/game record as answered: favourite flags, and the viewing right from the plan or a used ticket. */
    JsonObject scheduleEntry(JsonObject o) {
        JsonObject c = copy(o);
        c.addProperty("favorite_flg", isFavorite("game", str(o, "game_id")) ? 1 : 0);
        c.addProperty("home_team_favorite_flg", isFavorite("team", str(o, "home_team_id")) ? 1 : 0);
        c.addProperty("away_team_favorite_flg", isFavorite("team", str(o, "away_team_id")) ? 1 : 0);
        c.addProperty("view_right_flg", entitled() || freeToPlay("game", str(o, "game_id")) || userArray("ticket_games").contains(new JsonPrimitive(num(o, "game_id"))) ? 1 : 0);
        return c;
    }

    JsonObject gamePart(Req r, String part, String... fields) {
        JsonObject g = needGame(r.s("game_id"));
        JsonObject src = g.has(part) ? g.getAsJsonObject(part) : new JsonObject();
        JsonObject d = obj("game_id", num(g, "game_id"), "title", str(g, "home_team_name") + " - " + str(g, "away_team_name"));
        for (String f : fields) d.add(f, src.has(f) ? src.get(f).deepCopy() : f.endsWith("_list") ? new JsonArray()
                : f.endsWith("_flg") || f.endsWith("_position") ? new JsonPrimitive(0) : new JsonObject());
        if (part.equals("vod")) d.addProperty("resume_position", resumeOf("game", r.s("game_id")));
        // Each source carries the game's viewing right (the plan, a free game or a used ticket), as the schedule entry does.
        boolean right = entitled() || freeToPlay("game", str(g, "game_id")) || userArray("ticket_games").contains(new JsonPrimitive(num(g, "game_id")));
        for (String f : fields) if (f.equals("live_list") || f.equals("vod_list")) for (JsonElement s : d.getAsJsonArray(f)) s.getAsJsonObject().addProperty("view_right_flg", right ? 1 : 0);
        if (d.has("sendbird")) chatUser(d.getAsJsonObject("sendbird"), r);
        return d;
    }

    /**
     * A signed-in request gets the user's chat id (sb_user_id, "<letters>_u_<user id>" as AppUtil.parseUserId reads it)
     * with the chat channel, as the live chat connects with it; as a backend does, it registers that chat user's nickname
     * and icon from the profile with the chat server (system property chat.apiHost, POST /v3/users), whose lines show them.
     */
    void chatUser(JsonObject sendbird, Req r) {
        if (r.token == null || !str(sendbird, "sb_user_id").isEmpty()) return;
        JsonObject p = user().getAsJsonObject("profile");
        sendbird.addProperty("sb_user_id", "chat_u_" + str(p, "user_id"));
        String chatHost = System.getProperty("chat.apiHost");
        if (chatHost == null) return;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(chatHost + "/v3/users").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(gson.toJson(obj("user_id", str(sendbird, "sb_user_id"), "nickname", str(p, "nickname"), "profile_url", str(p, "icon_image_url"))).getBytes(StandardCharsets.UTF_8));
            }
            c.getResponseCode(); // sends the request and waits for the answer
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    JsonObject teamDetail(JsonObject t) {
        JsonObject c = fav("team", "team_id", t);
        for (String k : List.of("stats", "stats_history", "standing")) c.remove(k);
        return c;
    }

    JsonObject teamPart(Req r, String part) { return withIds(objectOf(need("teams", "team_id", r.s("team_id")), part), need("teams", "team_id", r.s("team_id"))); }

    static JsonObject objectOf(JsonObject o, String key) { return o.has(key) ? o.getAsJsonObject(key).deepCopy() : new JsonObject(); }

    static List<JsonObject> arrayOf(JsonObject o, String key) { return o.has(key) ? jsonList(o.getAsJsonArray(key)) : new ArrayList<>(); }

    static JsonObject withIds(JsonObject part, JsonObject owner) {
        JsonObject c = part.deepCopy();
        for (String k : List.of("player_id", "team_id", "team_abr")) if (owner.has(k) && !c.has(k)) c.add(k, owner.get(k));
        return c;
    }

    /** The data set's shooting percentages are fractions (ftp 0.818); player/stats and team/stats_history_list give them as percentages (81.8). */
    static JsonObject inPercent(JsonObject o) {
        JsonObject c = o.deepCopy();
        for (String k : List.of("fgp", "tpp", "ftp")) if (c.has(k)) c.addProperty(k, Math.round(dbl(c, k) * 1000) / 10.0);
        return c;
    }

    static List<JsonObject> jsonList(JsonArray a) { List<JsonObject> l = new ArrayList<>(); for (JsonElement e : a) l.add(e.getAsJsonObject()); return l; }

    static void removeWhere(JsonArray a, Predicate<JsonObject> p) {
        for (int n = a.size() - 1; n >= 0; n--) if (p.test(a.get(n).getAsJsonObject())) a.remove(n);
    }

    /**
     * Ranking by a stat: data_field (pts, reb ... or several, comma-separated: one ranking each) read from each record's
     * stats, per_mode "totals" or per game; each row's stat_category is the stat's code (PTS, REB ...).
     */
    JsonObject ranking(Req r, String kind, String idField, int limit) {
        String field = r.s("data_field") == null ? "pts" : r.s("data_field");
        JsonArray list = new JsonArray();
        // per_mode=per_game ranks each total by the games played (one decimal), as the leaders' per-game lists show.
        boolean perGame = "per_game".equals(r.s("per_mode"));
        java.util.function.BiFunction<JsonObject, String, Double> value = (o, stat) -> perGame
                ? Math.round(dbl(o.getAsJsonObject("stats"), stat) * 10 / Math.max(1, dbl(o.getAsJsonObject("stats"), "gp"))) / 10.0 : dbl(o.getAsJsonObject("stats"), stat);
        for (String stat : field.split(",")) {
        List<JsonObject> rows = all(kind).stream().filter(o -> o.has("stats"))
                .sorted(Comparator.comparingDouble((JsonObject o) -> value.apply(o, stat)).reversed()).limit(limit).collect(Collectors.toList());
        int rank = 0;
        for (int n = 0; n < rows.size(); n++) {
            JsonObject o = rows.get(n);
            // Equal values share a rank and the next value's rank skips past them (1, 2, 3, 3, 5).
            if (n == 0 || !value.apply(o, stat).equals(value.apply(rows.get(n - 1), stat))) rank = n + 1;
            JsonObject row = obj("rank", rank, "player_id", num(o, "player_id"), "team_id", num(o, "team_id"),
                    "value", perGame ? String.valueOf(value.apply(o, stat)) : String.valueOf(o.getAsJsonObject("stats").get(stat)), "stat_category", stat.toUpperCase(java.util.Locale.ROOT));
            if (kind.equals("players")) {
                JsonObject profile = fav("player", "player_id", o);
                for (String k : List.of("stats", "stats_history", "box_list", "hotzone", "leaders")) profile.remove(k);
                row.add("player", profile);
            }
            list.add(row);
        }
        }
        JsonObject season = system().has("current_season") ? system().getAsJsonObject("current_season") : new JsonObject();
        return obj("season", r.s("season") == null ? str(season, "season") : r.s("season"), "season_type", r.s("season_type") == null ? str(season, "season_type") : r.s("season_type"),
                "data_type", r.s("data_type"), "data_field", field, "per_mode", r.s("per_mode"), "ranking_list", list);
    }

    JsonObject newsDetail(JsonObject n) {
        JsonObject c = copy(n);
        List<JsonObject> ordered = sorted(all("news"), "start_datetime", false);
        int at = ordered.indexOf(n);
        c.addProperty("prev_news_id", at > 0 ? num(ordered.get(at - 1), "news_id") : 0);
        c.addProperty("next_news_id", at >= 0 && at + 1 < ordered.size() ? num(ordered.get(at + 1), "news_id") : 0);
        c.addProperty("comment_num", commentCount("news_id", n));
        return c;
    }

    int commentCount(String field, JsonObject o) {
        return (int) all("comments").stream().filter(c -> str(c, field).equals(str(o, field)) && num(c, "disp_status") == SHOW).count();
    }

    int threadOf(String field, String id) {
        if (field.equals("thread_id")) return Integer.parseInt(id);
        JsonObject t = find("threads", field, id);
        return t == null ? 0 : num(t, "thread_id");
    }

    JsonObject thread(JsonObject t) {
        JsonObject c = fav("thread", "thread_id", t);
        c.addProperty("comment_num", (int) all("comments").stream().filter(m -> str(m, "thread_id").equals(str(t, "thread_id")) && num(m, "disp_status") == SHOW).count());
        return c;
    }

    List<JsonObject> threads(Predicate<JsonObject> p) {
        return where("threads", t -> num(t, "disp_status") == SHOW && p.test(t)).stream().map(this::thread).collect(Collectors.toList());
    }

    JsonObject nice(String commentId, boolean on) {
        JsonObject c = need("comments", "comment_id", commentId);
        if ((num(c, "nice_flg") == 1) != on) {
            c.addProperty("nice_flg", on ? 1 : 0);
            c.addProperty("nice_num", Math.max(0, num(c, "nice_num") + (on ? 1 : -1)));
        }
        return null;
    }

    JsonObject report(String type, Req r) {
        userArray("reports").add(obj("type", type, "target_id", r.i("target_id", 0), "reason", r.i("type", 0), "free_comment", r.s("free_comment")));
        return obj("target_type", type, "target_id", r.i("target_id", 0));
    }

    JsonObject notice(JsonObject n) {
        JsonObject c = copy(n);
        c.addProperty("is_read", userArray("read_notices").contains(new JsonPrimitive(num(n, "notice_id"))) ? 1 : 0);
        return c;
    }

    List<JsonObject> blocked() { return jsonList(userArray("blocked_users")); }

    int maxDevices() { return user().has("max_device_number") ? num(user(), "max_device_number") : 3; }

    int resumeOf(String kind, String id) { return num(userObject("resume"), kind + ":" + id); }

    static boolean contains(JsonObject o, String keyword, String... fields) {
        if (keyword == null) return true;
        for (String f : fields) if (str(o, f).toLowerCase().contains(keyword.toLowerCase())) return true;
        return false;
    }

    static boolean sharesTag(JsonObject a, JsonObject b) {
        if (!a.has("tag_list") || !b.has("tag_list")) return false;
        for (JsonElement t : b.getAsJsonArray("tag_list")) if (anyTag(a.getAsJsonArray("tag_list"), "tag_id", str(t.getAsJsonObject(), "tag_id"))) return true;
        return false;
    }

    /** Entitlement comes only from the data: a subscription whose product plan_id is non-zero. */
    boolean entitled() {
        JsonObject s = user().has("subscription") && user().get("subscription").isJsonObject() ? user().getAsJsonObject("subscription") : null;
        return s != null && s.has("product") && num(s.getAsJsonObject("product"), "plan_id") != 0;
    }

    JsonObject manifest(String type, String id) {
        JsonObject m = store.has("manifests") ? jsonList(store.getAsJsonArray("manifests")).stream()
                .filter(x -> str(x, "type").equals(type) && (str(x, "id").equals(id) || str(x, "id").isEmpty())).findFirst().orElse(new JsonObject()) : new JsonObject();
        JsonObject c = copy(m);
        c.remove("type");
        c.remove("id");
        // A manifest path ("/media/...") is served here; an empty licence URL is the licence server's setting (LicenseStandIn).
        if (str(c, "manifest_url").startsWith("/")) c.addProperty("manifest_url", "http://127.0.0.1:" + port() + str(c, "manifest_url"));
        if (str(c, "license_url").isEmpty()) c.addProperty("license_url", System.getProperty("nba.license.url", ""));
        boolean right = entitled() || freeToPlay(type, id) || ("game".equals(type) && userArray("ticket_games").contains(new JsonPrimitive(Integer.parseInt(id))));
        c.addProperty("view_right_flg", right ? 1 : 0);
        if (!right) {
            c.addProperty("manifest_url", "");
            c.addProperty("token", "");
            for (JsonElement b : c.has("bitrates") ? c.getAsJsonArray("bitrates") : new JsonArray()) b.getAsJsonObject().addProperty("url", "");
        }
        return c;
    }

    /** has_view_right: the plan's right; playable: that right and this device holding the content's download (POST download records it). */
    JsonObject downloadRight(Req r) {
        boolean right = entitled();
        boolean device = jsonList(userArray("downloads")).stream().anyMatch(d -> str(d, "device_id").equals(r.s("device_id"))
                && str(d, "content_id").equals(r.s("content_id")) && str(d, "content_type").equals(r.s("content_type")));
        return obj("playable", right && device, "has_view_right", right);
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange x) throws IOException {
        // The service's web pages (a WebView's page whose host a test points here, as the setup's terms): a plain page.
        if (x.getRequestURI().getPath().endsWith(".html")) {
            byte[] page = ("<html><body>" + x.getRequestURI().getPath() + "</body></html>").getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            x.sendResponseHeaders(200, page.length);
            try (OutputStream os = x.getResponseBody()) { os.write(page); }
            return;
        }
        int http = 200;
        JsonObject answer;
        try {
            String path = x.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            parseForm(x.getRequestURI().getRawQuery(), p);
            byte[] raw = x.getRequestBody().readAllBytes();
            String ct = x.getRequestHeaders().getFirst("Content-Type");
            JsonObject body = null;
            if (ct != null && ct.contains("json") && raw.length > 0) body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            else parseForm(new String(raw, StandardCharsets.UTF_8), p);
            String auth = x.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("OAuth2 ") ? auth.substring(7) : null;
            synchronized (this) {
                JsonObject maintenance = system().has("maintenance") && system().get("maintenance").isJsonObject() ? system().getAsJsonObject("maintenance") : null;
                if (maintenance != null) {
                    // LbError's form: HTTP 503 whose body has status 503 and a page_tag (maintenance / busy_sorry).
                    http = 503;
                    answer = base(503);
                    for (Map.Entry<String, JsonElement> e : maintenance.entrySet()) answer.add(e.getKey(), e.getValue());
                    if (!answer.has("page_tag")) answer.addProperty("page_tag", "maintenance");
                } else {
                    answer = dispatch(x.getRequestMethod(), path, p, body, token);
                }
            }
        } catch (Fail f) {
            answer = base(f.status);
            answer.add("error", obj("code", f.code, "message", f.getMessage(), "metadata", obj("nickname_changeable_date", str(userObject("profile"), "nickname_changeable_date"))));
        } catch (RuntimeException e) {
            answer = base(500);
            answer.add("error", obj("code", 19999998, "message", String.valueOf(e)));
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(http, out.length);
        try (OutputStream os = x.getResponseBody()) { os.write(out); }
    }

    private JsonObject dispatch(String method, String path, Map<String, String> p, JsonObject body, String token) {
        if (!path.startsWith(PREFIX)) throw new Fail(404, 404, "not an API path: " + path);
        String rest = method + " " + path.substring(PREFIX.length()).replaceAll("/+$", "");
        // A token the data lists as expired answers the code's token error, so the client refreshes and retries once.
        for (JsonElement t : system().has("expired_tokens") ? system().getAsJsonArray("expired_tokens") : new JsonArray())
            if (t.getAsString().equals(token)) throw new Fail(401, 10000301, "token expired");
        injected(rest);
        for (Map.Entry<Pattern, String> e : patterns) {
            Matcher m = e.getKey().matcher(rest);
            if (!m.matches()) continue;
            List<String> args = new ArrayList<>();
            for (int g = 1; g <= m.groupCount(); g++) args.add(m.group(g));
            Object data = routes.get(e.getValue()).handle(new Req(method, args, p, body, token));
            JsonObject answer = base(200);
            if (data instanceof Page) {
                Page pg = (Page) data;
                Req r = new Req(method, args, p, body, token);
                int total = pg.items.size(), limit = r.i("limit", total == 0 ? 1 : total), pageNo = Math.max(1, r.i("page", 1));
                int from = Math.min(total, (pageNo - 1) * limit), to = Math.min(total, from + limit);
                JsonArray items = new JsonArray();
                pg.items.subList(from, to).forEach(items::add);
                if (pg.key == null) answer.add("data", items);
                else {
                    JsonObject d = pg.extra == null ? new JsonObject() : pg.extra.deepCopy();
                    d.add(pg.key, items);
                    answer.add("data", d);
                }
                answer.add("pagination", obj("total", total, "from", total == 0 ? 0 : from + 1, "to", to));
            } else if (data != null) {
                answer.add("data", toJson(data));
            }
            return answer;
        }
        throw new Fail(404, 404, "no such endpoint: " + rest);
    }

    /** Errors the data asks for: system.errors = [{"path": "GET user/profile", "code": n, "status": s, "times": k}]. */
    private void injected(String rest) {
        if (!system().has("errors")) return;
        for (JsonElement e : system().getAsJsonArray("errors")) {
            JsonObject err = e.getAsJsonObject();
            if (!rest.equals(str(err, "path")) && !rest.endsWith(" " + str(err, "path"))) continue;
            if (err.has("times")) {
                if (num(err, "times") <= 0) continue;
                err.addProperty("times", num(err, "times") - 1);
            }
            throw new Fail(err.has("status") ? num(err, "status") : 400, num(err, "code"), str(err, "message"));
        }
    }

    /** The BaseResponse fields every answer carries; a success carries the server's success code 10000000. */
    private JsonObject base(int status) {
        JsonObject season = system().has("current_season") ? system().getAsJsonObject("current_season").deepCopy() : obj("season_id", 0, "season", "", "season_type", "");
        String min = str(system(), "minimum_supported_app_version");
        return obj("status", status, "minimum_supported_app_version", min.isEmpty() ? "5.0.0" : min, "maintenance_text", "",
                "error", obj("code", status == 200 ? 10000000 : 0, "message", ""), "page_tag", "", "title", "", "message", "", "maintenance_flg", 0,
                "current_season", season, "proccess_timems", 0);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
