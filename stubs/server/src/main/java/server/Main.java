package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * The local replacement of the servers both apps call, on one port: the older emoji API
 * (/emoji/...), the current app's API and the bucketdiagram API, plus GET /files/&lt;name&gt; for
 * the images and pages they list. Start it in-process with {@link #start(int)} (port 0 picks a
 * free one) or alone with {@code java -cp ... server.Main <port>}.
 */
public class Main {
    public final HttpServer http;
    public final Store store;

    private Main(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    public static Main start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Store store = new Store();
        store.setBase("http://localhost:" + http.getAddress().getPort());
        http.createContext("/files/", ex -> file(ex, store));
        OlderApi.register(http, store);
        CurrentApi.register(http, store);
        BucketApi.register(http, store);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return new Main(http, store);
    }

    /** The address the apps' setting (chaojibiaoqing.api, bucketdiagram.api) is to point at. */
    public String base() {
        return store.base();
    }

    public void stop() {
        http.stop(0);
    }

    private static void file(HttpExchange ex, Store store) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] bytes = store.file(name);
        if (bytes == null) {
            Http.send(ex, 404, "text/plain", new byte[0]);
        } else {
            Http.send(ex, 200, Http.contentType(name), bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        Main server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server on " + server.base());
    }
}
