package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the ad server at AdViewStartActivity.HOST_URL, run on its own:
 * {@code java stubs/adserver/AdServer.java [port] [folder]} (port 80 and stubs/adserver by
 * default). It answers the posts to getad.php and getadexit.php with getad.json and getadexit.json
 * from its folder, counts the posts to updatedownloadcount.php, and serves the icons under icons/.
 */
public class AdServer {
    private final HttpServer server;
    private final File folder;
    private final AtomicInteger downloadCount = new AtomicInteger();

    public AdServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/adservice/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/adservice/".length());
        byte[] body;
        int status = 200;
        String type = "application/json";
        if (name.equals("updatedownloadcount.php")) {
            body = ("{\"success\":1,\"count\":" + downloadCount.incrementAndGet() + "}").getBytes("UTF-8");
        } else if (name.endsWith(".php") && new File(folder, name.replace(".php", ".json")).isFile()) {
            body = Files.readAllBytes(new File(folder, name.replace(".php", ".json")).toPath());
        } else if (name.startsWith("icons/") && !name.contains("..") && new File(folder, name).isFile()) {
            body = Files.readAllBytes(new File(folder, name).toPath());
            type = "image/png";
        } else {
            status = 404;
            body = "{\"success\":0}".getBytes("UTF-8");
        }
        exchange.getRequestBody().readAllBytes();
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public int getDownloadCount() {
        return downloadCount.get();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        File folder = new File(args.length > 1 ? args[1] : "stubs/adserver");
        new AdServer(port, folder);
        System.out.println("Ad server on port " + port + ", serving " + folder);
    }
}
