/*
 * Checks the cells screen and the settings page working through main, with a shadow Bluetooth
 * socket playing the device and settings seeded into the file before launch. The first group runs
 * whole jobs: a connected poll, editing settings and restarting, choosing a device, and backing up
 * and restoring. The second group checks the rules behind them with cell values written straight
 * into main's battery model, with no link. restart stands for a new process, so values seen after
 * it show what was written to the settings file.
 */
package ru.jalneza.ozwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;
import anywheresoftware.b4a.objects.EditTextWrapper;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cells screen (bmspanelclass) and the settings page (settingsclass), joined to main. */
public class CellsAndSettingsTest extends AppTestBase {
    static final String MAC = "00:11:22:33:44:55";
    static final String CAR = "AA:BB:CC:DD:EE:01";

    // ---- the jobs

    @Test
    public void cellsScreenShowsAStatusBlockChangesChartModeAndResetsRanges() throws Exception {
        // Unlike bondedBms, this gives the device a name, which the device list and the labels can
        // show.
        BluetoothDevice dev = bond(MAC, "BMS-A");
        BluetoothSocket sock = dev.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        ShadowBluetoothSocket ss = Shadow.extract(sock);
        OutputStream toApp = ss.getInputStreamFeeder();
        InputStream fromApp = ss.getOutputStreamSink();
        setting("DevMac", MAC);
        main m = launch();
        m._btnconnect.getObject().performClick();
        waitFor("connected", () -> scanservice._connected);
        waitFor("poll", () -> { try { return fromApp.available() > 0; } catch (Exception e) { return false; } });
        // The status block is sent once the first command has arrived, so it answers a poll
        // already in progress.
        toApp.write(block(3301, 3302, 3303, 3304).getBytes());
        waitFor("cells", () -> main._bats[0].Cells.IsInitialized() && main._bats[0].Cells.getSize() == 4);
        idleFor(1000);
        // Worked values: 3301+3302+3303+3304 = 13210 mV shows as 13.21 V. With -1500 mA that is
        // 13.21 × -1.5 = -19.8 W, shown rounded as -20 W. The block's 25 and 24 turn up as the
        // module and sensor temperatures.
        assertEquals("13.21 V", label(m, "LbTotalV"));
        assertEquals("-1.50 A", label(m, "LbCurrent"));
        assertEquals("-20 W", label(m, "LbPower"));
        assertEquals("T1: 24 °C", label(m, "LbETemp0"));
        assertEquals("BMS1: 4 cells, 25 °C", label(m, "LbState0"));
        assertEquals(-1.5, main._bi, 1e-9);
        // chart mode 1: a framed bar, the cell number and the voltage in each of the 4 rows
        ShadowCanvas cv = Shadow.extract(m._bmspanel._canv1.getObject());
        // History from before the one-second wait is dropped, so the texts checked are from frames
        // drawn after the block had arrived.
        cv.resetCanvasHistory();
        idleFor(1000);
        // (each tick of the screen timer and of the service redraws the chart)
        assertEquals("[1, 3.301V, 2, 3.302V, 3, 3.303V, 4, 3.304V]", drawnTexts(cv).subList(0, 8).toString());
        // Four rows give at least 12 rectangles, so each row draws at least three.
        assertTrue(cv.getRectPaintHistoryCount() >= 12);
        // a tap on the chart goes on to mode 2 (text only), which is saved and drawn on a cleared chart
        tap(m._bmspanel._subpanel1c.getObject());
        // The setting is read from the app's in-memory map, so it shows the put even before any
        // save.
        assertEquals("2", statemanager._getsetting2(null, "ChartMode", ""));
        cv.resetCanvasHistory();
        idleFor(1000);
        assertEquals("[1, 3.301V, 2, 3.302V, 3, 3.303V, 4, 3.304V]", drawnTexts(cv).subList(0, 8).toString());
        // No rectangles at all shows that mode 2 draws text only.
        assertEquals(0, cv.getRectPaintHistoryCount());
        assertFalse(main._dirty);
        // text only covers nothing: each frame of this mode starts from a cleared chart
        main._chartbmpv.getObject().setPixel(0, 0, Color.RED);
        idleFor(1000);
        assertEquals(0, main._chartbmpv.getObject().getPixel(0, 0));
        // higher readings widen the ranges; "Reset range" starts them again from the present ones
        toApp.write(block(3401, 3402, 3403, 3404).getBytes());
        waitFor("new cells", () -> cell(0, 0).U == 3401);
        idleFor(1000);
        // The range only widens: vmin stays at the old 3301 while vmax rises to the new 3404, and
        // each cell keeps its own lowest reading.
        assertEquals(3301, main._vmin);
        assertEquals(3404, main._vmax);
        assertEquals(3301, cell(0, 0).UMin);
        m._bmspanel._btnresetrange.getObject().performClick();
        idleFor(1000);
        // After the reset, every range starts again from the present reading, so both the minimum
        // and the maximum of the first cell are 3401.
        assertEquals(3401, main._vmin);
        assertEquals(3401, cell(0, 0).UMin);
        assertEquals(3401, cell(0, 0).UMax);
        // The same button disconnects when the link is up.
        m._btnconnect.getObject().performClick(); // disconnect
        idle();
    }

