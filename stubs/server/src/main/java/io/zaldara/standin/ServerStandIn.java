/*
 * Stand-in for the chat service's REST API (v1) and its realtime websocket, which cannot be had here.
 * Start:  cd stubs/server && mvn -q package && java -jar target/server-standin.jar [seed.json] [port]
 * HTTP and socket share http://localhost:8082/ (socket: ws://localhost:8082/websocket/<channels>/ping?auth_token=&tag=&time=).
 * State lives in memory, seeded from seed.json; every answer is computed from it. POST /_visitor/{action}
 * plays the visitor's side of the chat (see README.md).
 */
package io.zaldara.standin;

import com.google.gson.*;
import io.javalin.Javalin;
import io.javalin.http.Context;
import io.javalin.http.HandlerType;
import io.javalin.http.UploadedFile;
import io.javalin.websocket.WsConnectContext;
import io.javalin.websocket.WsContext;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static io.javalin.http.HandlerType.*;

public class ServerStandIn {
    static final Gson G = new Gson();
    static final Object LOCK = new Object();
    static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    static final Set<String> SERVICE = Set.of("assigned", "closed", "delayed", "tag_added", "tag_deleted", "channel_changed", "service");
    static final Set<String> TIMES = Set.of("created", "updated", "delayed_until", "last_update", "session_started", "$last_seen", "edited");
    static final Pattern APPM = Pattern.compile("appm-(\\d+)-(.+)");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSSSS");
    static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    static final Map<String, Sock> socks = new ConcurrentHashMap<>();
    static final Deque<JsonObject> frames = new ArrayDeque<>();
    static final Map<String, byte[]> files = new HashMap<>();
    static final Map<String, JsonObject> tfa = new HashMap<>();
    static final Set<String> zoomCodes = new HashSet<>();
    static JsonObject db;
    static long nextId, frameSeq;
    static String base;

    record Sock(WsContext ctx, Set<String> channels) {}

    static class Err extends RuntimeException {
        final int status; final JsonElement detail;
        Err(int status, String error) { this(status, error, null); }
        Err(int status, String error, JsonElement detail) { super(error); this.status = status; this.detail = detail; }
    }

