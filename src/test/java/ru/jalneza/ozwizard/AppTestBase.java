/*
 * Each test starts from the state a newly started process would have. The app's own statics are
 * cleared, and then main is built and run through to resumed. Robolectric only records the
 * services the app starts or stops, so hostServices turns those records into created, started and
 * destroyed service controllers, and idle alternates that step with draining the main looper.
 * Tests drive the app with launch, idle, idleFor and waitFor, and check results in the app's
 * static fields and views.
 */
package ru.jalneza.ozwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the app as Android would: a fresh process for each test, main launched, and the services
 * that the app starts and stops created and destroyed. Robolectric resets Android's statics between
 * tests, not the app's, so those are reset here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected ActivityController<main> activity;
    /**
     * The live service controllers, keyed by class name, so a second start of a running service
     * reuses its controller and a stop can find it to destroy.
     */
    private final HashMap<String, ServiceController<? extends Service>> services = new HashMap<>();

    @Before
    public void freshProcess() throws Exception {
        // With processBA and mostCurrent left set, the app would treat the new test as the same
        // process and skip its startup.
        for (Class<?> c : new Class<?>[] {main.class, scanservice.class, starter.class}) {
            setStatic(c, "processBA", null);
            setStatic(c, "mostCurrent", null);
        }
        // Clearing this flag makes main run its process globals again on the next launch.
        setStatic(main.class, "processGlobalsRun", false);
        // Work queued to run after the starter service was started in an earlier test must not run
        // in this one.
        java.lang.reflect.Field waiting = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class.getDeclaredField("afterStart");
        waiting.setAccessible(true);
        ((java.util.Map<?, ?>) waiting.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        // The app's code reaches Android through this context, so it must point at this test's
        // application before anything launches.
        anywheresoftware.b4a.BA.applicationContext = app;
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Every media source reports a 500 ms duration and no preparation delay, so sounds the app
        // plays finish on the looper clock.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** A link left open would hand its reader thread's data to the next test. */
    @After
    public void closeLinks() {
        if (scanservice._ast != null)
            scanservice._ast.Close();
        if (scanservice._astnet != null)
            scanservice._astnet.Close();
    }

    /**
     * Reaches private statics by reflection; the field must be declared in c itself, not
     * inherited.
     */
    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Saves settings as key, value, ... before main starts, as a previous run would have. */
    protected static void saveSettings(String... keyValues) throws Exception {
        // A fresh map makes _setsetting read the file first, so keys saved by earlier calls in
        // this test are kept, and each call adds to them.
        statemanager._process_globals();
        // keyValues must have an even length; an odd one ends in an out-of-bounds read.
        for (int i = 0; i < keyValues.length; i += 2)
            statemanager._setsetting(null, keyValues[i], keyValues[i + 1]);
        statemanager._savesettings(null);
    }

    /** A bonded Bluetooth device of the given MAC; the test feeds and reads its socket. */
    protected static ShadowBluetoothSocket bondedBms(String mac) throws java.io.IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice dev = adapter.getRemoteDevice(mac);
        // Only this device is bonded, so it replaces any device bonded earlier in the test.
        shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(dev));
        // The shadow of the socket the device gives for this UUID is returned, and its feeder and
        // sink stand for the remote device's side of the link.
        return Shadow.extract(dev.createRfcommSocketToServiceRecord(java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
    }

    protected main launch() {
        // setup takes the activity through create, start and resume; idle then lets the services
        // started during that run.
        activity = Robolectric.buildActivity(main.class).setup();
        idle();
        return activity.get();
    }

    /** Creates the services that were started, and destroys those that were stopped. */
    @SuppressWarnings("unchecked")
    protected void hostServices() {
        Intent i;
        // Each recorded start is handed to the service as a start command. A class started for the
        // first time is created before it gets the command.
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            String name = i.getComponent().getClassName();
            ServiceController<? extends Service> c = services.get(name);
            try {
                if (c == null) {
                    c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), i).create();
                    services.put(name, c);
                }
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            // The same start id is used every time; the command carries the intent that the app
            // sent.
            c.withIntent(i).startCommand(0, 1);
        }
        // Stops are handled after starts, so a service started and stopped in the same round is
        // still created before it is destroyed.
        while ((i = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> c = services.remove(i.getComponent().getClassName());
            if (c != null)
                c.destroy();
        }
    }

    protected void idle() {
        // One round can start a service whose startup posts more work to the main looper, so
        // several rounds let such chains settle. Five is a fixed bound, not a check that nothing
        // is left.
        for (int n = 0; n < 5; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            hostServices();
        }
    }

    /** Lets the given time pass on the main looper. */
    protected void idleFor(long ms) {
        // The looper clock moves forward by ms, firing timers due in that span, and idle then
        // hosts whatever they started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        idle();
    }

    /**
     * Runs the main looper until the condition holds, for work that other threads hand in; the
     * looper's clock goes on as the real one does.
     */
    protected void waitFor(String what, BooleanSupplier condition) {
        // The limit uses wall-clock time, because the condition waits on reader threads that run
        // in real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each turn moves the looper clock by 20 ms and the thread sleeps 20 ms, so both
            // clocks advance at about the same rate.
            idleFor(20);
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Shows the tab of that name, as a tap on it would. */
    protected void showTab(main m, String name) {
        // Selects the tab by its index in the app's tab names. An unknown name gives index -1.
        m._tabs.setCurrentTab(m._tabnames.getObject().indexOf(name));
        idleFor(100);
        assertEquals(name, m._currenttabname);
    }

    /** The Back key; whether main took it. */
    protected boolean back(main m) {
        // The key goes straight to main's handler, not through the window, so only main's own
        // handling is tested.
        boolean consumed = m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        return consumed;
    }

    /** The child of g that shows the text. */
    static View child(ViewGroup g, String text) {
        // Only direct children are searched, and the first TextView whose text matches exactly is
        // returned.
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
                return v;
        }
        throw new AssertionError("no view " + text);
    }

    /** The texts of all text views below the given one, in order. */
    static String texts(View v) {
        // Depth-first: a view's own text comes before its children's, with one line per TextView.
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView)
            sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