    @Test
    public void settingsAreSavedOnLeavingTheTabAndLoadedAtTheNextStart() throws Exception {
        main m = launch();
        settingsclass s = m._settingspanel;
        tab(m, "Settings");
        assertTrue(s._sview.getObject().isShown());
        // An entry of MAC+name is split: the field keeps only the MAC, and the name is saved as a
        // custom device.
        enter(s._etdevma, CAR + "+Car");
        assertEquals(CAR, s._etdevma.getText());
        enter(s._etserspeed, "115200");
        // An empty speed is ignored and the last valid value stays.
        enter(s._etserspeed, "");
        assertEquals("115200", s._etserspeed.getText());
        s._cbb[1].getObject().performClick();
        enter(s._etb[1], "3");
        enter(s._etmergedcell[0], "4");
        enter(s._etcmdfreq, "100"); // below 200 ms: refused
        // The refused value is replaced by 1000, the value in use before.
        assertEquals("1000", s._etcmdfreq.getText());
        enter(s._etcmdfreq, "500");
        s._cbsilent.getObject().performClick();
        tab(m, "BMS");
        // Leaving the Settings tab is what triggers the save, so every check below reads values
        // written at that moment.
        assertFalse(s._sview.getVisible());
        // Device settings are keyed per MAC with this prefix; the silent flag is kept only under a
        // global key.
        String p = "MAC_" + CAR + "_";
        assertEquals(CAR, setting("DevMac"));
        assertEquals("Car+" + CAR + "+", setting("CustomDevices"));
        assertEquals("115200", setting(p + "SerialSpeed"));
        assertEquals("true", setting(p + "Bat2En"));
        assertEquals("3", setting(p + "Bat2Addr"));
        assertEquals("4", setting(p + "CommonCell12"));
        assertEquals("500", setting(p + "CmdFreq"));
        assertEquals("true", setting("CBSilent"));
        assertNull(setting(p + "CBSilent")); // kept only globally

        m = restart();
        s = m._settingspanel;
        assertEquals(CAR, s._devmac);
        assertEquals(CAR, s._customdevices.Get("Car"));
        assertEquals(115200, s._serialspeed);
        assertTrue(main._bats[0].Enabled && main._bats[1].Enabled);
        assertEquals(3, main._bats[1].Addr);
        assertEquals(4, main._bats[0].CommonCell);
        assertEquals(500, main._cmdfreq);
        // The screen timer runs at the command frequency.
        assertEquals(500, main._timscreenupdate.getInterval());
        assertFalse(main._toastenabled);
        // the service is handed the loaded values
        main._connect();
        assertEquals(CAR, scanservice._devmac);
        assertEquals(500, scanservice._cmdfreq);
        assertEquals(115200, scanservice._serialspeed);
    }

