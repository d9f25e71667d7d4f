// Backend stand-in (the real servers can't be had): one small HTTP server that answers the app's
// POST /<service>-server/<controller>/<action> calls from a JSON store filled from seed files, the admin
// routes (/__admin/put|reply|route|journal|reset) or the static methods below. Generic rules by action name,
// no business logic; login is a plain stand-in for the sign-in service. Every app request is journaled.
// It also stands in for Aliyun OSS: a PUT stores the object under its key (the path), a GET of /<key> serves it back.
package standin;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public final class StandIn {

    public static final int DEFAULT_PORT = 18100;
    /** Collection of sign-in accounts: {account, password, companyId, userLogging{…}}. */
    public static final String ACCOUNTS = "standin/account";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern ACTION = Pattern.compile("^/([^/]+)-server/([^/]+)/([^/]+)$");

    private static final Map<String, JsonArray> collections = new LinkedHashMap<>();
    /** Per-path table: {data} a stored reply, {code, message} a failure, {list, collection, extra, new} for the rules. */
    private static final Map<String, JsonObject> routes = new HashMap<>();
    private static final List<JsonObject> journal = new ArrayList<>();
    /** Issued token -> account record. */
    private static final Map<String, JsonObject> tokens = new HashMap<>();
    /** Uploaded objects by key, e.g. "img/….jpg". */
    private static final Map<String, byte[]> objects = new HashMap<>();
    private static String privateKey;
    private static HttpServer server;
    private static ExecutorService executor;

    private StandIn() {
    }

    /** Args: [port] [seed folder]; the seed folder is also read from -Dstandin.seed (default stubs/standin/seed). */
    public static void main(String[] args) throws IOException {
        if (args.length > 1) {
            System.setProperty("standin.seed", args[1]);
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("backend stand-in on http://127.0.0.1:" + port);
    }

    public static synchronized void start(int port) throws IOException {
        stop();
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", StandIn::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Empties the store, the per-path table, the journal and the tokens, then loads the seed files again. */
    public static synchronized void reset() throws IOException {
        collections.clear();
        routes.clear();
        journal.clear();
        tokens.clear();
        objects.clear();
        File[] files = new File(System.getProperty("standin.seed", "stubs/standin/seed")).listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            if (seed.has("privateKey")) {
                privateKey = seed.get("privateKey").getAsString();
            }
            if (seed.has("collections")) {
                for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("collections").entrySet()) {
                    put(e.getKey(), e.getValue().toString());
                }
            }
            if (seed.has("routes")) {
                for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("routes").entrySet()) {
                    routes.put(e.getKey(), e.getValue().getAsJsonObject());
                }
            }
        }
    }

    /** Adds records (a JSON object or array) to a collection such as "sell/basicPack"; a record with a known id replaces it. */
    public static synchronized void put(String collectionPath, String json) {
        JsonElement element = JsonParser.parseString(json);
        JsonArray records = collection(collectionPath);
        for (JsonElement item : element.isJsonArray() ? element.getAsJsonArray() : single(element)) {
            JsonObject record = item.getAsJsonObject().deepCopy();
            if (!record.has("id") || record.get("id").isJsonNull()) {
                record.addProperty("id", nextId(records));
            }
            JsonObject old = find(records, record.get("id"));
            if (old != null) {
                records.remove(old);
            }
            records.add(record);
        }
    }

    /** Stores the reply data for one path (e.g. "/system-server/common/getSystemTime"); null removes it. */
    public static synchronized void reply(String path, String json) {
        if (json == null) {
            routes.remove(path);
        } else {
            JsonObject route = new JsonObject();
            route.add("data", JsonParser.parseString(json));
            routes.put(path, route);
        }
    }

    /** Sets the per-path table entry, e.g. {"list":"units"}, {"code":12124,"message":"…"}; null removes it. */
    public static synchronized void route(String path, String json) {
        if (json == null) {
            routes.remove(path);
        } else {
            routes.put(path, JsonParser.parseString(json).getAsJsonObject());
        }
    }

    /** A copy of a collection's records. */
    public static synchronized JsonArray records(String collectionPath) {
        return collection(collectionPath).deepCopy();
    }

    /** What the app sent, oldest first: {path, headers{name: value}, body}. */
    public static synchronized List<JsonObject> journal() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject entry : journal) {
            copy.add(entry.deepCopy());
        }
        return copy;
    }

    /** The bytes of an uploaded object, or null. */
    public static synchronized byte[] object(String key) {
        return objects.get(key);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] raw = readAll(exchange.getRequestBody());
        String key = exchange.getRequestURI().toString().replaceFirst("^/+", "");   // "//img/…" would parse as a host
        // A GET for a key that was never uploaded falls through to the JSON handling below and
        // gets an HTTP 200 JSON envelope, where OSS answers 404 NoSuchKey.
        if (exchange.getRequestMethod().equals("PUT") || exchange.getRequestMethod().equals("GET") && object(key) != null) {
            object(exchange, key, raw);
            return;
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonElement reply;
        try {
            synchronized (StandIn.class) {
                reply = path.startsWith("/__admin/") ? admin(path, exchange.getRequestURI().getRawQuery(), raw)
                        : answer(path, exchange, parseBody(raw, contentType));
            }
        } catch (RuntimeException e) {
            reply = envelope(500, e.toString(), JsonNull.INSTANCE);
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonElement admin(String path, String query, byte[] raw) throws RuntimeException {
        String target = null;
        if (query != null && query.startsWith("path=")) {
            try {
                target = URLDecoder.decode(query.substring(5), "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        String body = new String(raw, StandardCharsets.UTF_8);
        switch (path) {
            case "/__admin/put":
                put(target, body);
                break;
            case "/__admin/reply":
                reply(target, body.isEmpty() ? null : body);
                break;
            case "/__admin/route":
                route(target, body.isEmpty() ? null : body);
                break;
            case "/__admin/journal":
                return GSON.toJsonTree(journal);
            case "/__admin/reset":
                try {
                    reset();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                break;
            default:
                throw new IllegalArgumentException("unknown admin route " + path);
        }
        return new JsonObject();
    }

    /** OSS PutObject (the SDK sends //<key> to an IP endpoint) stores the body, journaled with its size; a GET returns it. */
    private static void object(HttpExchange exchange, String key, byte[] raw) throws IOException {
        byte[] out = new byte[0];
        synchronized (StandIn.class) {
            if (exchange.getRequestMethod().equals("PUT")) {
                objects.put(key, raw);
                JsonObject size = new JsonObject();
                size.addProperty("size", raw.length);
                log("/" + key, exchange, size);
                // The ETag is the hex of a Java array hash of the body, not the content MD5 in
                // upper-case hex that OSS returns for a simple upload.
                exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(raw)) + "\"");
            } else {
                out = objects.get(key);
            }
        }
        exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void log(String path, HttpExchange exchange, JsonElement body) {
        JsonObject entry = new JsonObject();
        entry.addProperty("path", path);
        JsonObject headers = new JsonObject();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.addProperty(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        entry.add("headers", headers);
        entry.add("body", body);
        journal.add(entry);
    }

    private static JsonElement answer(String path, HttpExchange exchange, JsonElement body) {
        log(path, exchange, body);
        JsonObject in = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        JsonObject route = routes.containsKey(path) ? routes.get(path) : new JsonObject();
        if (route.has("code")) {
            int code = route.get("code").getAsInt();
            return envelope(code, route.has("message") ? route.get("message").getAsString() : "", route.has("data") ? route.get("data") : JsonNull.INSTANCE);
        }
        if (route.has("data")) {
            return envelope(200, "操作成功", route.get("data"));
        }
        switch (path) {
            case "/system-server/user/userLogging":
                return login(in);
            case "/system-server/user/replaceToken":
                return ok(replaceToken(in));
            case "/system-server/company/getAllCompanyByAccount":
                return ok(companiesOf(in));
            case "/system-server/common/getOssAccessKey":
                return ok(ossAccessKey());
            case "/system-server/common/getOssUrl":
                return ossUrl(in, exchange.getRequestHeaders().getFirst("Host"));
            case "/system-server/company/getCompany":
                JsonObject account = tokens.get(exchange.getRequestHeaders().getFirst("token"));
                return ok(orNull(account == null ? null : find(collection("system/company"), account.get("companyId"))));
            default:
                break;
        }
        Matcher m = ACTION.matcher(path);
        if (!m.matches()) {
            return ok(JsonNull.INSTANCE);
        }
        String controller = m.group(2);
        String action = m.group(3);
        JsonArray records = collection(route.has("collection") ? route.get("collection").getAsString() : m.group(1) + "/" + controller);
        String listField = route.has("list") ? route.get("list").getAsString() : controller + "s";
        boolean paged = action.contains("Page"); // get…Page and get…PageBy…
        if (action.startsWith("get") && (paged || action.startsWith("getAll") || action.contains("History"))) {
            JsonArray found = new JsonArray();
            for (JsonElement record : records) {
                if (matches(record.getAsJsonObject(), in)) {
                    found.add(record);
                }
            }
            JsonObject data = new JsonObject();
            if (paged) {
                int size = number(in.get("pageSize"), 20);
                int from = Math.max(0, (number(in.get("pageNumber"), 1) - 1) * size);
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(found.size(), from + size); i++) {
                    page.add(found.get(i));
                }
                data.addProperty("total", found.size());
                data.add(listField, page);
            } else {
                data.add(listField, found);
            }
            if (route.has("extra")) {
                for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("extra").entrySet()) {
                    data.add(e.getKey(), e.getValue());
                }
            }
            return ok(data);
        }
        if (action.startsWith("get") && action.endsWith("ById")) {
            return ok(orNull(find(records, in.get("id"))));
        }
        if (action.startsWith("get") && action.contains("By") && !action.contains("All") && !in.has("id")) {
            JsonObject found = first(records, in);
            // a block not saved yet reads as a new one under the keys the app asked with
            return ok(found != null || !action.endsWith("ByTypeAndDataIdAndItemId") ? orNull(found) : in);
        }
        if (action.startsWith("merge")) { // a test-item block: the one with its id, else with its type, dataId and itemId
            JsonObject key = new JsonObject();
            for (String field : new String[]{"type", "dataId", "itemId"}) {
                key.add(field, in.has(field) ? in.get(field) : JsonNull.INSTANCE);
            }
            JsonObject block = in.has("id") && !in.get("id").isJsonNull() ? find(records, in.get("id")) : first(records, key);
            if (block == null) {
                block = new JsonObject();
                block.addProperty("id", nextId(records));
                records.add(block);
            }
            patch(block, in);
            return ok(block);
        }
        if (action.startsWith("add") && find(records, in.get("id")) == null) {
            JsonObject record = in.deepCopy();
            record.addProperty("id", nextId(records));
            JsonObject first = new JsonObject();
            first.addProperty("status", 0);
            first.addProperty("checkStatus", 0);
            if (route.has("new")) {
                route.getAsJsonObject("new").entrySet().forEach(e -> first.add(e.getKey(), e.getValue()));
            }
            for (Map.Entry<String, JsonElement> e : first.entrySet()) { // a new record starts in its first state
                if (!record.has(e.getKey())) {
                    record.add(e.getKey(), e.getValue());
                }
            }
            records.add(record);
            return ok(record);
        }
        if (action.startsWith("del")) {
            List<JsonElement> ids = new ArrayList<>();
            if (in.has("id")) {
                ids.add(in.get("id"));
            }
            if (in.has("ids") && in.get("ids").isJsonArray()) {
                in.getAsJsonArray("ids").forEach(ids::add);
            }
            for (JsonElement id : ids) {
                JsonObject record = find(records, id);
                if (record != null) {
                    records.remove(record);
                }
            }
            return ok(JsonNull.INSTANCE);
        }
        // up…/update… and any other action: the body applied as a patch to the record with its id
        JsonObject record = find(records, in.get("id"));
        if (record != null) {
            patch(record, in);
        }
        return ok(orNull(record));
    }

    /** Applies every body field but the id to the record. */
    private static void patch(JsonObject record, JsonObject in) {
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (!e.getKey().equals("id")) {
                record.add(e.getKey(), e.getValue());
            }
        }
    }

    /** Checks the RSA-encrypted password against the account held in the data; returns its UserLogging with a fresh token. */
    private static JsonObject login(JsonObject in) {
        for (JsonElement item : collection(ACCOUNTS)) {
            JsonObject account = item.getAsJsonObject();
            if (same(account.get("account"), in.get("account")) && (!in.has("companyId") || same(account.get("companyId"), in.get("companyId")))
                    && account.get("password").getAsString().equals(decrypt(in.get("password")))) {
                return ok(issueToken(account));
            }
        }
        return envelope(12117, "账号或密码错误", JsonNull.INSTANCE);
    }

    private static JsonElement replaceToken(JsonObject in) {
        JsonObject account = in.has("token") ? tokens.remove(in.get("token").getAsString()) : null;
        return account == null ? JsonNull.INSTANCE : issueToken(account);
    }

    private static JsonObject issueToken(JsonObject account) {
        JsonObject logging = account.getAsJsonObject("userLogging").deepCopy();
        String token = UUID.randomUUID().toString().replace("-", "");
        logging.addProperty("token", token);
        tokens.put(token, account);
        return logging;
    }

    /** The companies the account may sign in to: {companys:[…]} from the "system/company" collection. */
    private static JsonObject companiesOf(JsonObject in) {
        JsonArray found = new JsonArray();
        for (JsonElement account : collection(ACCOUNTS)) {
            if (same(account.getAsJsonObject().get("account"), in.get("account"))) {
                JsonObject company = find(collection("system/company"), account.getAsJsonObject().get("companyId"));
                if (company != null && !found.contains(company)) {
                    found.add(company);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("companys", found);
        return data;
    }

    /** Temporary OSS credentials (STS stand-in), valid for an hour; the object store takes any. */
    private static JsonObject ossAccessKey() {
        JsonObject key = new JsonObject();
        key.addProperty("tempAk", "STS.standin");
        key.addProperty("tempSk", UUID.randomUUID().toString());
        key.addProperty("securityToken", UUID.randomUUID().toString());
        key.addProperty("expiration", Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString());
        return key;
    }

    /** {url}: where this server serves the uploaded object whose key is filePath. */
    private static JsonObject ossUrl(JsonObject in, String host) {
        if (!in.has("filePath") || !objects.containsKey(in.get("filePath").getAsString())) {
            return envelope(404, "文件不存在", JsonNull.INSTANCE);
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", "http://" + host + "/" + in.get("filePath").getAsString());
        return ok(data);
    }

    private static String decrypt(JsonElement password) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(password.getAsString())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each primitive body field that the record also has must be equal (as text); keyword must occur in a text field.
     * Empty values and -1 (the app's 全部 tab) don't filter.
     */
    private static boolean matches(JsonObject record, JsonObject in) {
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            String key = e.getKey();
            if (key.equals("pageNumber") || key.equals("pageSize") || !e.getValue().isJsonPrimitive() || e.getValue().getAsString().isEmpty()
                    || text(e.getValue()).equals("-1")) {
                continue;
            }
            if (key.equals("keyword")) {
                boolean hit = false;
                for (Map.Entry<String, JsonElement> f : record.entrySet()) {
                    hit |= f.getValue().isJsonPrimitive() && f.getValue().getAsString().contains(e.getValue().getAsString());
                }
                if (!hit) {
                    return false;
                }
            } else if (record.has(key) && !same(record.get(key), e.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(JsonElement a, JsonElement b) {
        return a != null && b != null && a.isJsonPrimitive() && b.isJsonPrimitive() && text(a).equals(text(b));
    }

    /** Text of a primitive; 12 and 12.0 and "12" read alike. */
    private static String text(JsonElement e) {
        String s = e.getAsString();
        return s.endsWith(".0") && e.getAsJsonPrimitive().isNumber() ? s.substring(0, s.length() - 2) : s;
    }

    private static JsonObject find(JsonArray records, JsonElement id) {
        for (JsonElement record : records) {
            if (same(record.getAsJsonObject().get("id"), id)) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    /** The first record that holds every primitive body field (one at least) with an equal value, or null. */
    private static JsonObject first(JsonArray records, JsonObject in) {
        for (JsonElement item : records) {
            int all = 0;
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    all = all >= 0 && same(item.getAsJsonObject().get(e.getKey()), e.getValue()) ? all + 1 : -1;
                }
            }
            if (all > 0) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static long nextId(JsonArray records) {
        long max = 0;
        for (JsonElement record : records) {
            JsonElement id = record.getAsJsonObject().get("id");
            if (id != null && id.isJsonPrimitive()) {
                try {
                    max = Math.max(max, Long.parseLong(text(id)));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return max + 1;
    }

    private static JsonArray collection(String path) {
        return collections.computeIfAbsent(path, p -> new JsonArray());
    }

    private static int number(JsonElement e, int fallback) {
        try {
            return e == null || e.isJsonNull() ? fallback : Integer.parseInt(text(e));
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static JsonElement orNull(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }

    private static JsonObject ok(JsonElement data) {
        return envelope(200, "操作成功", data);
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("success", code == 200);
        reply.addProperty("message", message);
        reply.add("data", data);
        return reply;
    }

    /** JSON as JSON, an empty body as null, multipart as {field: value | {file, size}}, anything else as text. */
    private static JsonElement parseBody(byte[] raw, String contentType) {
        String text = new String(raw, StandardCharsets.UTF_8);
        if (contentType != null && contentType.startsWith("multipart/")) {
            JsonObject fields = new JsonObject();
            String all = new String(raw, StandardCharsets.ISO_8859_1);
            String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : all.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find()) {
                    continue;
                }
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
                if (file.find()) {
                    JsonObject f = new JsonObject();
                    f.addProperty("file", file.group(1));
                    f.addProperty("size", value.length());
                    fields.add(name.group(1), f);
                } else {
                    fields.addProperty(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            return fields;
        }
        if (text.trim().isEmpty()) {
            return JsonNull.INSTANCE;
        }
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return new JsonPrimitive(text);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
