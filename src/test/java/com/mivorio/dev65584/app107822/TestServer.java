/*
 * Runs a JDK HttpServer on a free loopback port. Its single handler records the query string and
 * looks the request path up in files. Tests fill the map with put or putImage before the code
 * under test fetches url(path), and use await for results that arrive through the main looper.
 */
package com.mivorio.dev65584.app107822;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Serves the files of its map on loopback, all as application/octet-stream; others are 404. */
final class TestServer {
    final Map<String, byte[]> files = new HashMap<>();
    final HttpServer server;
    /**
     * Query of the latest request, written on the server thread and read by tests, hence volatile.
     * It is null when the request had no query.
     */
    volatile String lastQuery;

    TestServer() throws IOException {
        // Port 0 lets the system pick a free port; url reads the real one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastQuery = exchange.getRequestURI().getQuery();
            byte[] body = files.get(exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                if (body != null) os.write(body);
            }
        });
        server.start();
    }

    /** Idles the main looper until the condition holds, for at most five seconds. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms, five seconds in all, idling the looper each round so that
        // posted callbacks can make the condition true.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    void put(String path, String text) {
        files.put(path, text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    void putImage(String path, int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a blank RGB image of the given size as PNG.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        files.put(path, out.toByteArray());
    }
}