    @Test
    public void deviceListOffersBondedAndCustomDevicesAndPickingOneLoadsItsSettings() throws Exception {
        bond(MAC, "BMS-A");
        setting("CustomDevices", "Car+" + CAR + "+");
        // Per-device keys stored under CAR are what selecting Car in the list must load.
        setting("MAC_" + CAR + "_SerialSpeed", "9600");
        setting("MAC_" + CAR + "_Bat1En", "false");
        setting("MAC_" + CAR + "_Bat2En", "true");
        setting("MAC_" + CAR + "_Bat2Addr", "5");
        main m = launch();
        settingsclass s = m._settingspanel;
        tab(m, "Settings");
        // the saved device (the default one) is neither bonded nor custom: an empty entry is chosen
        Spinner list = s._btlist.getObject();
        // Items come in this order: bonded device names, then custom names, then an empty entry
        // for a saved MAC that matches neither.
        assertEquals("[BMS-A, Car, ]", items(list).toString());
        assertEquals(2, list.getSelectedItemPosition());
        // setSelection fires the spinner's listener at once, so the checks need no idle.
        list.setSelection(1);
        assertEquals(CAR, s._devmac);
        assertEquals(CAR, s._etdevma.getText());
        assertEquals("9600", s._etserspeed.getText());
        assertFalse(main._bats[0].Enabled);
        assertTrue(main._bats[1].Enabled);
        assertEquals(5, main._bats[1].Addr);
        assertFalse(s._cbb[0].getChecked());
        assertTrue(s._cbb[1].getChecked());
        // Picking the bonded device takes its MAC from the adapter.
        list.setSelection(0);
        assertEquals(MAC, s._devmac);
        assertEquals(MAC, s._etdevma.getText());
    }

