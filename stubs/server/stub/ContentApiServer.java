package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the content API server and its sign-in service, on 127.0.0.1. A path /a/b answers
 * stubs/data/a/b.json, with {base} replaced by this server's base URL: GET /frontdoor is the
 * front-door document, whose links point back here. A file holding a JSON array is a list: asked
 * with no parameters it is answered whole; with parameters, a page at a time ({"data": [...],
 * "next": url}; page and size; q keeps the items whose name contains it, sort orders them by a
 * field, "-field" backwards; any other parameter keeps the items whose field has that value). /a/b/ID
 * answers the list's item with that id, and /images/NAME.png?w=W&r=16x9 a plain picture.
 * /show-pages/ID is computed from the shows and videos: the show, its seasons, its latest episodes
 * (a page, with the next one's link) and a preview; /more-shows/ID pages the shows that share a
 * genre with it. /streams/ID is a video's or live stream's stream (403 for one marked authenticated while
 * no provider is signed in, 500 for one in {@link #failing}), /ping/ID?playerTime=T answers when to ping next and records the call, /beacons/... records the call. A DELETE of /a/b/ID takes
 * that item out of the list /a/b while the server runs (the user's my-videos list). A path ending
 * .html answers that page of stubs/data. /config is the app's configuration, with its roadblock
 * only while {@link #roadblock} is set. /authorize
 * redirects to the redirect_uri with a new token, the state it was given and, for an affiliate_id,
 * that provider's sign-in; /logout answers true. Run it alone with
 * `java -cp <gson.jar> stubs/server/stub/ContentApiServer.java [port]` (0 or nothing: any free port).
 */
public class ContentApiServer {

    public static final Path DATA = Paths.get("stubs", "data");
    public static final int PAGE_SIZE = 50;

    public final HttpServer server;
    public final String baseUrl;
    /** Seconds between pings of a playing stream. */
    public static final double PING_INTERVAL = 30;
    /** Whether a TV provider's sign-in is open: authorize opens it, logout ends it. */
    public volatile boolean signedIn;
    /** The beacon URLs called, in the order they came. */
    public final List<String> beaconsCalled = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The ping URLs called, in the order they came. */
    public final List<String> pingsCalled = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Whether the app's configuration (/config) has its roadblock; without it, none. */
    public volatile boolean roadblock;
    /** The ids whose stream (/streams/ID) fails with a server error (500). */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();
    /** The item paths (/a/b/ID) deleted while the server runs: their lists no longer hold them. */
    public final Set<String> removed = ConcurrentHashMap.newKeySet();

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
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (exchange.getRequestMethod().equals("DELETE")) {
            removed.add(path);
            send(exchange, 200, "true");
        } else if (path.equals("/authorize")) {
            authorize(exchange, query);
        } else if (path.equals("/logout")) {
            signedIn = false;
            send(exchange, 200, "true");
        } else if (path.startsWith("/streams/")) {
            JsonArray playable = read("/videos").getAsJsonArray();
            playable.addAll(read("/livestreams").getAsJsonArray());
            JsonElement video = find(playable, path.substring(path.lastIndexOf('/') + 1));
            if (video == null) {
                send(exchange, 404, "{\"error\":\"not found\"}");
            } else if (failing.contains(video.getAsJsonObject().get("id").getAsString())) {
                send(exchange, 500, "{\"error\":\"server error\"}");
            } else if (video.getAsJsonObject().has("authenticated") && !signedIn) {
                send(exchange, 403, "{\"error\":\"forbidden\"}");
            } else {
                send(exchange, 200, stream(video.getAsJsonObject().get("id").getAsString()).toString());
            }
        } else if (path.startsWith("/more-episodes/")) {
            send(exchange, 200, moreEpisodes(path.substring(path.lastIndexOf('/') + 1)).toString());
        } else if (path.startsWith("/beacons/")) {
            beaconsCalled.add(exchange.getRequestURI().toString());
            send(exchange, 200, "{}");
        } else if (path.startsWith("/ping/")) {
            pingsCalled.add(exchange.getRequestURI().toString());
            double playerTime = Double.parseDouble(query.getOrDefault("playerTime", "0"));
            String id = path.substring(path.lastIndexOf('/') + 1);
            JsonObject answer = new JsonObject();
            answer.addProperty("next_time", playerTime + PING_INTERVAL);
            if (isLive(id)) {
                // A live stream learns its ad breaks from the pings.
                JsonObject ads = new JsonObject();
                ads.add("breaks", adBreaks(id));
                answer.add("ads", ads);
            }
            send(exchange, 200, answer.toString());
        } else if (path.endsWith(".html")) {
            String page = text(path.substring(1));
            if (page == null) {
                send(exchange, 404, "{\"error\":\"not found\"}");
            } else {
                send(exchange, 200, page, "text/html");
            }
        } else if (path.equals("/config")) {
            JsonObject config = read(path).getAsJsonObject();
            if (!roadblock) {
                config.remove("roadblock");
            }
            send(exchange, 200, config.toString());
        } else if (path.startsWith("/images/")) {
            image(exchange, path, Integer.parseInt(query.getOrDefault("w", "160")), query.getOrDefault("r", "16x9"));
        } else if (path.startsWith("/show-pages/") || path.startsWith("/more-shows/")) {
            JsonArray shows = read("/shows").getAsJsonArray();
            JsonElement show = find(shows, path.substring(path.lastIndexOf('/') + 1));
            if (show == null) {
                send(exchange, 404, "{\"error\":\"not found\"}");
            } else {
                send(exchange, 200, (path.startsWith("/show-pages/") ? showPage(show.getAsJsonObject())
                        : moreShows(show.getAsJsonObject(), shows, query)).toString());
            }
        } else {
            JsonElement document = read(path);
            if (document == null) {
                JsonElement list = read(path.substring(0, path.lastIndexOf('/')));
                document = list != null && list.isJsonArray() ? find(list.getAsJsonArray(), path.substring(path.lastIndexOf('/') + 1)) : null;
            } else if (document.isJsonArray() && !query.isEmpty()) {
                document = page(path, document.getAsJsonArray(), query);
            }
            if (document == null) {
                send(exchange, 404, "{\"error\":\"not found\"}");
            } else {
                send(exchange, 200, document.toString());
            }
        }
    }

    /** The document stored for a path, or null; a list without the items deleted from it. */
    public JsonElement read(String path) throws IOException {
        String text = path.length() < 2 ? null : text(path.substring(1) + ".json");
        if (text == null) {
            return null;
        }
        JsonElement document = JsonParser.parseString(text);
        if (document.isJsonArray()) {
            document.getAsJsonArray().asList().removeIf(item -> item.isJsonObject() && item.getAsJsonObject().has("id")
                    && removed.contains(path + "/" + item.getAsJsonObject().get("id").getAsString()));
        }
        return document;
    }

    /** The text of a file under stubs/data, with {base} replaced by this server's base URL, or null. */
    public String text(String relativePath) throws IOException {
        Path file = DATA.resolve(relativePath).normalize();
        if (!file.startsWith(DATA) || !Files.isRegularFile(file)) {
            return null;
        }
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{base}", baseUrl);
    }

    public static JsonElement find(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (item.isJsonObject() && item.getAsJsonObject().has("id") && item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }

    public JsonObject page(String path, JsonArray items, Map<String, String> query) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement item : items) {
            if (matches(item.getAsJsonObject(), query)) {
                matching.add(item.getAsJsonObject());
            }
        }
        String sort = query.get("sort");
        if (sort != null) {
            String field = sort.replace("-", "");
            Comparator<JsonObject> order = Comparator.comparing(item -> item.get(field).getAsString());
            matching.sort(sort.startsWith("-") ? order.reversed() : order);
        }
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int size = Integer.parseInt(query.getOrDefault("size", String.valueOf(PAGE_SIZE)));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, matching.size()); i++) {
            data.add(matching.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        if (page * size < matching.size()) {
            query.put("page", String.valueOf(page + 1));
            StringBuilder next = new StringBuilder(baseUrl).append(path).append('?');
            query.forEach((key, value) -> next.append(encode(key)).append('=').append(encode(value)).append('&'));
            answer.addProperty("next", next.substring(0, next.length() - 1));
        }
        return answer;
    }

    public static boolean matches(JsonObject item, Map<String, String> query) {
        for (Map.Entry<String, String> parameter : query.entrySet()) {
            String key = parameter.getKey();
            String value = parameter.getValue();
            if (key.equals("q")) {
                if (!item.get("name").getAsString().toLowerCase().contains(value.toLowerCase())) {
                    return false;
                }
            } else if (!key.equals("page") && !key.equals("size") && !key.equals("sort")) {
                JsonElement field = item.get(key);
                boolean has = field != null && (field.isJsonArray() ? field.getAsJsonArray().contains(new JsonPrimitive(value))
                        : field.getAsString().equals(value));
                if (!has) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A video's stream: its media, a session, its ad breaks (a live stream's come with its pings), the
     * beacons that the ad's impression, quartiles and completion and each viewed span call, and the
     * ping URL.
     */
    public JsonObject stream(String id) throws IOException {
        String beacons = baseUrl + "/beacons/" + id + "/";
        JsonObject stream = JsonParser.parseString("{\"sessionId\":\"" + UUID.randomUUID() + "\",\"ssdaiStreamUrl\":\"" + baseUrl + "/media/" + id
                + ".m3u8\",\"videoViewBeaconUrl\":\"" + beacons + "view?s={seconds}\",\"vendorAttributes\":{\"upLynk\":{\"pingUrl\":\"" + baseUrl + "/ping/" + id + "\"}}}").getAsJsonObject();
        stream.add("adBreaks", isLive(id) ? new JsonArray() : adBreaks(id));
        return stream;
    }

    public boolean isLive(String id) throws IOException {
        return find(read("/livestreams").getAsJsonArray(), id) != null;
    }

    /** The stream's one ad break, of one ad, a minute into the stream. */
    public JsonArray adBreaks(String id) {
        String beacons = baseUrl + "/beacons/" + id + "/";
        JsonObject ad = JsonParser.parseString("{\"indexInAdBreak\":0,\"duration\":15,\"fwAdId\":\"ad-" + id + "\",\"fwCreativeId\":\"creative-" + id + "\"}").getAsJsonObject();
        for (String event : new String[]{"impression", "firstQuartile", "midpoint", "thirdQuartile", "completion"}) {
            ad.add(event + "Beacons", JsonParser.parseString("[{\"url\":\"" + beacons + event + "\"}]"));
        }
        JsonObject adBreak = JsonParser.parseString("{\"startTime\":60,\"duration\":15,\"type\":\"midroll\",\"impressionBeacons\":[{\"url\":\""
                + beacons + "break\"}]}").getAsJsonObject();
        JsonArray ads = new JsonArray();
        ads.add(ad);
        adBreak.add("ads", ads);
        JsonArray adBreaks = new JsonArray();
        adBreaks.add(adBreak);
        return adBreaks;
    }

    /** The episodes of the video's show that come after it, in season and episode order. */
    public JsonObject moreEpisodes(String id) throws IOException {
        JsonArray videos = read("/videos").getAsJsonArray();
        JsonObject video = find(videos, id).getAsJsonObject();
        Comparator<JsonObject> order = Comparator.comparing((JsonObject item) -> item.get("seasonNumber").getAsInt()).thenComparing(item -> item.get("episodeNumber").getAsInt());
        JsonArray items = new JsonArray();
        List<JsonObject> later = new ArrayList<>();
        for (JsonElement other : videos) {
            if (other.getAsJsonObject().get("showId").equals(video.get("showId")) && order.compare(other.getAsJsonObject(), video) > 0) {
                later.add(other.getAsJsonObject());
            }
        }
        later.sort(order);
        for (JsonObject item : later) {
            JsonObject entry = new JsonObject();
            entry.add("item", item);
            items.add(entry);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** A show's page: the show, its seasons, a page of its latest episodes, a preview, more shows. */
    public JsonObject showPage(JsonObject show) throws IOException {
        String id = show.get("id").getAsString();
        JsonArray videos = read("/videos").getAsJsonArray();
        JsonObject page = new JsonObject();
        page.add("show", show);
        JsonArray seasons = new JsonArray();
        for (JsonElement video : videos) {
            String season = video.getAsJsonObject().get("seasonNumber").getAsString();
            if (video.getAsJsonObject().get("showId").getAsString().equals(id) && find(seasons, id + "-s" + season) == null) {
                seasons.add(JsonParser.parseString("{\"id\":\"" + id + "-s" + season + "\",\"name\":\"Season " + season
                        + "\",\"links\":[{\"rel\":\"episodes\",\"href\":\"" + baseUrl + "/videos?showId=" + id + "&seasonNumber=" + season + "&size=2\"}]}"));
            }
        }
        page.add("seasons", seasons);
        Map<String, String> latest = new LinkedHashMap<>();
        latest.put("showId", id);
        latest.put("sort", "-published");
        latest.put("size", "2");
        page.add("episodes", embedded(page("/videos", videos, latest)));
        page.add("preview", page.getAsJsonObject("episodes").getAsJsonArray("items").get(0));
        page.add("moreshows", JsonParser.parseString("{\"links\":[{\"rel\":\"self\",\"href\":\"" + baseUrl + "/more-shows/" + id + "?size=2\"}]}"));
        return page;
    }

    /** A page of the shows that share a genre with the show. */
    public JsonObject moreShows(JsonObject show, JsonArray shows, Map<String, String> query) {
        JsonArray alike = new JsonArray();
        for (JsonElement other : shows) {
            JsonArray genres = other.getAsJsonObject().getAsJsonArray("genres");
            boolean shares = false;
            for (JsonElement genre : show.getAsJsonArray("genres")) {
                shares |= genres.contains(genre);
            }
            if (shares && !other.equals(show)) {
                alike.add(other);
            }
        }
        return embedded(page("/more-shows/" + show.get("id").getAsString(), alike, query));
    }

    /** A list page as a document embeds it: {"items": [...], "pagination": {"next": url}}. */
    public static JsonObject embedded(JsonObject listPage) {
        JsonObject document = new JsonObject();
        document.add("items", listPage.get("data"));
        JsonObject pagination = new JsonObject();
        pagination.add("next", listPage.get("next"));
        document.add("pagination", pagination);
        return document;
    }

    /** A picture of one colour, of the given width and ratio ("16x9"), its colour taken from its name. */
    public static void image(HttpExchange exchange, String path, int width, String ratio) throws IOException {
        String[] sides = ratio.split("x");
        BufferedImage image = new BufferedImage(width, width * Integer.parseInt(sides[1]) / Integer.parseInt(sides[0]), BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f)));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** Signs in at once: a new token for the given state, the provider's when an affiliate_id is given. */
    public void authorize(HttpExchange exchange, Map<String, String> query) throws IOException {
        String affiliateId = query.get("affiliate_id");
        StringBuilder fragment = new StringBuilder("#access_token=").append(UUID.randomUUID())
                .append("&state=").append(encode(query.getOrDefault("state", "")))
                .append("&token_type=bearer&expires_in=3600");
        if (affiliateId != null) {
            signedIn = true;
            fragment.append("&affiliate_id=").append(encode(affiliateId)).append("&uuid=user-").append(encode(affiliateId))
                    .append("&hba_status=false&auth_session=86400");
        }
        exchange.getResponseHeaders().set("Location", query.get("redirect_uri") + fragment);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    public static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    public static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    public static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, body, "application/json");
    }

    public static void send(HttpExchange exchange, int status, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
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
