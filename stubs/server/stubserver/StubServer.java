package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Server stand-in: the app's server cannot be had, so this small HTTP server on this machine speaks its protocol.
 * Form fields (or multipart uploads) come in; the BaseEntity envelope {code, message, object} goes out
 * (code 1 success, 8 and 9 login expired, other codes carry a message). A call that carries userId + content + sign
 * is checked (sign = MD5(publicKey + content + MD5-16(userId))) and its content decrypted (AES-128/CBC, key MD5-16 of
 * the userId, IV the user's publicKey, Base64); its answer object is encrypted the same way. Records live in
 * {@link Store}; {@link Routes} is the table of paths. A GET answers an uploaded file or a page of stubs/data/www; every
 * answer allows any origin, for the app's pages loaded from file:///android_asset/.
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public Store store;
    /** How many answers each path has given (tests wait on it for answers they do not see). */
    public final Map<String, Integer> answered = new java.util.concurrent.ConcurrentHashMap<>();
    public final File uploads;
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        store = Store.seeded();
        uploads = Files.createTempDirectory("stub-uploads").toFile();
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seeded records. */
    public void reset() {
        store = Store.seeded();
        answered.clear();
    }

    /** One request: a form or multipart body in, the envelope out. */
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        exchange.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        if ("GET".equals(exchange.getRequestMethod())) {
            serveFile(exchange, path);
            return;
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Request request = new Request(path, readBody(exchange), exchange.getRequestHeaders().getFirst("Content-Type"));
            Routes.Route route = Routes.find(path);
            if (route == null) {
                throw new Fail(404, "未知接口 " + path);
            }
            openSigned(request);
            Object answer = route.handler.handle(this, request);
            envelope.put("code", 1);
            envelope.put("message", "成功");
            envelope.put("object", request.signedBy != null && answer != null ? encrypt(GSON.toJson(answer), request.signedBy) : answer);
        } catch (Fail fail) {
            envelope.put("code", fail.code);
            envelope.put("message", fail.getMessage());
            envelope.put("object", null);
        }
        byte[] body = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        answered.merge(path, 1, Integer::sum);
    }

    /** A GET: an uploaded file (by its name, the path's last part) or a page of stubs/data/www (by its path). */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(uploads, path.substring(path.lastIndexOf('/') + 1));
        byte[] body = null;
        if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        } else {
            try (InputStream page = StubServer.class.getResourceAsStream("/www" + path)) {
                if (page != null) {
                    body = readAll(page);
                }
            }
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    /** Checks the sign of a userId + content + sign call and replaces its fields by the decrypted parameters. */
    private void openSigned(Request request) throws Fail {
        String content = request.fields.get("content");
        String sign = request.fields.get("sign");
        String userId = request.fields.get("userId");
        if (content == null || sign == null || userId == null) {
            return;
        }
        JsonObject user = store.first("users", "userId", userId);
        if (user == null) {
            throw new Fail(9, "登录已失效");
        }
        String publicKey = user.get("publicKey").getAsString();
        if (!md5(publicKey + content + md5(userId).substring(8, 24)).equals(sign)) {
            throw new Fail(2, "签名错误");
        }
        JsonObject params = new JsonParser().parse(decrypt(content, user)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            request.fields.put(entry.getKey(), entry.getValue().isJsonNull() ? null
                    : entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString());
        }
        request.signedBy = user;
    }

    public static String encrypt(String json, JsonObject user) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, user).doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String base64, JsonObject user) throws Fail {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, user).doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail(2, "解密失败");
        }
    }

    private static Cipher cipher(int mode, JsonObject user) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] key = md5(user.get("userId").getAsString()).substring(8, 24).getBytes(StandardCharsets.UTF_8);
        byte[] iv = user.get("publicKey").getAsString().getBytes(StandardCharsets.UTF_8);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /** A request's form fields (or multipart fields and one uploaded file), and the user who signed it. */
    public static class Request {
        public final String path;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public String fileName;
        public byte[] file;
        public JsonObject signedBy;

        Request(String path, byte[] body, String contentType) throws IOException {
            this.path = path;
            if (contentType != null && contentType.startsWith("multipart/")) {
                readMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9));
            } else {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
        }

        private void readMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String value = part.substring(headerEnd + 4, part.length() - 2);
                String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=\"")) {
                    fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                    file = value.getBytes(StandardCharsets.ISO_8859_1);
                } else {
                    fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        public String get(String name) {
            return fields.get(name);
        }

        /** A field that must be present and not blank; its absence is the error the server gives. */
        public String need(String name, String message) throws Fail {
            String value = fields.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Fail(2, message);
            }
            return value;
        }
    }

    /** An error answer: the code and message go into the envelope. */
    public static class Fail extends Exception {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