    interface Open { void handle(Context c) throws Exception; }
    interface Authed { void handle(Context c, JsonObject me) throws Exception; }

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "warn");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("port", 8082);
        base = System.getProperty("base", "http://localhost:" + port + "/");
        String seed = args.length > 0 ? Files.readString(Path.of(args[0]))
                : new String(ServerStandIn.class.getResourceAsStream("/seed.json").readAllBytes(), StandardCharsets.UTF_8);
        db = JsonParser.parseString(seed.replace("{base}", base)).getAsJsonObject();
        relTimes(db, now());
        nextId = db.get("next_id").getAsLong();
        for (JsonObject f : list("files")) files.put(s(f, "id"), s(f, "text").getBytes(StandardCharsets.UTF_8));
        for (JsonObject cv : list("conversations")) scheduleDelay(cv);

        Javalin j = Javalin.create(cfg -> {
            cfg.showJavalinBanner = false;
            cfg.router.ignoreTrailingSlashes = true;
            cfg.jetty.modifyWebSocketServletFactory(f -> f.setIdleTimeout(Duration.ofHours(2)));
        });
        j.exception(Err.class, (e, c) -> json(c, e.status, obj("meta", obj("status", e.status, "error", e.getMessage(),
                "error_message", e.detail != null ? e.detail : new JsonPrimitive(e.getMessage())))));
        j.exception(Exception.class, (e, c) -> json(c, 400, obj("meta", obj("status", 400, "error", "BadRequest", "error_message", String.valueOf(e)))));
        j.before(c -> { if (!c.path().startsWith("/_")) requests.add(c.method() + " " + c.path() + " " + c.queryString() + " " + (c.isMultipart() ? "" : c.body())); });
        routes(j);
        j.ws("/websocket/<channels>", ws -> {
            ws.onConnect(ServerStandIn::wsOpen);
            ws.onClose(c -> socks.remove(c.sessionId()));
            ws.onError(c -> socks.remove(c.sessionId()));
        });
        j.start(port);
        System.out.println("server stand-in on " + base);
    }

    // ---------------------------------------------------------------- routes
    static void routes(Javalin j) {
        // Login paths (no token): password, 2FA code and resend, Google code, password reset.
        open(j, POST, "/auth/appandroidlogin", c -> {
            String tt = c.formParam("tfa_token");
            if (tt != null) {
                JsonObject t = tfa.get(tt);
                if (t == null || now() > lng(t, "expires")) throw new Err(400, "TFATokenExpired");
                if (lng(t, "tries") >= 5) throw new Err(429, "TooManyAttempts");
                JsonObject a = need("admins", s(t, "admin"));
                if (!Objects.equals(c.formParam("tfa_verification_code"), s(a, "tfa_code"))) {
                    t.addProperty("tries", lng(t, "tries") + 1);
                    throw new Err(403, "TFACodeInvalid");
                }
                tfa.remove(tt);
                ok(c, session(a));
                return;
            }
            JsonObject a = one("admins", x -> s(x, "email").equalsIgnoreCase(req(c, "email")));
            // Five wrong passwords in a row lock the account's password login for 10 minutes.
            if (a != null && lng(a, "login_tries") >= 5 && now() - lng(a, "login_failed") < 600) throw new Err(429, "TooManyAttempts");
            if (a == null || !req(c, "password").equals(s(a, "password"))) {
                if (a != null) { a.addProperty("login_tries", lng(a, "login_tries") + 1); a.addProperty("login_failed", now()); }
                throw new Err(400, "WrongEmailOrPassword");
            }
            a.remove("login_tries");
            if (a.has("tfa_code")) {
                String tok = UUID.randomUUID().toString();
                tfa.put(tok, obj("admin", a.get("id"), "tries", 0, "sent", now(), "expires", now() + 600));
                ok(c, obj("tfa_token", tok, "retry_after", 60));
            } else ok(c, session(a));
        });
        open(j, POST, "/auth/send_2fa_code", c -> {
            JsonObject t = tfa.get(req(c, "tfa_token"));
            if (t == null || now() > lng(t, "expires")) throw new Err(400, "TFATokenExpired");
            if (now() - lng(t, "sent") < 60) throw new Err(429, "TooManyRequests");
            t.addProperty("sent", now());
            t.addProperty("tries", 0);
            ok(c, obj("retry_after", 60));
        });
        open(j, POST, "/auth/googleoauth", c -> {
            JsonObject a = one("admins", x -> req(c, "code").equals(s(x, "google_code")));
            if (a == null) throw new Err(400, "InvalidGoogleCode");
            JsonObject d = session(a);
            d.addProperty("new_user", false);
            ok(c, d);
        });
        open(j, POST, "/utils/generatepasswordresettoken", c -> {
            JsonObject a = one("admins", x -> s(x, "email").equalsIgnoreCase(req(c, "email")));
            if (a == null) throw new Err(400, "UserNotFound");
            a.addProperty("reset_token", UUID.randomUUID().toString());
            ok(c, new JsonObject());
        });
        open(j, GET, "/utils/clientsupport", c -> {
            String v = c.queryParam("client_version");
            if (v != null && Long.parseLong(v) < db.get("min_client_version").getAsLong()) throw new Err(426, "ClientVersionUnsupported");
            ok(c, obj("supported", true));
        });

        // Account (django user = admin)
        auth(j, GET, "/djangousers/{id}", (c, me) -> {
            self(c, me);
            JsonArray apps = new JsonArray();
            JsonObject prefs = new JsonObject();
            for (JsonObject a : list("apps")) if (member(me, s(a, "id"))) {
                apps.add(pick(a, "id", "name", "active", "settings"));
                JsonObject p = prefs(me, s(a, "id")).deepCopy();
                p.remove("actual");
                prefs.add(s(a, "id"), p);
            }
            JsonObject d = pick(me, "id", "email", "name", "first_name", "avatar");
            if ("true".equals(c.queryParam("apps"))) d.add("apps", apps);
            d.add("prefs", prefs);
            ok(c, d);
        });
        auth(j, PATCH, "/djangousers/{id}", (c, me) -> {
            self(c, me);
            JsonElement b = JsonParser.parseString(c.body());
            if (b.isJsonPrimitive()) b = JsonParser.parseString(b.getAsString());
            JsonObject res = new JsonObject();
            for (Map.Entry<String, JsonElement> e : b.getAsJsonObject().getAsJsonObject("prefs").entrySet()) {
                int k = e.getKey().lastIndexOf("__");
                if (k < 0 || !member(me, e.getKey().substring(k + 2))) throw new Err(400, "InvalidPref");
                String key = e.getKey().substring(0, k), app = e.getKey().substring(k + 2);
                JsonObject p = prefs(me, app);
                if (key.equals("presence") && !Set.of("online", "offline", "auto").contains(e.getValue().getAsString())) throw new Err(400, "InvalidPresence");
                res = obj("old", p.has(key) ? p.get(key) : "", "new", e.getValue());
                p.add(key, e.getValue());
                p.remove("actual");
                if (key.equals("presence")) pushPresence(me, app);
            }
            ok(c, res);
        });
        auth(j, POST, "/djangousers/{id}/setpresence", (c, me) -> {
            self(c, me);
            String app = req(c, "app"), pr = req(c, "presence");
            if (!member(me, app)) throw new Err(403, "Forbidden");
            JsonObject p = prefs(me, app);
            if (!pr.equals(presence(me, app))) {
                p.addProperty("actual", pr);
                pushPresence(me, app);
            }
            ok(c, obj("presence", pr));
        });
        auth(j, GET, "/djangousers/{id}/check_before_delete", (c, me) -> {
            self(c, me);
            JsonArray forbidden = forbiddenApps(me);
            if (forbidden.size() > 0) throw new Err(400, "AdminIsAppOwner", obj("allow", false, "forbidden_apps", forbidden));
            ok(c, obj("allow", true, "forbidden_apps", forbidden));
        });
        auth(j, DELETE, "/djangousers/{id}", (c, me) -> {
            self(c, me);
            if (!s(me, "password").equals(c.formParam("password"))) throw new Err(400, "Invalid email or password");
            if (forbiddenApps(me).size() > 0) throw new Err(400, "AdminIsAppOwner");
            col("admins").remove(me);
            ok(c, null);
        });
        auth(j, GET, "/djangousers/{id}/integrations", (c, me) -> {
            self(c, me);
            String app = c.attribute("app");
            JsonArray mine = new JsonArray(), active = new JsonArray();
            for (JsonObject i : list("user_integrations")) if (s(i, "django_user").equals(s(me, "id"))) mine.add(pick(i, "id", "type", "created", "django_user"));
            list("integrations").stream().filter(i -> bool(i, "active") && (app == null ? member(me, s(i, "app")) : app.equals(s(i, "app"))))
                    .map(i -> s(i, "type")).distinct().forEach(active::add);
            ok(c, obj("django_user_integrations", mine, "app_active_integrations", active));
        });
        auth(j, POST, "/panel/removeadmin", (c, me) -> {
            JsonObject a = need("admins", req(c, "id"));
            String app = req(c, "app");
            if (!member(me, app)) throw new Err(403, "Forbidden");
            if (Objects.equals(s(need("apps", app), "owner"), s(a, "id"))) throw new Err(400, "AdminIsAppOwner");
            a.getAsJsonArray("apps").remove(new JsonPrimitive(Long.parseLong(app)));
            ok(c, null);
        });
        auth(j, POST, "/django_users/{id}/firebase_token", (c, me) -> {
            self(c, me);
            JsonArray t = arr(me, "push_tokens");
            t.remove(one(t, x -> s(x, "device_id").equals(req(c, "device_id"))));
            t.add(obj("token", req(c, "token"), "device_id", req(c, "device_id"), "debug", c.formParam("debug"), "device_type", c.formParam("device_type")));
            ok(c, null);
        });
        auth(j, DELETE, "/django_users/{id}/firebase_token", (c, me) -> {
            self(c, me);
            JsonObject t = one(arr(me, "push_tokens"), x -> s(x, "token").equals(req(c, "token")));
            if (t == null) throw new Err(404, "TokenNotFound");
            arr(me, "push_tokens").remove(t);
            ok(c, null);
        });
        auth(j, POST, "/utils/logs", (c, me) -> {
            add("logs", obj("admin", me.get("id"), "message_type", c.formParam("message_type"), "message", req(c, "message"), "data", c.formParam("data"), "created", now()));
            ok(c, null);
        });

        // App (workspace) data
        auth(j, GET, "/apps/{app}/extendedinfo", (c, me) -> {
            JsonObject a = app(c, me);
            JsonArray admins = new JsonArray();
            for (JsonObject x : list("admins")) if (member(x, s(a, "id"))) admins.add(adminView(x, s(a, "id")));
            JsonObject d = pick(a, "id", "name", "settings", "block_emails", "block_all_emails");
            d.add("admins", admins);
            // The app asks with billing=false only and still reads the subscription status (AdminRepository.refresh).
            d.add("billing", a.get("billing"));
            ok(c, obj("app", d));
        });
        auth(j, GET, "/knowledgebase/{app}", (c, me) -> {
            JsonObject a = app(c, me);
            if (!a.has("kb")) throw new Err(404, "KnowledgeBaseNotFound");
            JsonObject d = a.getAsJsonObject("kb").deepCopy();
            d.add("app", a.get("id"));
            ok(c, d);
        });
        auth(j, GET, "/apps/{app}/channels", (c, me) -> ok(c, byApp("channels", app(c, me), "id", "type", "name", "read_permission")));
        auth(j, GET, "/apps/{app}/slashcommands", (c, me) -> { app(c, me); ok(c, col("slash_commands")); });
        auth(j, GET, "/apps/{app}/savedreplies", (c, me) -> {
            JsonObject a = app(c, me);
            String q = c.queryParam("search_string");
            JsonArray items = new JsonArray();
            list("saved_replies").stream().filter(r -> eq(r, "app", a))
                    .filter(r -> q == null || (s(r, "header") + " " + s(r, "body")).toLowerCase().contains(q.toLowerCase()))
                    .sorted(Comparator.comparingLong(r -> lng(r, "order"))).forEach(r -> {
                        JsonObject v = r.deepCopy();
                        v.add("body_headline", r.get("body"));
                        v.add("header_headline", r.get("header"));
                        items.add(v);
                    });
            ok(c, obj("count", items.size(), "items", items));
        });
        auth(j, GET, "/apps/{app}/conversationtags", (c, me) -> ok(c, app(c, me).get("conversation_tags")));
        auth(j, DELETE, "/apps/{app}/conversationtags", (c, me) -> {
            JsonObject a = app(c, me);
            String tag = req(c, "tag");
            if (!a.getAsJsonArray("conversation_tags").remove(new JsonPrimitive(tag))) throw new Err(404, "TagNotFound");
            for (JsonObject cv : list("conversations")) if (eq(cv, "app", a)) cv.getAsJsonArray("tags").remove(new JsonPrimitive(tag));
            push("conversation_tag_removed_from_app", s(a, "id"), obj("tag", tag));
            ok(c, null);
        });
        auth(j, GET, "/apps/{app}/tags", (c, me) -> ok(c, obj("tags", byApp("user_tags", app(c, me), "id", "app", "name", "removed"))));
        auth(j, DELETE, "/tags/{id}", (c, me) -> {
            JsonObject t = need("user_tags", c.pathParam("id"));
            if (!member(me, s(t, "app"))) throw new Err(403, "Forbidden");
            col("user_tags").remove(t);
            for (JsonObject u : list("users")) u.getAsJsonArray("tags").remove(t.get("id"));
            ok(c, null);
        });
        auth(j, GET, "/apps/{app}/userpropsmeta", (c, me) -> {
            JsonObject a = app(c, me);
            JsonArray d = new JsonArray();
            list("users").stream().filter(u -> eq(u, "app", a))
                    .flatMap(u -> { Set<String> k = new TreeSet<>(u.getAsJsonObject("props").keySet()); k.addAll(u.getAsJsonObject("props_custom").keySet()); return k.stream(); })
                    .distinct().sorted().forEach(k -> d.add(obj("name", k, "type", "str")));
            ok(c, d);
        });
        auth(j, POST, "/apps/{app}/mutenotifications", (c, me) -> {
            JsonObject a = app(c, me);
            JsonArray m = arr(me, "muted");
            for (String id : req(c, "conversations").split(",")) {
                if (!eq(need("conversations", id), "app", a)) throw new Err(403, "Forbidden");
                if (!m.contains(new JsonPrimitive(id))) m.add(id);
            }
            ok(c, obj("muted", m.size()));
        });
        auth(j, POST, "/apps/{app}/service_events", (c, me) -> {
            JsonObject a = app(c, me);
            add("service_events", obj("app", a.get("id"), "admin", me.get("id"), "event_type", req(c, "event_type"),
                    "event_props", JsonParser.parseString(req(c, "event_props")), "created", now()));
            ok(c, obj("res", list("service_events").size()));
        });
        auth(j, GET, "/apps/{app}/integrations", (c, me) -> {
            JsonObject a = app(c, me);
            String active = c.queryParam("active");
            JsonArray d = new JsonArray();
            list("integrations").stream().filter(i -> eq(i, "app", a) && (active == null || active.equals(s(i, "active"))))
                    .forEach(i -> d.add(pick(i, "id", "name", "type", "settings")));
            ok(c, d);
        });

        // Conversations and parts
        auth(j, GET, "/apps/{app}/conversations", (c, me) -> {
            JsonObject a = app(c, me);
            String closed = c.queryParam("closed"), delayed = c.queryParam("delayed"), tags = c.queryParam("tags"), ch = c.queryParam("channel"),
                    as = c.queryParam("assigned"), inc = c.queryParam("include_not_assigned"), answered = c.queryParam("answered");
            long t = now();
            List<JsonObject> l = list("conversations").stream().filter(x -> eq(x, "app", a))
                    .filter(x -> empty(closed) || closed.equals(s(x, "closed")))
                    .filter(x -> empty(delayed) || Boolean.parseBoolean(delayed) == (lng(x, "delayed_until") > t))
                    .filter(x -> empty(tags) || Arrays.stream(tags.split(",")).anyMatch(g -> x.getAsJsonArray("tags").contains(new JsonPrimitive(g))))
                    .filter(x -> empty(ch) || ch.equals(s(x, "channel")))
                    .filter(x -> empty(as) ? !"false".equals(inc) || s(x, "assignee") != null : as.equals(s(x, "assignee")) || "true".equals(inc) && s(x, "assignee") == null)
                    .filter(x -> empty(answered) || Boolean.parseBoolean(answered) != "reply_user".equals(s(last(parts(x)), "type")))
                    .collect(Collectors.toList());
            page(c, l, null);
        });
        auth(j, GET, "/apps/{app}/searchconversations", (c, me) -> {
            JsonObject a = app(c, me);
            String p = req(c, "pattern").toLowerCase();
            Map<String, JsonObject> found = new HashMap<>();
            for (JsonObject cv : list("conversations")) if (eq(cv, "app", a))
                parts(cv).stream().filter(x -> s(x, "body").toLowerCase().contains(p)).reduce((x, y) -> y).ifPresent(x -> found.put(s(cv, "id"), x));
            page(c, list("conversations").stream().filter(cv -> found.containsKey(s(cv, "id"))).collect(Collectors.toList()), found);
        });
        auth(j, GET, "/users/{id}/conversations", (c, me) -> {
            JsonObject u = visitor(c, me);
            page(c, list("conversations").stream().filter(cv -> eq(cv, "user", u)).collect(Collectors.toList()), null);
        });
        auth(j, GET, "/conversations/{id}", (c, me) -> ok(c, dialog(conv(c, me))));
        auth(j, GET, "/conversations/{id}/parts", (c, me) -> {
            JsonObject cv = conv(c, me);
            List<JsonObject> ps = parts(cv);
            String after = c.queryParam("after");
            int n = c.queryParam("count") == null || Integer.parseInt(c.queryParam("count")) <= 0 ? 20 : Integer.parseInt(c.queryParam("count"));
            int end = ps.size();
            if (!empty(after)) for (int i = 0; i < ps.size(); i++) if (s(ps.get(i), "id").equals(after)) end = i;
            int start = Math.max(0, end - n);
            JsonArray d = new JsonArray();
            ps.subList(start, end).forEach(p -> d.add(part(p)));
            if (empty(after) && ps.stream().anyMatch(p -> !bool(p, "read"))) {
                ps.forEach(p -> p.addProperty("read", true));
                push("conversation_read", s(cv, "app"), obj("id", cv.get("id")));
            }
            ok(c, d, "next_after", start > 0 ? s(ps.get(start), "id") : null, "next_before_position", null);
        });
        auth(j, POST, "/conversations/{id}/reply", (c, me) -> {
            JsonObject cv = conv(c, me);
            String type = c.formParam("type") == null ? "reply_admin" : c.formParam("type");
            if (!Set.of("reply_admin", "note", "article").contains(type)) throw new Err(400, "InvalidType");
            JsonObject p = obj("type", type, "admin", me.get("id"), "body", req(c, "body"), "random_id", c.formParam("random_id"), "sent_via", "app_android");
            if (c.formParam("body_json") != null) p.add("body_json", JsonParser.parseString(c.formParam("body_json")));
            Matcher m = Pattern.compile("(\\d+)\\D*$").matcher(req(c, "body"));
            JsonObject art = type.equals("article") && m.find() ? find("kb_articles", m.group(1)) : null;
            if (art != null) p.add("meta_data", obj("article", s(art, "id"), "name", s(art, "name"), "short_description", s(art, "short_description")));
            autoAssign(cv, c.formParam("auto_assign"), me);
            ok(c, obj("id", addPart(cv, p).get("id")));
        });
        auth(j, POST, "/conversations/{id}/replyfile", (c, me) -> {
            JsonObject cv = conv(c, me);
            UploadedFile f = c.uploadedFile("file");
            if (f == null) throw new Err(400, "FileRequired");
            String name = opt(c, "filename") != null ? opt(c, "filename") : f.filename();
            long id = nextId++;
            byte[] bytes = f.content().readAllBytes();
            files.put(String.valueOf(id), bytes);
            String mime = f.contentType() != null ? f.contentType() : Optional.ofNullable(java.net.URLConnection.guessContentTypeFromName(name)).orElse("application/octet-stream");
            JsonObject at = obj("id", id, "type", mime.startsWith("image/") ? "image" : "file", "filename", name, "mime_type", mime,
                    "url", base + "files/" + id + "/" + java.net.URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20"), "size", bytes.length, "created", now());
            autoAssign(cv, opt(c, "auto_assign"), me);
            JsonObject p = addPart(cv, obj("type", "reply_admin", "admin", me.get("id"), "body", "", "random_id", opt(c, "random_id"), "sent_via", "app_android", "attachments", List.of(at)));
            ok(c, obj("id", p.get("id"), "attachment", at));
        });
        open(j, GET, "/files/{id}/{name}", c -> {
            byte[] b = files.get(c.pathParam("id"));
            if (b == null) throw new Err(404, "FileNotFound");
            String mime = java.net.URLConnection.guessContentTypeFromName(c.pathParam("name"));
            c.contentType(mime != null ? mime : "application/octet-stream").result(b);
        });
        auth(j, POST, "/conversations/{id}/command", (c, me) -> {
            JsonObject cv = conv(c, me);
            String[] w = req(c, "command").trim().split("\\s+", 2);
            String arg = w.length > 1 ? w[1] : "";
            JsonObject cmd = one("slash_commands", x -> s(x, "command").equals(w[0]));
            if (cmd == null) throw new Err(400, "UnknownCommand");
            switch (s(cmd, "type")) {
                case "close" -> close(cv, me);
                case "tag" -> tag(cv, true, arg, me);
                case "assign" -> assign(cv, empty(arg) ? null : need("admins", arg), me);
                case "delay" -> delay(cv, Integer.parseInt(arg.isEmpty() ? "60" : arg), me, null);
                default -> throw new Err(400, "UnknownCommand");
            }
            ok(c, null);
        });
        auth(j, POST, "/conversations/{id}/assign", (c, me) -> {
            JsonObject cv = conv(c, me);
            String to = req(c, "admin");
            JsonObject a = to.isEmpty() ? null : need("admins", to);
            if (a != null && !member(a, s(cv, "app"))) throw new Err(400, "AdminNotInApp");
            assign(cv, a, byAdmin(c, me));
            ok(c, null);
        });
        auth(j, POST, "/conversations/{id}/close", (c, me) -> { close(conv(c, me), byAdmin(c, me)); ok(c, null); });
        auth(j, POST, "/conversations/{id}/delay", (c, me) -> {
            JsonObject cv = conv(c, me);
            int min = Integer.parseInt(req(c, "delay_for"));
            if (min <= 0) throw new Err(400, "InvalidDelay");
            delay(cv, min, me, c.formParam("random_id"));
            ok(c, obj("delayed_until", cv.get("delayed_until")));
        });
        auth(j, POST, "/conversations/{id}/tag", (c, me) -> {
            JsonObject cv = conv(c, me);
            tag(cv, "add".equals(req(c, "action")), req(c, "tag"), byAdmin(c, me));
            ok(c, cv.get("tags"));
        });
        auth(j, PUT, "/conversations/{id}/channel", (c, me) -> {
            JsonObject cv = conv(c, me);
            String ch = req(c, "channel");
            JsonObject chan = ch.isEmpty() ? null : need("channels", ch);
            if (chan != null && !eq(chan, "app", need("apps", s(cv, "app")))) throw new Err(400, "ChannelNotInApp");
            cv.add("channel", chan == null ? JsonNull.INSTANCE : chan.get("id"));
            addPart(cv, obj("type", "channel_changed", "admin", me.get("id"), "body", "", "channel", chan == null ? null : chan.get("id"), "random_id", c.queryParam("random_id")));
            ok(c, null);
        });
        auth(j, POST, "/conversations/{id}/settyping", (c, me) -> {
            JsonObject cv = conv(c, me);
            push("conversation_typing", s(cv, "app"), obj("conversation", s(cv, "id"), "admin", adminView(byAdmin(c, me), s(cv, "app")), "body", c.formParam("body")));
            ok(c, null);
        });
        auth(j, POST, "/conversations/{id}/send_to_email", (c, me) -> {
            JsonObject cv = conv(c, me), a = need("apps", s(cv, "app"));
            String to = req(c, "recipient_type");
            if (to.equals("user")) {
                if (bool(a, "block_emails") || bool(a, "block_all_emails")) throw new Err(400, "EmailBlockedError");
                if (empty(s(need("users", s(cv, "user")).getAsJsonObject("props"), "$email"))) throw new Err(400, "MessageCannotBeDelivered");
            } else if (!to.equals("admin")) throw new Err(400, "InvalidRecipientType");
            add("sent_emails", obj("conversation", cv.get("id"), "recipient_type", to, "admin", me.get("id"), "created", now()));
            ok(c, null);
        });
        auth(j, PUT, "/conversationparts/{id}", (c, me) -> {
            JsonObject p = ownPart(c, me);
            p.addProperty("body", req(c, "body"));
            p.addProperty("edited", now());
            changed(p);
            ok(c, null);
        });
        auth(j, DELETE, "/conversationparts/{id}", (c, me) -> {
            JsonObject p = ownPart(c, me);
            p.addProperty("removed", now());
            changed(p);
            ok(c, null);
        });
        auth(j, GET, "/messages/{id}", (c, me) -> ok(c, pick(mine(need("messages", c.pathParam("id")), me), "id", "app", "name", "body", "subject", "message_type", "type")));
        auth(j, GET, "/inboundemails/{id}", (c, me) -> ok(c, obj("inbound_email", mine(need("inbound_emails", c.pathParam("id")), me))));

        // Visitors
        auth(j, GET, "/users/{id}", (c, me) -> {
            JsonObject u = visitor(c, me);
            ok(c, user(u, k -> "true".equals(c.queryParam(k))));
        });
        auth(j, POST, "/users/{id}/setproperties", (c, me) -> {
            JsonObject u = visitor(c, me);
            for (JsonElement e : JsonParser.parseString(req(c, "operations")).getAsJsonArray()) {
                JsonObject op = e.getAsJsonObject();
                String k = s(op, "key");
                JsonObject target = u.getAsJsonObject(k.startsWith("$") ? "props" : "props_custom");
                switch (s(op, "op")) {
                    case "update_or_create", "set_once" -> target.add(k, op.get("value"));
                    case "delete" -> target.remove(k);
                    default -> throw new Err(400, "InvalidOperation");
                }
            }
            ok(c, null);
        });
        auth(j, POST, "/users/{id}/ban", (c, me) -> {
            JsonObject u = visitor(c, me);
            u.getAsJsonObject("props").addProperty("$banned", Boolean.parseBoolean(req(c, "value")));
            ok(c, null);
        });
        auth(j, POST, "/users/{id}/addnote", (c, me) -> {
            JsonObject u = visitor(c, me);
            if (req(c, "body").isBlank()) throw new Err(400, "EmptyNote");
            JsonObject n = obj("id", nextId++, "created", now(), "body", req(c, "body"), "admin_id", me.get("id"));
            arr(u, "notes").add(n);
            ok(c, obj("id", n.get("id")));
        });
        auth(j, DELETE, "/notes/{id}", (c, me) -> {
            for (JsonObject u : list("users")) {
                JsonObject n = one(arr(u, "notes"), x -> s(x, "id").equals(c.pathParam("id")));
                if (n != null && member(me, s(u, "app"))) { arr(u, "notes").remove(n); ok(c, null); return; }
            }
            throw new Err(404, "NotFound");
        });
        auth(j, PUT, "/users/{id}/tags", (c, me) -> {
            JsonObject u = visitor(c, me);
            JsonArray named = new JsonArray();
            for (JsonElement e : JsonParser.parseString(req(c, "tags")).getAsJsonArray()) {
                String name = e.getAsString().replace("\"", "").trim();
                if (name.isEmpty()) throw new Err(400, "EmptyTag");
                JsonObject t = one("user_tags", x -> s(x, "app").equals(s(u, "app")) && s(x, "name").equals(name));
                if (t == null) t = add("user_tags", obj("app", u.get("app"), "name", name, "removed", false));
                if (!arr(u, "tags").contains(t.get("id"))) arr(u, "tags").add(t.get("id"));
                named.add(obj("id", t.get("id"), "name", name, "user_id", s(u, "id")));
            }
            ok(c, obj("tags", named));
        });
        auth(j, DELETE, "/users/{id}/tags", (c, me) -> {
            JsonObject u = visitor(c, me);
            for (JsonElement e : JsonParser.parseString(req(c, "tags")).getAsJsonArray())
                arr(u, "tags").remove(new JsonPrimitive(Long.parseLong(e.getAsString().replace("\"", ""))));
            ok(c, null);
        });
        auth(j, GET, "/users/{id}/signature", (c, me) -> {
            JsonObject u = visitor(c, me);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(s(need("apps", s(u, "app")), "secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String msg = s(u, "id") + "|" + req(c, "additional_signed_values") + "|" + req(c, "external_service");
            ok(c, obj("user_signature", HexFormat.of().formatHex(mac.doFinal(msg.getBytes(StandardCharsets.UTF_8)))));
        });

        // Knowledge base
        auth(j, GET, "/knowledgebase/{app}/categories", (c, me) -> {
            JsonObject a = app(c, me);
            JsonArray d = new JsonArray();
            for (JsonObject k : list("kb_categories")) if (eq(k, "app", a)) {
                JsonObject v = k.deepCopy();
                if ("true".equals(c.queryParam("include_articles_counter")))
                    v.addProperty("articles_counter", list("kb_articles").stream().filter(x -> eq(x, "category", k)).count());
                d.add(v);
            }
            ok(c, d);
        });
        auth(j, GET, "/knowledgebase/{app}/articles", (c, me) -> {
            JsonObject a = app(c, me);
            String cat = c.queryParam("category");
            JsonArray d = new JsonArray();
            list("kb_articles").stream().filter(x -> eq(x, "app", a) && (cat == null || cat.equals(s(x, "category")))).forEach(d::add);
            ok(c, d);
        });
        auth(j, GET, "/knowledgebase/{app}/articles/{id}", (c, me) -> {
            JsonObject x = need("kb_articles", c.pathParam("id"));
            if (!eq(x, "app", app(c, me))) throw new Err(404, "NotFound");
            ok(c, x);
        });
        auth(j, GET, "/knowledgebase/{app}/search", (c, me) -> {
            JsonObject a = app(c, me);
            String p = req(c, "pattern").toLowerCase();
            JsonArray d = new JsonArray();
            for (JsonObject x : list("kb_articles")) {
                String text = (s(x, "name") + " " + s(x, "content").replaceAll("<[^>]*>", "")), low = text.toLowerCase();
                int i = low.indexOf(p);
                if (!eq(x, "app", a) || i < 0) continue;
                JsonObject v = x.deepCopy();
                if ("true".equals(c.queryParam("include_quote"))) v.addProperty("quote", text.substring(Math.max(0, i - 40), Math.min(text.length(), i + p.length() + 40)));
                d.add(v);
            }
            ok(c, d);
        });

        // Per-admin integrations (Calendly, Zoom)
        auth(j, POST, "/integrations/djangousers", (c, me) -> {
            String type = req(c, "type");
            JsonObject st = JsonParser.parseString(req(c, "settings")).getAsJsonObject();
            if (type.equals("calendly") ? empty(s(st, "calendly_api_key")) : !type.equals("zoom") || !zoomCodes.remove(String.valueOf(s(st, "code"))))
                throw new Err(400, "InvalidIntegrationSettings");
            col("user_integrations").remove(one("user_integrations", x -> eq(x, "django_user", me) && s(x, "type").equals(type)));
            JsonObject i = add("user_integrations", obj("type", type, "created", now(), "django_user", me.get("id"), "settings", st));
            ok(c, pick(i, "id", "type", "created", "django_user"));
        });
        auth(j, DELETE, "/integrations/djangousers/{id}", (c, me) -> { col("user_integrations").remove(userIntegration(c, me, null)); ok(c, null); });
        auth(j, GET, "/integrations/djangousers/{id}/calendly/event_types", (c, me) -> {
            String key = s(userIntegration(c, me, "calendly").getAsJsonObject("settings"), "calendly_api_key");
            if (one("calendly_accounts", x -> s(x, "api_key").equals(key)) == null) throw new Err(401, "CalendlyUnauthorized");
            JsonArray d = new JsonArray();
            list("calendly_event_types").stream().filter(e -> c.queryParam("active") == null || s(e.getAsJsonObject("attributes"), "active").equals(c.queryParam("active"))).forEach(d::add);
            ok(c, d);
        });
        auth(j, POST, "/integrations/djangousers/{id}/zoom/create_meeting", (c, me) -> {
            userIntegration(c, me, "zoom");
            long id = 80000000000L + nextId++;
            String pw = Long.toString(id % 1000000, 36);
            JsonObject m = obj("uuid", UUID.randomUUID().toString(), "id", id, "host_id", "host-" + s(me, "id"), "topic", req(c, "topic"), "type", 1,
                    "status", "waiting", "timezone", "UTC", "created_at", LocalDateTime.now().toString(), "start_url", base + "zoom/s/" + id,
                    "join_url", base + "zoom/j/" + id + "?pwd=" + pw, "password", pw, "h323_password", pw, "pstn_password", pw, "encrypted_password", pw);
            ok(c, obj("part_external_id", "zoom-" + id, "meeting", m));
        });
        auth(j, GET, "/integrations/{id}/zoom/oauth_login_url", (c, me) -> {
            JsonObject i = need("integrations", c.pathParam("id"));
            if (!s(i, "type").equals("zoom") || !member(me, s(i, "app"))) throw new Err(400, "NotZoomIntegration");
            ok(c, obj("url", base + "zoom/oauth?integration=" + s(i, "id") + "&app=" + req(c, "app")));
        });
        open(j, GET, "/zoom/oauth", c -> {
            String code = UUID.randomUUID().toString().replace("-", "");
            zoomCodes.add(code);
            c.redirect(base + "zoom/oauth/done?code=" + code);
        });
        open(j, GET, "/zoom/oauth/done", c -> c.html("<html><body>Zoom account connected.</body></html>"));

        // The requests the app has sent, one line each ("METHOD path query body"), for tests.
        open(j, GET, "/_requests", c -> c.result(String.join("\n", requests)));

        // The visitor's side of the chat, for tests: makes the server push frames as a real visitor would.
        open(j, POST, "/_visitor/{action}", c -> {
            String act = c.pathParam("action");
            JsonObject cv = c.formParam("conversation") == null ? null : need("conversations", c.formParam("conversation"));
            JsonObject u = cv != null ? need("users", s(cv, "user")) : c.formParam("app") == null ? need("users", req(c, "user"))
                    : add("users", obj("app", need("apps", c.formParam("app")).get("id"), "presence", "online", "removed", false, "timezone_offset", 0,
                    "props", obj("$name", "New visitor"), "props_custom", new JsonObject(), "segments", new JsonArray(), "tags", new JsonArray(), "notes", new JsonArray()));
            String app = s(u, "app");
            switch (act) {
                case "reply" -> {
                    if (cv == null) throw new Err(400, "conversation required");
                    cv.addProperty("closed", false);
                    if (lng(cv, "delayed_until") > now()) finishDelay(cv);
                    ok(c, obj("id", addPart(cv, obj("type", "reply_user", "user", u.get("id"), "body", req(c, "body"), "read", false, "sent_via", "web")).get("id")));
                }
                case "typing" -> {
                    push("conversation_typing", app, obj("conversation", s(cv, "id"), "user", s(u, "id"), "body", c.formParam("body")));
                    ok(c, null);
                }
                case "start" -> {
                    JsonObject n = add("conversations", obj("app", u.get("app"), "user", u.get("id"), "assignee", null, "channel", null,
                            "tags", new JsonArray(), "closed", false, "replied", true, "type", "chat"));
                    for (String k : List.of("external_service", "external_id")) if (c.formParam(k) != null) n.addProperty(k, c.formParam(k));
                    addPart(n, obj("type", "reply_user", "user", u.get("id"), "body", req(c, "body"), "read", false, "first", true, "sent_via", "web"), false);
                    push("conversation_started_user", app, dialog(n));
                    ok(c, obj("id", n.get("id")));
                }
                case "presence" -> {
                    u.addProperty("presence", req(c, "presence"));
                    push("user_presence_changed", app, G.toJsonTree(List.of(obj("user", s(u, "id"), "presence", s(u, "presence")))));
                    ok(c, null);
                }
                case "remove" -> {
                    col("users").remove(u);
                    for (JsonObject x : list("conversations")) if (eq(x, "user", u)) {
                        col("conversations").remove(x);
                        list("parts").stream().filter(p -> eq(p, "conversation", x)).forEach(col("parts")::remove);
                    }
                    push("users_removed", app, obj("users", List.of(s(u, "id"))));
                    ok(c, null);
                }
                default -> throw new Err(404, "UnknownAction");
            }
        });
    }

    // ---------------------------------------------------------------- state changes
    static JsonObject addPart(JsonObject cv, JsonObject p) { return addPart(cv, p, true); }

    static JsonObject addPart(JsonObject cv, JsonObject p, boolean pushIt) {
        p.add("conversation", cv.get("id"));
        p.addProperty("created", now());
        if (!p.has("read")) p.addProperty("read", true);
        add("parts", p);
        cv.addProperty("last_update", now());
        if (pushIt) {
            JsonObject f = part(p);
            if (!f.has("random_id") || f.get("random_id").isJsonNull()) f.addProperty("random_id", s(p, "id"));
            f.addProperty("conversation_admin_unread_count", unread(cv));
            push("conversation_reply", s(cv, "app"), f);
        }
        return p;
    }

    static void changed(JsonObject p) {
        JsonObject cv = need("conversations", s(p, "conversation"));
        JsonObject f = part(p);
        f.addProperty("random_id", s(p, "random_id") != null ? s(p, "random_id") : s(p, "id"));
        push("conversation_reply_changed", s(cv, "app"), f);
    }

    static void assign(JsonObject cv, JsonObject to, JsonObject by) {
        cv.add("assignee", to == null ? JsonNull.INSTANCE : to.get("id"));
        addPart(cv, obj("type", "assigned", "admin", by.get("id"), "body", "", "assignee", to == null ? null : to.get("id")));
        push("conversation_assigned", s(cv, "app"), obj("conversation", s(cv, "id"), "assignee", to == null ? null : adminView(to, s(cv, "app"))));
    }

    static void autoAssign(JsonObject cv, String adminId, JsonObject me) {
        if (!empty(adminId) && s(cv, "assignee") == null) assign(cv, need("admins", adminId), me);
    }

    static void close(JsonObject cv, JsonObject by) {
        if (bool(cv, "closed")) throw new Err(400, "AlreadyClosed");
        cv.addProperty("closed", true);
        addPart(cv, obj("type", "closed", "admin", by.get("id"), "body", ""));
    }

    static void tag(JsonObject cv, boolean add, String tag, JsonObject by) {
        JsonArray tags = cv.getAsJsonArray("tags");
        JsonPrimitive t = new JsonPrimitive(tag);
        if (tag.isBlank() || add == tags.contains(t)) throw new Err(400, add ? "TagAlreadyAdded" : "TagNotFound");
        if (add) {
            tags.add(t);
            JsonArray dict = need("apps", s(cv, "app")).getAsJsonArray("conversation_tags");
            if (!dict.contains(t)) dict.add(t);
        } else tags.remove(t);
        addPart(cv, obj("type", add ? "tag_added" : "tag_deleted", "admin", by.get("id"), "body", "", "tag", tag));
    }

    static void delay(JsonObject cv, int minutes, JsonObject by, String randomId) {
        long until = now() + minutes * 60L;
        cv.addProperty("delayed_until", until);
        addPart(cv, obj("type", "delayed", "admin", by.get("id"), "body", "", "random_id", randomId, "meta_data", obj("delayed_until", until)));
        push("conversation_delayed", s(cv, "app"), obj("conversation", obj("id", s(cv, "id"), "delayed_until", until)));
        scheduleDelay(cv);
    }

    static void scheduleDelay(JsonObject cv) {
        long until = lng(cv, "delayed_until");
        if (until > now()) timer.schedule(() -> { synchronized (LOCK) { if (lng(cv, "delayed_until") == until) finishDelay(cv); } },
                until - now(), TimeUnit.SECONDS);
    }

    static void finishDelay(JsonObject cv) {
        cv.addProperty("delayed_until", now());
        cv.addProperty("last_update", now());
        push("conversation_delay_finished", s(cv, "app"), obj("conversations", List.of(obj("id", s(cv, "id")))));
    }

    static void pushPresence(JsonObject a, String app) {
        push("admin_presence_changed", app, G.toJsonTree(List.of(obj("admin", s(a, "id"), "presence", presence(a, app), "presence_pref_changed", s(prefs(a, app), "presence")))));
    }

    // ---------------------------------------------------------------- realtime socket
    static void wsOpen(WsConnectContext c) {
        synchronized (LOCK) {
            JsonObject a = one("admins", x -> s(x, "token").equals(c.queryParam("auth_token")));
            if (a == null) { c.closeSession(4001, "InvalidAuthToken"); return; }
            Set<String> chans = Arrays.stream(c.pathParam("channels").split("/"))
                    .filter(ch -> ch.indexOf('.') < 0 || member(a, ch.substring(ch.lastIndexOf('.') + 1))).collect(Collectors.toSet());
            socks.put(c.sessionId(), new Sock(c, chans));
            long tag = c.queryParam("tag") != null && c.queryParam("tag").matches("\\d+") ? Long.parseLong(c.queryParam("tag")) : Long.MAX_VALUE;
            for (JsonObject f : frames) if (Long.parseLong(s(f, "tag")) > tag && chans.contains(s(f, "channel"))) c.send(f.toString());
        }
    }

    static void push(String type, String app, JsonElement message) {
        JsonObject f = obj("tag", String.valueOf(++frameSeq), "time", TIME.format(LocalDateTime.now()), "channel", type + "." + app, "message", message);
        frames.addLast(f);
        if (frames.size() > 500) frames.removeFirst();
        String text = f.toString(), ch = type + "." + app;
        for (Sock k : socks.values()) if (k.channels().contains(ch)) try { k.ctx().send(text); } catch (Exception e) { socks.remove(k.ctx().sessionId()); }
    }

    // ---------------------------------------------------------------- views
    static JsonObject dialog(JsonObject cv) { return dialog(cv, null); }

    static JsonObject dialog(JsonObject cv, JsonObject found) {
        String app = s(cv, "app");
        JsonObject d = pick(cv, "id", "app", "tags", "closed", "replied", "type", "message", "external_id", "external_service", "delayed_until");
        d.add("user", user(need("users", s(cv, "user")), k -> true));
        d.add("assignee", s(cv, "assignee") == null ? JsonNull.INSTANCE : adminView(find("admins", s(cv, "assignee")), app));
        JsonObject ch = s(cv, "channel") == null ? null : find("channels", s(cv, "channel"));
        d.add("channel", ch == null ? JsonNull.INSTANCE : pick(ch, "id", "name", "type"));
        List<JsonObject> ps = parts(cv);
        JsonObject last = last(ps);
        if (found != null) d.add("found_part", part(found));
        else {
            d.add("important_part_last", part(ps.stream().filter(p -> !SERVICE.contains(s(p, "type"))).reduce((x, y) -> y).orElse(last)));
            d.add("part_last", part(last));
        }
        d.add("reply_last", obj("type", s(last, "type"), "created", last.get("created")));
        ps.stream().filter(p -> s(p, "type").equals("reply_user")).reduce((x, y) -> y).ifPresent(p -> d.add("last_user_reply_time", p.get("created")));
        int lastAdmin = -1;
        for (int i = 0; i < ps.size(); i++) if (s(ps.get(i), "type").equals("reply_admin")) lastAdmin = i;
        d.addProperty("not_answered_admin_replies", (int) ps.subList(lastAdmin + 1, ps.size()).stream().filter(p -> s(p, "type").equals("reply_user")).count());
        d.addProperty("last_update", cv.has("last_update") ? lng(cv, "last_update") : lng(last, "created"));
        d.addProperty("parts_count", ps.size());
        d.addProperty("admin_unread_count", String.valueOf(unread(cv)));
        d.addProperty("read", unread(cv) == 0);
        return d;
    }

    static JsonObject part(JsonObject p) {
        JsonObject v = p.deepCopy(), cv = need("conversations", s(p, "conversation"));
        String app = s(cv, "app");
        v.remove("admin");
        v.remove("user");
        v.add("from", p.has("admin") ? adminView(find("admins", s(p, "admin")), app) : p.get("user"));
        if (p.has("assignee")) v.add("assignee", s(p, "assignee") == null ? JsonNull.INSTANCE : adminView(find("admins", s(p, "assignee")), app));
        if (p.has("channel") && s(p, "channel") != null) {
            JsonObject ch = find("channels", s(p, "channel"));
            v.add("channel", ch == null ? JsonNull.INSTANCE : pick(ch, "id", "name"));
        }
        return v;
    }

    static JsonObject adminView(JsonObject a, String app) {
        if (a == null) return obj("id", 0, "name", "Deleted admin", "avatar", "", "type", "admin", "presence", "offline");
        JsonObject v = pick(a, "id", "name", "avatar", "email", "email_from", "name_internal", "permissions", "type");
        v.addProperty("presence", presence(a, app));
        return v;
    }

    /** The admin's current presence in an app: the last setpresence, else the chosen one ("auto" counts as online). */
    static String presence(JsonObject a, String app) {
        JsonObject p = prefs(a, app);
        String v = p.has("actual") ? s(p, "actual") : s(p, "presence");
        return "auto".equals(v) ? "online" : v;
    }

    static JsonObject user(JsonObject u, Predicate<String> inc) {
        JsonObject v = pick(u, "id", "app", "user_id", "presence", "removed", "timezone_offset", "props");
        v.addProperty("map_url", "");
        for (String k : List.of("props_custom", "presence_details")) if (inc.test(k) && u.has(k)) v.add(k, u.get(k));
        if (inc.test("notes")) {
            JsonArray n = new JsonArray();
            for (JsonElement e : arr(u, "notes")) { JsonObject x = e.getAsJsonObject().deepCopy(); x.add("user_id", u.get("id")); n.add(x); }
            v.add("notes", n);
        }
        if (inc.test("segments")) {
            JsonArray n = new JsonArray();
            for (JsonElement e : arr(u, "segments")) n.add(pick(need("segments", e.getAsString()), "id", "name", "app", "filters"));
            v.add("segments", n);
        }
        if (inc.test("tags")) {
            JsonArray n = new JsonArray();
            for (JsonElement e : arr(u, "tags")) n.add(obj("id", e, "name", s(need("user_tags", e.getAsString()), "name"), "user_id", s(u, "id")));
            v.add("tags", n);
        }
        return v;
    }

    static void page(Context c, List<JsonObject> l, Map<String, JsonObject> found) {
        l.sort(Comparator.comparingLong((JsonObject x) -> x.has("last_update") ? lng(x, "last_update") : lng(last(parts(x)), "created"))
                .thenComparingLong(x -> lng(x, "id")).reversed());
        int from = 0, n = c.queryParam("count") != null ? Integer.parseInt(c.queryParam("count")) : 20;
        String after = c.queryParam("after");
        if (!empty(after)) for (int i = 0; i < l.size(); i++) if (s(l.get(i), "id").equals(after)) from = i + 1;
        List<JsonObject> sub = l.subList(Math.min(from, l.size()), Math.min(from + n, l.size()));
        JsonArray d = new JsonArray();
        sub.forEach(x -> d.add(dialog(x, found == null ? null : found.get(s(x, "id")))));
        ok(c, d, "next_after", from + n < l.size() ? s(last(sub), "id") : null);
    }

    static JsonObject session(JsonObject a) {
        return obj("auth_token", s(a, "token"), "django_user", pick(a, "id", "email", "name", "first_name", "avatar", "skype", "telephone"));
    }

    // ---------------------------------------------------------------- access checks
    static JsonObject me(Context c) {
        String t = c.queryParam("auth_token");
        if (empty(t)) throw new Err(401, "AuthTokenRequired");
        Matcher m = APPM.matcher(t);
        String app = m.matches() ? m.group(1) : null, tok = m.matches() ? m.group(2) : t;
        JsonObject a = one("admins", x -> tok.equals(s(x, "token")));
        if (a == null) throw new Err(401, "InvalidAuthToken");
        if (app != null && !member(a, app)) throw new Err(403, "Forbidden");
        c.attribute("app", app);
        return a;
    }

    static boolean member(JsonObject admin, String app) { return arr(admin, "apps").contains(new JsonPrimitive(Long.parseLong(app))); }

    static void self(Context c, JsonObject me) { if (!c.pathParam("id").equals(s(me, "id"))) throw new Err(403, "Forbidden"); }

    static JsonObject app(Context c, JsonObject me) {
        JsonObject a = need("apps", c.pathParam("app"));
        if (!member(me, s(a, "id"))) throw new Err(403, "Forbidden");
        return a;
    }

    static JsonObject mine(JsonObject x, JsonObject me) {
        if (!member(me, s(x, "app"))) throw new Err(403, "Forbidden");
        return x;
    }

    static JsonObject conv(Context c, JsonObject me) { return mine(need("conversations", c.pathParam("id")), me); }

    static JsonObject visitor(Context c, JsonObject me) { return mine(need("users", c.pathParam("id")), me); }

    static JsonObject byAdmin(Context c, JsonObject me) {
        String f = c.formParam("from_admin");
        return empty(f) ? me : need("admins", f);
    }

    static JsonObject ownPart(Context c, JsonObject me) {
        JsonObject p = need("parts", c.pathParam("id"));
        String app = opt(c, "app");
        if (!s(need("conversations", s(p, "conversation")), "app").equals(app) || !member(me, app)) throw new Err(403, "Forbidden");
        if (!s(me, "id").equals(s(p, "admin")) || p.has("removed")) throw new Err(403, "NotYourPart");
        return p;
    }

    static JsonObject userIntegration(Context c, JsonObject me, String type) {
        JsonObject i = need("user_integrations", c.pathParam("id"));
        if (!eq(i, "django_user", me) || type != null && !type.equals(s(i, "type"))) throw new Err(403, "Forbidden");
        return i;
    }

    static JsonArray forbiddenApps(JsonObject me) {
        JsonArray r = new JsonArray();
        for (JsonObject a : list("apps")) if (s(me, "id").equals(s(a, "owner"))) r.add(pick(a, "id", "name"));
        return r;
    }

    // ---------------------------------------------------------------- store and JSON helpers
    static void open(Javalin j, HandlerType t, String path, Open h) {
        j.addHttpHandler(t, path, c -> { synchronized (LOCK) { h.handle(c); } });
    }

    static void auth(Javalin j, HandlerType t, String path, Authed h) {
        j.addHttpHandler(t, path, c -> { synchronized (LOCK) { h.handle(c, me(c)); } });
    }

    static JsonArray col(String n) {
        if (!db.has(n)) db.add(n, new JsonArray());
        return db.getAsJsonArray(n);
    }

    static List<JsonObject> list(String n) {
        List<JsonObject> l = new ArrayList<>();
        col(n).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    static JsonObject one(String n, Predicate<JsonObject> p) { return one(col(n), p); }

    static JsonObject one(JsonArray a, Predicate<JsonObject> p) {
        for (JsonElement e : a) if (p.test(e.getAsJsonObject())) return e.getAsJsonObject();
        return null;
    }

    static JsonObject find(String n, String id) { return id == null ? null : one(n, x -> id.equals(s(x, "id"))); }

    static JsonObject need(String n, String id) {
        JsonObject o = find(n, id);
        if (o == null) throw new Err(404, "NotFound");
        return o;
    }

    static JsonObject add(String n, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", nextId++);
        col(n).add(o);
        return o;
    }

    static JsonArray byApp(String n, JsonObject app, String... keys) {
        JsonArray r = new JsonArray();
        for (JsonObject x : list(n)) if (eq(x, "app", app)) r.add(pick(x, keys));
        return r;
    }

    static List<JsonObject> parts(JsonObject cv) {
        List<JsonObject> l = list("parts");
        l.removeIf(p -> !eq(p, "conversation", cv));
        l.sort(Comparator.comparingLong((JsonObject p) -> lng(p, "created")).thenComparingLong(p -> lng(p, "id")));
        return l;
    }

    static int unread(JsonObject cv) { return (int) parts(cv).stream().filter(p -> !bool(p, "read")).count(); }

    static JsonObject prefs(JsonObject a, String app) {
        JsonObject p = a.getAsJsonObject("prefs");
        if (!p.has(app)) p.add(app, obj("presence", "offline"));
        return p.getAsJsonObject(app);
    }

    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || o.get(k).isJsonNull()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    /** True when o[key] is the id of ref. */
    static boolean eq(JsonObject o, String key, JsonObject ref) { return Objects.equals(s(o, key), s(ref, "id")); }

    static <T> T last(List<T> l) { return l.get(l.size() - 1); }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long lng(JsonObject o, String k) { return s(o, k) == null ? 0 : o.get(k).getAsLong(); }

    static boolean bool(JsonObject o, String k) { return s(o, k) != null && o.get(k).getAsBoolean(); }

    static boolean empty(String s) { return s == null || s.isEmpty(); }

    /** A form field, else a query parameter of that name. */
    static String opt(Context c, String k) { return c.formParam(k) != null ? c.formParam(k) : c.queryParam(k); }

    static String req(Context c, String k) {
        String v = opt(c, k);
        if (v == null) throw new Err(400, "MissingParameter:" + k);
        return v;
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) if (o.has(k)) r.add(k, o.get(k).deepCopy());
        return r;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] == null ? JsonNull.INSTANCE : kv[i + 1] instanceof JsonElement e ? e : G.toJsonTree(kv[i + 1]));
        return o;
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    static void relTimes(JsonElement e, long t0) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> relTimes(x, t0));
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            JsonElement v = x.getValue();
            if (TIMES.contains(x.getKey()) && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && Math.abs(v.getAsLong()) < 1_000_000_000L)
                x.setValue(x.getKey().equals("$last_seen") // the app reads this one as a local date-time text
                        ? new JsonPrimitive(LocalDateTime.ofEpochSecond(t0 + v.getAsLong(), 0, java.time.ZoneOffset.UTC).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME))
                        : new JsonPrimitive(t0 + v.getAsLong()));
            else relTimes(v, t0);
        }
    }

    static void ok(Context c, JsonElement data, Object... meta) {
        JsonObject m = obj(meta);
        m.addProperty("status", 200);
        JsonObject body = obj("meta", m);
        if (data != null) body.add("data", data);
        json(c, 200, body);
    }

    static void json(Context c, int status, JsonElement body) {
        c.status(status).contentType("application/json; charset=utf-8").result(body.toString());
    }
}
