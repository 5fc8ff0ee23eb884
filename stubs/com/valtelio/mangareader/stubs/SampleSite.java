// Stand-in for the manga site and the remote config database: serves the sample pages and the
// config JSON from stubs/site (read from the working directory) on 127.0.0.1, with "{base}" in
// text files replaced by the server's base URL and "{page}" by the page number.
package com.valtelio.mangareader.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SampleSite {
    private static final File ROOT = new File("stubs/site");
    private static final String SEARCH = "/search/story/";
    private static final Pattern H1 = Pattern.compile("<h1>(.*?)</h1>", Pattern.DOTALL);
    private static volatile String base;

    private SampleSite() {
    }

    /** Starts the server once per JVM and returns its base URL, "http://127.0.0.1:<port>". */
    public static synchronized String start() {
        if (base != null) {
            return base;
        }
        try {
            final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", SampleSite::handle);
            // Started from a daemon thread, the server's own thread is a daemon too: it never
            // keeps the JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            return base;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("sample site did not start", e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            File file = new File(ROOT, path);
            File page = new File(ROOT, path + ".html");
            int slash = path.lastIndexOf('/');
            String last = path.substring(slash + 1);
            File paged = new File(ROOT, path.substring(0, Math.max(slash, 0)) + ".html");
            if (path.contains("..")) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (file.isFile()) {
                serve(exchange, file, "1");
            } else if (page.isFile()) {
                serve(exchange, page, "1");
            } else if (path.startsWith(SEARCH) && path.indexOf('/', SEARCH.length()) < 0) {
                send(exchange, 200, "text/html; charset=utf-8", fill(search(path.substring(SEARCH.length())), "1"));
            } else if (last.matches("\\d+") && paged.isFile()) {
                serve(exchange, paged, last);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /** A results page listing every story whose <h1> title holds the query ("_" read as a space). */
    private static String search(String query) throws IOException {
        String wanted = query.replace('_', ' ').toLowerCase(Locale.ROOT).trim();
        StringBuilder html = new StringBuilder("<html><body><div class=\"panel-search-story\">\n");
        File[] stories = new File(ROOT, "story").listFiles((dir, name) -> name.endsWith(".html"));
        if (stories != null) {
            Arrays.sort(stories);
            for (File story : stories) {
                Matcher h1 = H1.matcher(new String(Files.readAllBytes(story.toPath()), StandardCharsets.UTF_8));
                String title = h1.find() ? h1.group(1).trim() : "";
                if (title.toLowerCase(Locale.ROOT).contains(wanted)) {
                    String id = story.getName().substring(0, story.getName().length() - 5);
                    html.append("<div class=\"story_item story_ite\"><a href=\"{base}/story/").append(id)
                            .append("\"><img src=\"{base}/img/cover.png\"></a><h3>").append(title)
                            .append("</h3><span>Author</span><span>Updated</span><span>View : 1,024</span></div>\n");
                }
            }
        }
        return html.append("</div></body></html>\n").toString();
    }

    private static void serve(HttpExchange exchange, File file, String pageNumber) throws IOException {
        String name = file.getName();
        byte[] body = Files.readAllBytes(file.toPath());
        if (name.endsWith(".png")) {
            send(exchange, 200, "image/png", body);
        } else {
            String type = name.endsWith(".json") ? "application/json; charset=utf-8" : "text/html; charset=utf-8";
            send(exchange, 200, type, fill(new String(body, StandardCharsets.UTF_8), pageNumber));
        }
    }

    private static byte[] fill(String text, String pageNumber) {
        return text.replace("{base}", base).replace("{page}", pageNumber).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
