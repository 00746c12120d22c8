package server;

import com.sun.net.httpserver.HttpServer;

/** The older family: the older code set's API: POST {URL_BASE}/emoji/..., form fields, answers {"returnCode":"200","result":...}. */
public final class OlderApi {
    private OlderApi() {
    }

    static void register(HttpServer http, Store store) {
    }
}
