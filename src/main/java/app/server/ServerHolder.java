/*
 * Keeps the one lazily created HTTP server that route registration and startup both use.
 */
package app.server;

import com.httpserver.androidasync.AndroidASyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServer;

/**
 * Holds the one HTTP server of the process.
 */
public class ServerHolder {
    public static AsyncHttpServer server;

    /**
     * Synchronized, so threads that race on the first call get the same instance; the concrete
     * type is AndroidASyncHttpServer.
     */
    public static synchronized AsyncHttpServer getServer() {
        if (server == null) {
            server = new AndroidASyncHttpServer();
        }
        return server;
    }
}