    @Test
    public void backupWritesTheFileAskingBeforeOverwritingAndRestoreReadsItBack() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "OzWizard");
        File backup = new File(dir, "SettingsBackup.txt");
        dir.mkdirs();
        // A backup file already exists, so the first backup has to ask before replacing it.
        Files.write(backup.toPath(), "SaveLogEn:false\r\n".getBytes());
        setting("SaveLogEn", "true");
        // The name is given as escaped non-ASCII characters. read decodes the backup as UTF-8, so
        // the check on the backup's CustomDevices line needs these characters to come back
        // unchanged.
        String devices = "\u041c\u0430\u0448\u0438\u043d\u0430+" + CAR + "+";
        setting("CustomDevices", devices);
        main m = launch();
        settingsclass s = m._settingspanel;
        tab(m, "Settings");
        // answer is queued before the click, so it runs on the looper while the dialog that the
        // click opens is waiting.
        answer(DialogInterface.BUTTON_NEGATIVE);
        s._backupbtn.getObject().performClick();
        assertEquals("File replace", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        // Refusing the replacement leaves the old file as it was.
        assertEquals("SaveLogEn:false\r\n", read(backup));
        answer(DialogInterface.BUTTON_POSITIVE);
        s._backupbtn.getObject().performClick();
        idle();
        assertTrue(read(backup).contains("SaveLogEn:true\r\n"));
        assertTrue(read(backup).contains("CustomDevices:" + devices + "\r\n"));
        assertEquals("Configuration succesfully saved", ShadowToast.getTextOfLatestToast());
        // a later change is undone by the restore
        s._cbsavelog.getObject().performClick();
        tab(m, "BMS");
        tab(m, "Settings");
        assertEquals("false", setting("SaveLogEn"));
        s._restorebtn.getObject().performClick();
        // Restore sets the flag and the checkbox at once, and the restored setting is stored after
        // the following idle.
        assertTrue(s._bsavelog);
        assertTrue(s._cbsavelog.getChecked());
        idle();
        assertEquals("true", setting("SaveLogEn"));
        assertEquals(devices, setting("CustomDevices"));
    }

    // ---- the rules they rest on

    @Test
    public void chartRowsCountMergedCellsOnceAndSkipDisabledModulesAndBadCells() throws Exception {
        // Mode 0 is set before launch, because the chart mode is read from settings at startup.
        setting("ChartMode", "0");
        main m = launch();
        cells(0, 3300, 0, 3320);
        cells(1, 3320, 3340, 3360);
        cells(2, 4000);
        // The third cell of module 1 is merged with the first of module 2. Module 2 is enabled so
        // the merge counts, while module 3 stays off.
        main._bats[0].CommonCell = 3;
        main._bats[1].Enabled = true;
        ShadowCanvas cv = Shadow.extract(m._bmspanel._canv1.getObject());
        idleFor(1000);
        cv.resetCanvasHistory();
        idleFor(1000);
        // Worked trace: row 3 shows the merged 3320 only once, so module 2's 3340 and 3360 become
        // rows 4 and 5. The 0 mV cell shows as Bad!
        assertEquals("[1, 3.300V, 2, Bad!, 3, 3.320V, 4, 3.340V, 5, 3.360V]", drawnTexts(cv).subList(0, 10).toString());
        // the bad cell is left out of the sum and of the average line
        assertEquals("13.32 V", label(m, "LbTotalV"));
        assertEquals("BMS3: off", label(m, "LbState2"));
        assertEquals(3300, main._vmin);
        // The off module's 4000 mV is left out of the range, so vmax stays at 3360.
        assertEquals(3360, main._vmax);
    }

    @Test
    public void rangesFollowThePresentReadingsWithAutoRange() throws Exception {
        setting("AutoRange", "true");
        main m = launch();
        cells(0, 3300, 3400);
        idleFor(1000);
        assertEquals(3300, main._vmin);
        cells(0, 3350, 3400);
        idleFor(1000);
        // With AutoRange on, vmin moves up to the present lowest reading, 3350, rather than
        // keeping 3300.
        assertEquals(3350, main._vmin);
        assertEquals(3400, main._vmax);
        // each cell keeps its own lowest reading until "Reset range"
        assertEquals(3300, cell(0, 0).UMin);
    }

    @Test
    public void oneModuleStaysEnabledAndMergedCellsNeedBothNeighbours() throws Exception {
        main m = launch();
        settingsclass s = m._settingspanel;
        tab(m, "Settings");
        // Turning off the only enabled module is refused, so at least one module is always
        // enabled.
        s._cbb[0].getObject().performClick(); // the only one enabled: it stays checked
        assertTrue(s._cbb[0].getChecked());
        assertTrue(main._bats[0].Enabled);
        s._cbb[1].getObject().performClick();
        // The merged-cell field opens only when both modules next to it are enabled.
        assertTrue(s._etmergedcell[0].getObject().isEnabled());
        enter(s._etmergedcell[0], "4");
        assertEquals(4, main._bats[0].CommonCell);
        s._cbb[0].getObject().performClick(); // BMS 1 off: its merged cell goes
        assertFalse(main._bats[0].Enabled);
        assertFalse(s._etmergedcell[0].getObject().isEnabled());
        // Turning off a neighbour also clears the merge it was part of.
        assertEquals(0, main._bats[0].CommonCell);
        enter(s._etb[1], "16"); // addresses are 0..15
        // An address out of range resets to 0, both in the model and in the field.
        assertEquals(0, main._bats[1].Addr);
        assertEquals("0", s._etb[1].getText());
    }

    @Test
    public void tabsFollowTheBmsTypeAndTheCurrentTabIsKept() throws Exception {
        main m = launch();
        settingsclass s = m._settingspanel;
        tab(m, "Settings");
        // Choosing a BMS type rebuilds the tabs; index 2 adds the Lapis tab.
        s._bmstype.getObject().setSelection(2); // Lapis
        tab(m, "Terminal");
        idle();
        assertEquals("[Settings, BMS, Lapis, Map, Terminal]", m._tabnames.getObject().toString());
        assertEquals("Terminal", m._currenttabname);
        m = restart();
        // The current tab is restored after restart, so it must be saved with the settings.
        assertEquals("Terminal", m._currenttabname);
        assertTrue(m._termpanel.getObject().isShown());
    }

    // ---- helpers

    private static String block(int... mv) {
        // The block is built like the device's reply: its header, the cell count, one line per
        // cell in mV, then a fixed current of -1500, temperatures of 25 and 24, and OK. Lines end
        // in CRLF.
        StringBuilder sb = new StringBuilder("bstat 0\r\n" + mv.length + "\r\n");
        for (int v : mv)
            sb.append(v).append("\r\n");
        return sb.append("-1500\r\n25\r\n24\r\nOK\r\n").toString();
    }

    private static BluetoothDevice bond(String mac, String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice dev = adapter.getRemoteDevice(mac);
        shadowOf(dev).setName(name);
        // Bonding replaces the whole bonded set, so only the last device bonded is listed.
        shadowOf(adapter).setBondedDevices(Collections.singleton(dev));
        return dev;
    }

    private static main._cell cell(int bms, int i) {
        return (main._cell) main._bats[bms].Cells.Get(i);
    }

    /** Gives module bms these cell voltages, as a handler would, keeping the cells' recorded ranges. */
    private static void cells(int bms, int... mv) {
        // Writes to main's model as the link would, with no socket and no poll, so a screen tick
        // is needed before anything is drawn.
        main._bms b = main._bats[bms];
        if (!b.Cells.IsInitialized())
            b.Cells.Initialize();
        b.CellCount = mv.length;
        for (int i = 0; i < mv.length; i++) {
            if (b.Cells.Get(i) == null) {
                main._cell c = new main._cell();
                c.Initialize();
                // These extremes let the first reading become both the minimum and the maximum;
                // later readings only widen them.
                c.UMin = 32767;
                c.UMax = -32768;
                c.TMin = 32767;
                c.TMax = -32768;
                c.RMin = 255;
                b.Cells.Put(i, c);
            }
            // Only U is set, so the ranges already recorded for an existing cell are kept.
            cell(bms, i).U = mv[i];
        }
    }

    private static ArrayList<String> drawnTexts(ShadowCanvas cv) {
        ArrayList<String> t = new ArrayList<>();
        for (int i = 0; i < cv.getTextHistoryCount(); i++)
            t.add(cv.getDrawnTextEvent(i).text);
        return t;
    }

    private static String label(main m, String name) throws Exception {
        // Labels are found through the panel's own lookup by name.
        return m._bmspanel._getlabel(name).getText();
    }

    private static void setting(String key, String value) throws Exception {
        // Each call saves to the file at once, so values set before launch are what the app reads
        // at startup.
        saveSettings(key, value);
    }

    private static String setting(String key) throws Exception {
        // Reads the app's in-memory map and returns null when the key is absent.
        return statemanager._getsetting2(null, key, null);
    }

    private void tab(main m, String name) {
        // The tab strip sits two levels inside the tab host, and its child order matches the tab
        // names.
        ViewGroup strip = (ViewGroup) ((ViewGroup) ((ViewGroup) m._tabs.getObject()).getChildAt(0)).getChildAt(0);
        strip.getChildAt(m._tabnames.getObject().indexOf(name)).performClick();
        idle();
    }

    /** Types the text and presses Done. */
    private void enter(EditTextWrapper et, String text) {
        // Focus comes first so the editor action goes to the field, as when typing. Done is what
        // makes the app read the text.
        et.getObject().requestFocus();
        et.setText(text);
        et.getObject().onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    private void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap, not a long press or a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The next modal dialog is answered with this button. */
    private static void answer(int button) {
        // The runnable is queued on the main looper and finds the latest dialog only when it runs.
        new Handler(Looper.getMainLooper()).post(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick());
    }

    private static ArrayList<String> items(Spinner sp) {
        ArrayList<String> l = new ArrayList<>();
        for (int i = 0; i < sp.getCount(); i++)
            l.add((String) sp.getItemAtPosition(i));
        return l;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** Ends this process (activity and services) and starts the app again. */
    private main restart() throws Exception {
        // The activity goes through its full teardown, and the services are stopped through the
        // app so that hostServices destroys their controllers.
        activity.pause().stop().destroy();
        app.stopService(new Intent(app, starter.class));
        app.stopService(new Intent(app, scanservice.class));
        hostServices();
        // freshProcess clears the statics but not the files, so the settings saved before the
        // restart are read back.
        freshProcess();
        return launch();
    }
}
