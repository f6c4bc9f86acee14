/*
 * Serves the file browser and the CPU monitor as JSON over HTTP by registering GET routes on the
 * process-wide server from ServerHolder. A /files request with no path writes out the root entries
 * that FileListManager holds. A /files request with a path asks for a local listing, and the reply
 * is sent from the listing's callback, so the response waits for the listing. A /cpu request turns
 * the percentages from CpuUsageReader into a JSON array. Both file branches share toJson, which
 * fixes the field names that clients read.
 */
package app.filebrowser.core.control;

import app.filebrowser.core.FileListManager;
import app.filebrowser.core.FileListener;
import app.filebrowser.cpu.CpuUsageReader;
import app.server.ServerHolder;
import launcher.setup.AppLauncher;

import com.github.fenvoLia.local.BaseFileEntity;
import com.github.fenvoLia.local.LocalFileEntity;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class ServerController {
    private static final String JSON = "application/json";
    /**
     * getInstance creates this on its first call, but the field is public, so other code can also
     * set or clear it directly.
     */
    public static ServerController instance;

    public static synchronized ServerController getInstance() {
        if (instance == null) {
            instance = new ServerController();
        }
        return instance;
    }

    /**
     * GET /files gives the storage roots, GET /files?path=P the children of P, and GET /cpu the
     * busy percentage of each "cpu" line of /proc/stat.
     */
    public void start() {
        AsyncHttpServer server = ServerHolder.getServer();
        server.get("/files", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                FileListManager fileListManager = FileListManager.getInstance(AppLauncher.context);
                // An absent path parameter gives null here, which selects the roots branch.
                String path = request.getQuery().getString("path");
                if (path == null) {
                    // The list's own monitor is held while the list is serialized, so code that
                    // locks the same list cannot change it during iteration.
                    synchronized (fileListManager.entries) {
                        response.send(JSON, toJson(fileListManager.entries));
                    }
                    return;
                }
                // Type 1 marks a local path. The response is written only when the listener is
                // called, and a path that does not exist still calls it with an empty list.
                fileListManager.listFiles(new LocalFileEntity(path, 1), new FileListener() {
                    @Override
                    public void onFilesLoaded(List<BaseFileEntity> files) {
                        response.send(JSON, toJson(files));
                    }
                });
            }
        });
        server.get("/cpu", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
                int[] usages = CpuUsageReader.computeUsages();
                // On a null result the client gets status 500 and no body instead of an array.
                if (usages == null) {
                    response.responseCode(500);
                    response.end();
                    return;
                }
                // Values keep the reader's order, so usages {40, 35, 45} become the body
                // [40,35,45].
                JSONArray array = new JSONArray();
                for (int usage : usages) {
                    array.put(usage);
                }
                response.send(JSON, array.toString());
            }
        });
    }

    /**
     * Writes ten fields per entry, and pathType is not one of them; an empty list gives "[]".
     */
    private static String toJson(List<BaseFileEntity> entries) {
        JSONArray array = new JSONArray();
        try {
            for (BaseFileEntity entry : entries) {
                JSONObject object = new JSONObject();
                object.put("path", entry.path);
                object.put("fileName", entry.fileName);
                // wrap turns a null parentPath into JSON null, so the key stays in the object;
                // putting a plain null would remove the key.
                object.put("parentPath", JSONObject.wrap(entry.parentPath));
                object.put("isDirectory", entry.isDirectory);
                object.put("isFile", entry.isFile);
                object.put("length", entry.length);
                object.put("updateTime", entry.updateTime);
                object.put("isReadable", entry.isReadable);
                object.put("isWriteable", entry.isWriteable);
                object.put("isExecutable", entry.isExecutable);
                array.put(object);
            }
        } catch (JSONException e) {
            // The keys are constants and the values are strings, booleans and longs, so the
            // checked exception is rethrown unchecked.
            throw new RuntimeException(e);
        }
        return array.toString();
    }
}
