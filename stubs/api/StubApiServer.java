// Stand-in for the app's API server, which can't be had here. It answers each request from
// data.tsv beside it and serves the placeholder images in images/:
//   /?banners     the banners, each with the count of its channels as its total
//   /             the categories         /?channels    all channels
//   /?cid=N       category N's channels  /?bid=N       banner N's channels
//   /images/NAME  an image
// On its own, from the project's root: java stubs/api/StubApiServer.java [port, 8080 if none]
package stubs.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class StubApiServer {

    private static final Path DIR = Paths.get("stubs", "api");

    private final List<String[]> records = new ArrayList<>();
    private final HttpServer server;

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public StubApiServer(int port) throws IOException {
        for (String line : Files.readAllLines(DIR.resolve("data.tsv"))) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                records.add(line.split("\t", -1));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StubApiServer server = new StubApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub API server at " + server.baseUrl());
    }

    /** The address that the app takes as PlayerState.baseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path image = DIR.resolve("images").resolve(Paths.get(path).getFileName() + "");
        byte[] body;
        if (path.equals("/")) {
            body = answer(exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else if (path.startsWith("/images/") && Files.isRegularFile(image)) {
            body = Files.readAllBytes(image);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The records that the query asks for, in the data's order, as {"nemosofts":[...]}. */
    private String answer(String query) {
        StringBuilder out = new StringBuilder("{\"nemosofts\":[");
        for (int i = 0; i < records.size(); i++) {
            String[] r = records.get(i);
            String item = null;
            if (query == null && r[0].equals("category")) {
                item = object("cid", r[1], "category_name", r[2], "category_image", r[3], "category_image_thumb", r[3]);
            } else if ("banners".equals(query) && r[0].equals("banner")) {
                long total = records.stream().filter(c -> c[0].equals("channel") && c[5].equals(r[1])).count();
                item = object("bid", r[1], "banner_title", r[2], "banner_info", r[3],
                        "banner_image", baseUrl() + "images/" + r[4], "total", String.valueOf(total));
            } else if (r[0].equals("channel") && ("channels".equals(query) || ("cid=" + r[4]).equals(query)
                    || ("bid=" + r[5]).equals(query))) {
                item = object("channel_title", r[1], "channel_thumbnail", r[2], "channel_type", r[3],
                        "cid", r[4], "channel_url", baseUrl() + "stream/" + i);
            }
            if (item != null) {
                out.append(out.charAt(out.length() - 1) == '[' ? "" : ",").append(item);
            }
        }
        return out.append("]}").toString();
    }

    private static String object(String... keysAndValues) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            out.append(i == 0 ? "\"" : ",\"").append(keysAndValues[i]).append("\":\"")
                    .append(keysAndValues[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return out.append('}').toString();
    }
}
