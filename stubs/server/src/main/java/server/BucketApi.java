package server;

import com.sun.net.httpserver.HttpServer;

/** The bucketdiagram family: the bucketdiagram API: controller c and action a with the request's fields, answers {"code":"E00000000","data":...}. */
public final class BucketApi {
    private BucketApi() {
    }

    static void register(HttpServer http, Store store) {
    }
}
