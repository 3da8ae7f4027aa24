// Stand-in for the Twitter API, which can't be had here: a small server of
// statuses/user_timeline.json, read from a JSON array of statuses given at its start.
// Run: java stubs/twitter/TwitterApi.java PORT STATUSES.json
package twitter;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public final class TwitterApi {
    private final String json;
    private int at;

    private TwitterApi(String json) {
        this.json = json;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Twitter API stand-in on http://127.0.0.1:" + args[0]);
    }

    /** Serves on 127.0.0.1 at the port (0 picks a free one). */
    public static HttpServer start(int port, String statusesFile) throws Exception {
        List<Object> statuses = (List<Object>) new TwitterApi(Files.readString(Paths.get(statusesFile))).value();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/statuses/user_timeline.json", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            // Only screen_name, since_id and count are read; Twitter's endpoint also takes
            // parameters such as max_id and user_id, which this stub ignores.
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            BigInteger sinceId = query.containsKey("since_id") ? new BigInteger(query.get("since_id")) : null;
            // Twitter caps count at 200 per request, but this stub returns as many matching
            // statuses as count asks for.
            int count = Integer.parseInt(query.getOrDefault("count", "20"));
            List<Map<String, Object>> timeline = new ArrayList<>();
            for (Object item : statuses) {
                Map<String, Object> status = (Map<String, Object>) item;
                Map<String, Object> user = (Map<String, Object>) status.get("user");
                BigInteger id = new BigInteger(status.get("id").toString());
                if (user.get("screen_name").toString().equalsIgnoreCase(query.getOrDefault("screen_name", ""))
                        && (sinceId == null || id.compareTo(sinceId) > 0)) {
                    timeline.add(status);
                }
            }
            timeline.sort((a, b) -> new BigInteger(b.get("id").toString()).compareTo(new BigInteger(a.get("id").toString())));
            StringBuilder out = new StringBuilder();
            write(timeline.subList(0, Math.min(count, timeline.size())), out);
            byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        return server;
    }

    // A JSON reader: objects become maps, arrays lists, numbers BigDecimal.
    private Object value() {
        skipSpace();
        char c = json.charAt(at);
        if (c == '{') {
            Map<String, Object> map = new LinkedHashMap<>();
            at++;
            while (next() != '}') {
                at--;
                String key = (String) value();
                next();
                map.put(key, value());
                if (next() != ',') at--;
            }
            return map;
        }
        if (c == '[') {
            List<Object> list = new ArrayList<>();
            at++;
            while (next() != ']') {
                at--;
                list.add(value());
                if (next() != ',') at--;
            }
            return list;
        }
        if (c == '"') {
            StringBuilder s = new StringBuilder();
            for (at++; json.charAt(at) != '"'; at++) {
                char ch = json.charAt(at);
                if (ch == '\\') {
                    ch = json.charAt(++at);
                    if (ch == 'u') {
                        ch = (char) Integer.parseInt(json.substring(at + 1, at + 5), 16);
                        at += 4;
                    } else {
                        ch = "\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(ch));
                    }
                }
                s.append(ch);
            }
            at++;
            return s.toString();
        }
        int start = at;
        while (at < json.length() && ",}] \t\r\n".indexOf(json.charAt(at)) < 0) at++;
        String word = json.substring(start, at);
        return word.equals("true") ? Boolean.TRUE : word.equals("false") ? Boolean.FALSE
                : word.equals("null") ? null : new java.math.BigDecimal(word);
    }

    private char next() {
        skipSpace();
        return json.charAt(at++);
    }

    private void skipSpace() {
        while (Character.isWhitespace(json.charAt(at))) at++;
    }

    private static void write(Object value, StringBuilder out) {
        if (value instanceof Map) {
            out.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(sep);
                write(e.getKey(), out);
                out.append(':');
                write(e.getValue(), out);
                sep = ",";
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            String sep = "";
            for (Object item : (List<?>) value) {
                out.append(sep);
                write(item, out);
                sep = ",";
            }
            out.append(']');
        } else if (value instanceof String) {
            out.append('"');
            for (char c : ((String) value).toCharArray()) {
                out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            out.append('"');
        } else {
            out.append(value);
        }
    }
}
