/*
 * Stand-in for the shop's server, which can't be had: a small working replacement on localhost that
 * serves the paths of api/SupermarketApi from in-memory data seeded by seed.json. Every reply is
 * computed from the request and the stored data. Started by tests in-process, or by
 * `mvn -q exec:java@shop-server` (see README); UrlConfig.baseUrl() is pointed at it with the system
 * property shop.baseUrl.
 */
package shopstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

import javax.crypto.Cipher;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ShopServer {

    /** One path's work: reads the call, changes the store, returns the reply's data. */
    public interface Route {
        Object handle(Call call);
    }

    /** Thrown by a route to answer success=false with a message and status code. */
    public static class Fail extends RuntimeException {
        final int statusCode;

        public Fail(int statusCode, String msg) {
            super(msg);
            this.statusCode = statusCode;
        }
    }

    /** Returned by a route whose reply goes out as it is, without the envelope (another service's path). */
    public static class Bare {
        final JsonObject reply;

        public Bare(JsonObject reply) {
            this.reply = reply;
        }
    }

    /** Thrown when the call needs a login and its token is unknown or expired: HTTP 403. */
    static class Forbidden extends RuntimeException {
    }

    /** One request: its JSON body and query merged, and the store. */
    public class Call {
        public final JsonObject body;
        final String token;

        Call(JsonObject body, String token) {
            this.body = body;
            this.token = token;
        }

        /** The logged-in user, or HTTP 403 when the token is missing, unknown or expired. */
        public JsonObject user() {
            JsonObject user = store.userByToken(token);
            if (user == null) {
                throw new Forbidden();
            }
            return user;
        }

        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public String need(String key) {
            String v = str(key);
            if (v == null || v.isEmpty()) {
                throw new Fail(400, "缺少参数" + key);
            }
            return v;
        }

        public int num(String key, int def) {
            String v = str(key);
            try {
                return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误" + key);
            }
        }

        public double dbl(String key, double def) {
            String v = str(key);
            try {
                return v == null || v.isEmpty() ? def : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误" + key);
            }
        }

        public Store store() {
            return store;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** The stand-in's own RSA key pair: the app encrypts pay passwords and codes with its public key. */
    private static final KeyPair KEYS = newKeyPair();
    final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;

    public ShopServer() {
        store = Store.seeded();
        Routes.registerAll(this);
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The public key, Base64 X.509, for the app's setting shop.rsaPublicKey. */
    public static String publicKey() {
        return Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());
    }

    /** Decrypts what the app encrypted with the public key; text that isn't such comes back as it is. */
    static String decrypt(String sent) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEYS.getPrivate());
            return new String(cipher.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return sent;
        }
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public Store store() {
        return store;
    }

    /** Starts on localhost at the port (0: any free one) and returns this. */
    public ShopServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        JsonObject body = new JsonObject();
        byte[] raw = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        // A form body (the update check posts one) reads as a query string.
        boolean form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            body = formFields(raw, contentType);
        } else if (raw.length > 0 && !form) {
            JsonElement parsed = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
            if (parsed.isJsonObject()) {
                body = parsed.getAsJsonObject();
            } else if (parsed.isJsonArray()) {
                body.add("array", parsed);
            }
        }
        String query = ex.getRequestURI().getRawQuery();
        if (form && raw.length > 0) {
            query = (query == null ? "" : query + "&") + new String(raw, StandardCharsets.UTF_8);
        }
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                body.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String token = ex.getRequestHeaders().getFirst("token");
        Route route = routes.get(path);
        int status = 200;
        JsonObject reply = new JsonObject();
        if (route == null) {
            status = 404;
            reply.addProperty("msg", "no such path " + path);
        } else {
            try {
                Object data;
                synchronized (store) {
                    data = route.handle(new Call(body, token));
                }
                reply.addProperty("success", true);
                reply.addProperty("msg", "成功");
                reply.addProperty("statusCode", 200);
                reply.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
                if (data instanceof Bare) {
                    reply = ((Bare) data).reply;
                }
            } catch (Forbidden e) {
                status = 403;
                reply.addProperty("msg", "token失效");
            } catch (Fail e) {
                reply.addProperty("success", false);
                reply.addProperty("msg", e.getMessage());
                reply.addProperty("statusCode", e.statusCode);
            }
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The fields of a multipart form (the picture upload): text fields as they are, a file field
     * as its bytes in Base64.
     */
    private static JsonObject formFields(byte[] raw, String contentType) {
        JsonObject fields = new JsonObject();
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            byte[] value = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            fields.addProperty(name, head.contains("filename=") ? Base64.getEncoder().encodeToString(value)
                    : new String(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in until killed: port from the first argument or shop.port, default 8080. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("shop.port", "8080"));
        ShopServer server = new ShopServer().start(port);
        System.out.println("shop server stand-in at " + server.baseUrl());
        System.out.println("its public key (for -Dshop.rsaPublicKey): " + publicKey());
    }
}
