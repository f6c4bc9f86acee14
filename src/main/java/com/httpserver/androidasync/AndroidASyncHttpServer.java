/*
 * Binds the server to a fixed port and then turns the calling thread into the server's event loop.
 */
package com.httpserver.androidasync;

import android.os.Looper;

import com.koushikdutta.async.http.server.AsyncHttpServer;

public class AndroidASyncHttpServer extends AsyncHttpServer {
    public static final int PORT = 8089;

    /**
     * Listens on PORT, then runs the calling thread's Looper, which does not return.
     */
    public void startServer() {
        listen(PORT);
        // Looper.loop throws unless this thread already has a Looper, such as the one
        // AppLauncher.init prepares.
        Looper.loop();
    }
}
