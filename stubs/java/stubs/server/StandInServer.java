/*
 * Stand-in HTTPS server for the outside services the app calls, which can't be had here: the
 * school portal (portal.example), the YouTube Data API (www.googleapis.com), YouTube thumbnails
 * (img.youtube.com) and Amazon S3 in path style (s3.ap-south-1.amazonaws.com). It routes by the
 * Host header and the path, answers from the data files in stubs/data, and records payment
 * requests, orders, payment results and mails in standin-records.log beside the key store
 * (emptied at each start).
 * Run: java -cp target/classes stubs.server.StandInServer <port> <keystore.p12> [data folder]
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.*;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    static Path data, log;
    static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    static final Set<String> paymentRequests = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws Exception {
        data = Paths.get(args.length > 2 ? args[2] : "stubs/data");
        log = Paths.get(args[1]).toAbsolutePath().resolveSibling("standin-records.log");
        Files.deleteIfExists(log);
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(args[1]))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", StandInServer::handle);
        server.start();
        System.out.println("Stand-in server listening on port " + args[0]);
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            if (host.equals("portal.example")) portal(ex, path, p);
            else if (host.equals("www.googleapis.com") && path.equals("/youtube/v3/videos")) youtube(ex, p);
            else if (host.equals("img.youtube.com")) thumbnail(ex, path);
            else if (host.equals("s3.ap-south-1.amazonaws.com")) s3(ex, p);
            else notFound(ex);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    static void portal(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        if (path.startsWith("/uploaded/document/")) {
            file(ex, data.resolve("files/document"), path.substring("/uploaded/document/".length()));
            return;
        }
        Map<String, Object> student = find(list("students.json"), "id", p.get("studentid"));
        Object answer;
        switch (path) {
            case "/admin/json/getprofile.php":
                answer = student == null ? result("No student found.") : pick(student, "id", "name", "email", "mobileno", "iamkey", "iamsecret");
                break;
            case "/admin/json/awssetting.php":
                answer = student == null ? result("No student found.") : student.get("storage");
                break;
            case "/admin/json/getsubjects.php":
                answer = orNoData(list("subjects.json").stream()
                        .filter(s -> student != null && ((List<?>) student.get("subjects")).contains(s.get("id"))).collect(Collectors.toList()));
                break;
            case "/admin/json/getdocument.php":
                // id "-2" asks for every subject of the student, otherwise only subjectid's documents
                answer = orNoData(list("documents.json").stream()
                        .filter(d -> student != null && ((List<?>) student.get("subjects")).contains(d.get("subjectid")))
                        .filter(d -> "-2".equals(p.get("id")) || d.get("subjectid").equals(p.get("subjectid"))).collect(Collectors.toList()));
                break;
            case "/paymentgateway/instamojo/access_token.php":
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.add(token);
                send(ex, 200, "text/plain; charset=UTF-8", token.getBytes(UTF_8));
                return;
            case "/paymentgateway/instamojo/payment_request.php":
                if (!tokenValid(ex, p)) {
                    answer = result("Invalid token");
                    break;
                }
                String id = UUID.randomUUID().toString().replace("-", "");
                paymentRequests.add(id);
                record("payment_request.php " + id, p);
                answer = Map.of("id", id);
                break;
            case "/paymentgateway/instamojo/create_order.php":
                if (!tokenValid(ex, p)) {
                    answer = result("Invalid token");
                } else if (!paymentRequests.contains(p.getOrDefault("id", ""))) {
                    answer = result("Invalid payment request id");
                } else {
                    String order = UUID.randomUUID().toString();
                    record("create_order.php " + order, p);
                    answer = Map.of("order_id", order);
                }
                break;
            case "/admin/json/sendpaymentmail.php":
                record("sendpaymentmail.php", p);
                answer = result("1".equals(p.get("status")) ? "Payment Success." : "Payment Failed.");
                break;
            case "/admin/json/insertmail.php":
                if (Arrays.asList("studentid", "id", "subject", "message").stream().anyMatch(k -> p.getOrDefault(k, "").trim().isEmpty())) {
                    answer = result("Mail not sent: every field is required.");
                } else {
                    record("insertmail.php", p);
                    answer = result("Mail sent successfully.");
                }
                break;
            default:
                notFound(ex);
                return;
        }
        sendJson(ex, 200, answer);
    }

    /** YouTube Data API videos.list: the asked parts of each known id. */
    static void youtube(HttpExchange ex, Map<String, String> p) throws IOException {
        if (p.getOrDefault("key", "").isEmpty()) {
            sendJson(ex, 403, Map.of("error", Map.of("code", 403, "message", "The request is missing a valid API key.")));
            return;
        }
        // Part names other than snippet and contentDetails are silently ignored here, while the
        // YouTube Data API answers an unknown part with a 400 error.
        List<String> parts = Arrays.asList(p.getOrDefault("part", "").split(","));
        List<Object> items = new ArrayList<>();
        for (String id : p.getOrDefault("id", "").split(",")) {
            Map<String, Object> video = find(list("videos.json"), "id", id);
            if (video == null) continue;
            Map<String, Object> item = new LinkedHashMap<>(Map.of("kind", "youtube#video", "id", id));
            // The snippet carries only title and description, and the response has no etag. The
            // YouTube Data API's snippet also holds fields such as publishedAt, channelId and
            // thumbnails.
            if (parts.contains("snippet")) item.put("snippet", pick(video, "title", "description"));
            if (parts.contains("contentDetails")) item.put("contentDetails", pick(video, "duration"));
            items.add(item);
        }
        sendJson(ex, 200, Map.of("kind", "youtube#videoListResponse", "items", items,
                "pageInfo", Map.of("totalResults", items.size(), "resultsPerPage", items.size())));
    }

    /** /vi/<id>/<name>.jpg: a solid image in a colour drawn from the id, for known videos. */
    static void thumbnail(HttpExchange ex, String path) throws IOException {
        Matcher m = Pattern.compile("/vi/([\\w-]{11})/\\w+\\.jpg").matcher(path);
        if (!m.matches() || find(list("videos.json"), "id", m.group(1)) == null) {
            notFound(ex);
            return;
        }
        // Every known id gets the same solid 320 by 180 JPEG whatever file name is asked for.
        // img.youtube.com instead serves real frames whose size depends on the name, such as 120
        // by 90 for default.jpg and 480 by 360 for hqdefault.jpg.
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        var g = image.createGraphics();
        g.setColor(new Color(m.group(1).hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        send(ex, 200, "image/jpeg", out.toByteArray());
    }

    /** S3 path style /<bucket>/<key> by a presigned (SigV4 query) link of a student's access key. */
    static void s3(HttpExchange ex, Map<String, String> p) throws Exception {
        String[] credential = p.getOrDefault("X-Amz-Credential", "").split("/", 2);
        Map<String, Object> student = find(list("students.json"), "iamkey", credential[0]);
        String date = p.getOrDefault("X-Amz-Date", "");
        // Any X-Amz-Expires is accepted however long it is, whereas S3 refuses presigned links
        // valid for more than seven days (604800 seconds).
        boolean fresh = date.matches("\\d{8}T\\d{6}Z") && Instant.now().isBefore(
                DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmssX").parse(date, Instant::from)
                        .plusSeconds(Long.parseLong(p.getOrDefault("X-Amz-Expires", "0"))));
        if (student == null || credential.length < 2 || !fresh) {
            send(ex, 403, "application/xml", "<Error><Code>AccessDenied</Code></Error>".getBytes(UTF_8));
            return;
        }
        Map<String, String> query = new TreeMap<>(p);
        query.remove("X-Amz-Signature");
        // Host is always treated as the only signed header and X-Amz-SignedHeaders is never read.
        // S3 instead builds the canonical request from the headers that parameter lists, so a link
        // signing other headers fails here but can pass on S3.
        String canonical = "GET\n" + ex.getRequestURI().getRawPath() + "\n"
                + query.entrySet().stream().map(e -> encode(e.getKey()) + "=" + encode(e.getValue())).collect(Collectors.joining("&"))
                + "\nhost:" + ex.getRequestHeaders().getFirst("Host") + "\n\nhost\nUNSIGNED-PAYLOAD";
        String toSign = "AWS4-HMAC-SHA256\n" + date + "\n" + credential[1] + "\n"
                + HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(canonical.getBytes(UTF_8)));
        byte[] key = ("AWS4" + student.get("iamsecret")).getBytes(UTF_8);
        // The credential scope (date, region, service, aws4_request) only feeds the key
        // derivation, so a link signed with any scope verifies here. S3 also rejects a scope whose
        // date differs from X-Amz-Date or whose region or service does not match the endpoint.
        for (String part : credential[1].split("/")) key = hmac(key, part);
        if (!HexFormat.of().formatHex(hmac(key, toSign)).equals(p.get("X-Amz-Signature"))) {
            send(ex, 403, "application/xml", "<Error><Code>SignatureDoesNotMatch</Code></Error>".getBytes(UTF_8));
            return;
        }
        // A missing key gets the plain-text 404 from notFound, while S3 answers with an XML
        // NoSuchKey error.
        file(ex, data.resolve("files/s3"), ex.getRequestURI().getPath().substring(1));
    }

    static boolean tokenValid(HttpExchange ex, Map<String, String> p) {
        return tokens.contains(p.getOrDefault("access_token", "")) || tokens.contains(String.valueOf(ex.getRequestHeaders().getFirst("access_token")));
    }

    static synchronized void record(String endpoint, Map<String, String> p) throws IOException {
        Files.writeString(log, json(Map.of(endpoint, p)) + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    static void file(HttpExchange ex, Path folder, String name) throws IOException {
        Path file = folder.resolve(name).normalize();
        if (!file.startsWith(folder.normalize()) || !Files.isRegularFile(file)) {
            notFound(ex);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = type.startsWith("application/x-www-form-urlencoded") ? new String(ex.getRequestBody().readAllBytes(), UTF_8) : null;
        for (String query : new String[]{ex.getRequestURI().getRawQuery(), body}) {
            if (query == null) continue;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return p;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(String name) throws IOException {
        return (List<Map<String, Object>>) new JsonReader(Files.readString(data.resolve(name))).value();
    }

    static Map<String, Object> find(List<Map<String, Object>> rows, String key, Object value) {
        return rows.stream().filter(r -> r.get(key) != null && r.get(key).equals(value)).findFirst().orElse(null);
    }

    static <V> Map<String, V> pick(Map<String, V> row, String... keys) {
        Map<String, V> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, row.get(k));
        return out;
    }

    static Map<String, String> result(String message) {
        return Map.of("result", message);
    }

    static Object orNoData(List<?> rows) {
        return rows.isEmpty() ? result("No data found") : rows;
    }

    static String encode(String s) {
        return URLEncoder.encode(s, UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    static byte[] hmac(byte[] key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(text.getBytes(UTF_8));
    }

    static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
    }

    static void sendJson(HttpExchange ex, int code, Object answer) throws IOException {
        send(ex, code, "application/json; charset=UTF-8", json(answer).getBytes(UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    static String json(Object o) {
        if (o instanceof Map) {
            return ((Map<?, ?>) o).entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        }
        if (o instanceof List) return ((List<?>) o).stream().map(StandInServer::json).collect(Collectors.joining(",", "[", "]"));
        if (!(o instanceof String)) return String.valueOf(o);
        StringBuilder b = new StringBuilder("\"");
        for (char c : ((String) o).toCharArray()) {
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return b.append('"').toString();
    }

    /** Reads the JSON of the data files into maps, lists, strings, numbers, booleans and null. */
    static class JsonReader {
        final String s;
        int i;

        JsonReader(String s) {
            this.s = s;
        }

        Object value() {
            char c = next();
            if (c == '"') return string();
            if (c == '{' || c == '[') {
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                i++;
                while (next() != (c == '{' ? '}' : ']')) {
                    if (c == '[') {
                        list.add(value());
                    } else {
                        String key = string();
                        next();
                        i++;
                        map.put(key, value());
                    }
                    if (next() == ',') i++;
                }
                i++;
                return c == '{' ? map : list;
            }
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String word = s.substring(start, i);
            return word.equals("null") ? null : word.matches("true|false") ? (Object) Boolean.valueOf(word) : new BigDecimal(word);
        }

        String string() {
            StringBuilder b = new StringBuilder();
            for (char c = s.charAt(++i); c != '"'; c = s.charAt(++i)) {
                if (c == '\\') {
                    int k = "nrtbfu".indexOf(c = s.charAt(++i));
                    if (k == 5) {
                        c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                        i += 4;
                    } else if (k >= 0) {
                        c = "\n\r\t\b\f".charAt(k);
                    }
                }
                b.append(c);
            }
            i++;
            return b.toString();
        }

        char next() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }
    }
}
