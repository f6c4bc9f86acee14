/*
 * Prepares the calling thread and the static Context that the rest of the program reads, reaching
 * the hidden ActivityThread by reflection. Calling init on the thread that later runs the server
 * loop gives that thread its Looper.
 */
package launcher.setup;

import android.content.Context;
import android.os.Looper;

public class AppLauncher {
    /**
     * Null until init has run.
     */
    public static Context context;

    /**
     * Gives the calling thread a Looper where it has none, and keeps the program's Context: the
     * running application's, or under app_process, where there is none, the system context.
     */
    public static void init() {
        // Calling prepare a second time would throw, so an existing Looper is kept.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        try {
            // ActivityThread is hidden from the SDK.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            context = (Context) activityThread.getMethod("currentApplication").invoke(null);
            // currentApplication gives null outside an application process, which is what triggers
            // the system-context path.
            if (context == null) {
                Object thread = activityThread.getMethod("systemMain").invoke(null);
                context = (Context) activityThread.getMethod("getSystemContext").invoke(thread);
            }
        } catch (Exception e) {
            // Any reflection failure stops startup with an unchecked exception.
            throw new RuntimeException(e);
        }
    }
}
