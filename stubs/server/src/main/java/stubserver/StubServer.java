// Stand-in for the app's backend: answers the endpoints of the app's ApiService over https on
// this machine, with the envelopes {code, message, data} the app reads, computing each answer
// from the request and the in-memory State.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Arguments: the PKCS12 key store of its certificate, the log file.
 */
public class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static PrintWriter log;
    private static final Map<String, Function<Request, Object>> routes = new HashMap<>();

    public static void main(String[] args) throws Exception {
        log = new PrintWriter(new FileWriter(args[1], StandardCharsets.UTF_8, true), true);
        int port = Integer.getInteger("stub.port", 443);
        String host = System.getProperty("stub.host", "127.0.0.1");
        State state = new State();
        SignIn.register(state);
        Projects.register(state);
        Chat.register(state);
        Push.register(state);
        ObjectStore.register(state, args[0]);
        Members.register(state);
        GroupChats.register(state);
        Approvals.register(state);
        Files.register(state);
        Mine.register(state);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(host, port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(args[0])));
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        log("listening on " + host + ":" + port);
        new ChatSocket(state, new InetSocketAddress(System.getProperty("stub.socket.host", "127.0.0.2"), port),
                sslContext(args[0])).start();
    }

    static SSLContext sslContext(String keyStorePath) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** Adds an endpoint, by the path the app's Retrofit base URL and ApiService path give. */
    static void route(String path, Function<Request, Object> handler) {
        routes.put(path, handler);
    }

    /** Answers the endpoint of the path for a form that comes another way (a chat socket message). */
    static Object call(String path, Map<String, String> form) {
        return routes.get(path).apply(new Request(path, form));
    }

    static synchronized void log(String line) {
        log.println(LocalDateTime.now() + " " + line);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        Object answer;
        Request request = null;
        try {
            request = new Request(exchange, path);
            Function<Request, Object> handler = routes.get(path);
            answer = handler == null ? null : handler.apply(request);
        } catch (Exception e) {
            e.printStackTrace(log);
            answer = fail(500, "服务器异常");
        }
        log(exchange.getRequestMethod() + " " + path + (request == null ? "" : " " + request.form));
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        // A file (an answer of bytes) goes as it is, everything else as JSON.
        byte[] body = answer instanceof byte[] ? (byte[]) answer : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", 200);
        envelope.put("message", "success");
        envelope.put("data", data);
        return envelope;
    }

    static Map<String, Object> fail(int code, String message) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("message", message);
        envelope.put("data", null);
        return envelope;
    }

    /** A BaseData page of the list: items page (zero-based) of pageSize, with the paging fields. */
    static Map<String, Object> page(List<?> all, int page, int pageSize) {
        Map<String, Object> data = new LinkedHashMap<>();
        int from = Math.min(all.size(), page * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        data.put("items", all.subList(from, to));
        data.put("total_record", all.size());
        data.put("total_count", all.size());
        data.put("total_page", pageSize <= 0 ? 0 : (all.size() + pageSize - 1) / pageSize);
        return data;
    }

    /** A form-encoded request. */
    static class Request {
        final String path;
        final Map<String, String> form = new LinkedHashMap<>();

        Request(HttpExchange exchange, String path) throws IOException {
            this.path = path;
            parse(exchange.getRequestURI().getRawQuery());
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }

        Request(String path, Map<String, String> form) {
            this.path = path;
            this.form.putAll(form);
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                form.put(key, value);
            }
        }

        String str(String key) {
            String value = form.get(key);
            return value == null ? "" : value;
        }

        int num(String key) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
