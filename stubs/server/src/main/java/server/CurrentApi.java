package server;

import com.sun.net.httpserver.HttpServer;

/** The current family: the current code set's API (Retrofit ApiService: resources, user, login), head and body AES-encrypted, answers {"success":true,"result":...}. */
public final class CurrentApi {
    private CurrentApi() {
    }

    static void register(HttpServer http, Store store) {
    }
}
