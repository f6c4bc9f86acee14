/*
 * Entry point that initializes the launcher, starts the server controller, then starts the HTTP
 * server held by ServerHolder, cast to its asynchronous implementation.
 */
package com.github.fenvoLia;

import app.filebrowser.core.control.ServerController;
import app.server.ServerHolder;
import launcher.setup.AppLauncher;

import com.httpserver.androidasync.AndroidASyncHttpServer;

public class ToolBox {
    public static void main(String[] args) {
        AppLauncher.init();
        ServerController.getInstance().start();
        ((AndroidASyncHttpServer) ServerHolder.getServer()).startServer();
        // the server call is not expected to return
        throw null;
    }
}
