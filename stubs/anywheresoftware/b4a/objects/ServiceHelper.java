// Stand-in for the B4A runtime class ServiceHelper, written from this project's callers: the
// foreground state of a service and the start-up steps its onCreate/onStartCommand go through.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StartForeground(int id, Notification notification) {
        service.startForeground(id, notification);
    }

    public static class StarterHelper {
        private static final ArrayList<Runnable> waitingForLayout = new ArrayList<Runnable>();
        private static Runnable running;

        private static final java.util.HashMap<String, ArrayList<Runnable>> afterStart = new java.util.HashMap<String, ArrayList<Runnable>>();

        /** There are no layouts to wait for: the start is handled at once, then the calls waiting for it. */
        public static boolean onStartCommand(BA ba, Runnable handleStart) {
            handleStart.run();
            ArrayList<Runnable> calls = afterStart.remove(ba.className);
            if (calls != null) {
                for (Runnable r : calls)
                    r.run();
            }
            return true;
        }

        /** A call queued for a service that was not running waits until the service has started. */
        public static void callAfterStart(Class<?> service, Runnable call) {
            ArrayList<Runnable> calls = afterStart.get(service.getName());
            if (calls == null)
                afterStart.put(service.getName(), calls = new ArrayList<Runnable>());
            calls.add(call);
        }

        public static void addWaitForLayout(Runnable r) {
            waitingForLayout.add(r);
        }

        /** Called by a waiting Runnable when it has run. */
        public static void removeWaitForLayout() {
            waitingForLayout.remove(running);
        }

        public static void runWaitForLayouts() {
            for (Runnable r : new ArrayList<Runnable>(waitingForLayout)) {
                running = r;
                r.run();
            }
            running = null;
        }

        /** The service raises service_create itself when this is true. */
        public static boolean startFromServiceCreate(BA ba, boolean unused) {
            return true;
        }

        /** The intent the service was started for: the one a receiver forwarded, else the start intent. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper iw = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                iw.setObject((Intent) intent.getParcelableExtra("b4a_internal_intent"));
            else
                iw.setObject(intent);
            return iw;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean unused, Class<?> unusedClass) {
            context.startService(intent);
        }
    }
}
