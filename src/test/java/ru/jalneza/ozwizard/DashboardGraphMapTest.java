/*
 * Drives the app through Robolectric and checks the dashboard, the speed graphs and the cell
 * temperature map against known inputs. connect binds a shadowed Bluetooth socket and saves
 * settings. It then launches main and clicks Connect, after which feed, oz890 and packet push
 * bytes into the socket the app reads. fix moves a simulated GPS receiver north one step at a
 * time, so speed, distance and consumption can be traced by hand. Tests read labels, needle
 * targets, drawn path points, recorded rectangles and saved settings, and restoreZone puts back
 * the default time zone one test changes.
 */
package ru.jalneza.ozwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;
import anywheresoftware.b4a.keywords.constants.Colors;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPath;

/**
 * The dashboard and the speed graphs, fed by GPS fixes through the location shadow and by an OZ890
 * status block on a Bluetooth link; the cell temperature map of an Elithion, fed by its packets.
 * Surfaces draw only when the test draws their view (Robolectric's legacy graphics do not), and
 * their canvases record what was drawn.
 */
@SuppressWarnings("deprecation")
public class DashboardGraphMapTest extends AppTestBase {
    /**
     * Used both as the bonded device's address and as the DevMac setting, so that Connect opens
     * this shadowed socket.
     */
    static final String MAC = "00:11:22:33:44:55";
    /**
     * Set by connect; the feeding helpers work only after connect has run.
     */
    private OutputStream toApp;
    /**
     * Raised by every fix; each test starts again from 55.0, as JUnit builds a new instance per
     * test.
     */
    private double lat = 55.0;
    /**
     * Read when the test instance is built, before any test changes the default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Saved settings, main launched and connected over a bonded Bluetooth device. */
    private main connect(String... settings) throws Exception {
        // The device is bonded before the settings are saved and main is launched, so the app
        // finds it at connect time.
        ShadowBluetoothSocket ss = bondedBms(MAC);
        // Bytes written here arrive on the socket's input stream, which is where the app reads the
        // BMS.
        toApp = ss.getInputStreamFeeder();
        saveSettings("DevMac", MAC);
        saveSettings(settings);
        main m = launch();
        m._btnconnect.getObject().performClick();
        // Blocks until the scan service reports a link; feeding before that could be lost.
        waitFor("connected", () -> scanservice._connected);
        return m;
    }

    private void feed(String text) throws Exception {
        toApp.write(text.getBytes("UTF-8"));
        // Flushed so the app's reader sees the whole block at once.
        toApp.flush();
    }

    /** An OZ890 status block: 13 cells of 3.7 V (48.1 V) and the given current in mA. */
    private void oz890(int current) throws Exception {
        // OK, the command echo, the cell count, then one millivolt line per cell, the current, two
        // more values and a closing OK.
        StringBuilder sb = new StringBuilder("OK\r\nbstat 0\r\n13\r\n");
        for (int i = 0; i < 13; i++)
            sb.append("3700\r\n");
        feed(sb.append(current).append("\r\n25\r\n24\r\nOK\r\n").toString());
        // Waits for both the current and the summed voltage; 13 × 3.7 V = 48.1 V clears the 48
        // check only once every cell has been parsed.
        waitFor("pack", () -> main._bats[0].Current == current && main._bats[0].TotalV > 48);
    }

    /** An Elithion packet: type, count, bytes in hex and a checksum that brings the sum to 0. */
    static String packet(String type, int... v) {
        StringBuilder sb = new StringBuilder(type).append(String.format("%02X", v.length));
        // The count byte is part of the sum the checksum must cancel.
        int sum = v.length;
        for (int b : v) {
            sb.append(String.format("%02X", b));
            sum += b;
        }
        // For packet("v", 120, 120, 120, 120) the sum is 4 + 480 = 484, and 484 % 256 = 228, so
        // the checksum is 28 (1C) and the total 512 is 0 mod 256; the outer % 256 turns 256 into
        // 00. Char 3 ends the packet.
        return sb.append(String.format("%02X", (256 - sum % 256) % 256)).append((char) 3).toString();
    }

    /** A GPS fix about 111 m north of the last one. */
    private void fix(double metresPerSecond) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        // One thousandth of a degree of latitude is about 111 m, so each fix is one leg of that
        // length.
        lat += 0.001;
        l.setLatitude(lat);
        l.setLongitude(37.0);
        l.setSpeed((float) metresPerSecond);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        // Runs the main looper so the app's location listener handles the fix before the caller
        // asserts.
        idle();
    }

    private void fixes(double metresPerSecond, int n) {
        for (int i = 0; i < n; i++)
            fix(metresPerSecond);
    }

    private static void enter(EditText et, String text) {
        et.setText(text);
        // Fires the editor action as the keyboard's Done key would, which is what the app's
        // listener reacts to.
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    static TextView label(dashboardpanelclass d, String name) {
        return (TextView) d._labelsmap.Get(name);
    }

    static String text(dashboardpanelclass d, String name) {
        return label(d, name).getText().toString();
    }

    /** Draws the surface's view on a canvas the given number of times, as regular drawing would. */
    static ShadowLegacyCanvas draw(flm.b4a.accelerview.AcceleratedSurface s, int frames) {
        View v = s.getObject();
        // Math.max(1, …) because a view that has not been laid out has zero size and a bitmap
        // cannot.
        Canvas c = new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < frames; i++)
            v.draw(c);
        // The legacy canvas shadow keeps a history of drawn paths and paints for the assertions.
        return Shadow.extract(c);
    }

    static List<ShadowPath.Point> points(ShadowLegacyCanvas c, int i) {
        return ((ShadowPath) Shadow.extract(c.getDrawnPath(i))).getPoints();
    }

    static void assertPoint(ShadowPath.Point p, double x, double y) {
        // A tenth of a pixel absorbs float rounding in the app's scaling.
        assertEquals(x, p.getX(), 0.1);
        assertEquals(y, p.getY(), 0.1);
    }

    @Test
    public void dashboardShowsSpeedTripAndWhkmAndAMovedLabelKeepsItsPlace() throws Exception {
        // Pins the offset under which the trip time label is formatted.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
        main m = connect("DBEn", "true");
        // With DBEn on, the Dashboard and Graph tabs are present; the Map tab is absent without
        // BMSType 1.
        assertEquals("[Settings, BMS, BMS settings, Dashboard, Graph, Terminal]", m._tabnames.getObject().toString());
        oz890(-50000);
        showTab(m, "Dashboard");
        dashboardpanelclass d = m._dashboard;
        // 10 m/s is 36 km/h.
        fixes(10, 5);
        assertEquals("36", text(d, "Speed"));
        // four legs of 111 m after the first fix, at 36 km/h
        assertEquals("0.4", text(d, "TripDist"));
        assertEquals("00:00", text(d, "TripTime"));
        assertEquals("36.0", text(d, "AvgSpeed"));
        // 48.1 V and 50 A out give 2405 W, 66.8 Wh/km at 36 km/h
        assertEquals("66", text(d, "Cons"));
        assertEquals("67", text(d, "AvgCons"));
        // In kW, negative because -50000 mA is current flowing out.
        assertEquals("-2.4", text(d, "Power"));
        assertEquals("48.1", text(d, "UBat"));
        assertEquals("-50.0", text(d, "I"));
        // each frame moves a needle towards its target: speed in degrees, Wh/km / 5 up to 250
        for (flm.b4a.accelerview.AcceleratedSurface s : new flm.b4a.accelerview.AcceleratedSurface[] {d._speedarrowas,
                d._wharrowas, d._avgspeedarrowas, d._avgwharrowas})
            assertEquals(2, draw(s, 300).getPathPaintHistoryCount() / 300);
        // After the frames the current values equal the targets: 36 degrees and 66.8 / 5 = 13.4.
        assertEquals("36 13.4 36 13.4", String.format(java.util.Locale.ROOT, "%.0f %.1f %.0f %.1f", d._spdcurr, d._whkmcurr, d._avgspdcurr, d._avgwhkmcurr));

        // a long press opens the label's editor; Submit moves it and saves its place for portrait
        TextView speed = label(d, "Speed");
        assertTrue(speed.performLongClick());
        assertTrue(d._dbepanel.getVisible());
        // The editor is prefilled with the label's present x.
        assertEquals(String.valueOf(((AbsoluteLayout.LayoutParams) speed.getLayoutParams()).x), d._dbetx.getText());
        d._dbetx.setText("15");
        d._dbety.setText("25");
        d._dbetw.setText("150");
        d._dbeth.setText("60");
        d._dbetsize.setText("30");
        d._dbsubmitbtn.getObject().performClick();
        assertFalse(d._dbepanel.getVisible());
        // Resets statemanager's globals before reading, so the value checked is the saved one and
        // not one only held in memory.
        statemanager._process_globals();
        assertEquals("15", statemanager._getsetting2(null, "Speed_XV", ""));
        // Recreating makes main lay out the dashboard again from the saved place.
        activity.recreate();
        idle();
        m = activity.get();
        TextView moved = label(m._dashboard, "Speed");
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) moved.getLayoutParams();
        assertEquals("15 25 150 60", lp.x + " " + lp.y + " " + lp.width + " " + lp.height);
        // The size is compared in sp by dividing the pixel size by scaledDensity.
        assertEquals(30, moved.getTextSize() / moved.getResources().getDisplayMetrics().scaledDensity, 0.01);
        // landscape keeps its own place
        RuntimeEnvironment.setQualifiers("+land");
        activity.recreate();
        idle();
        assertTrue(((AbsoluteLayout.LayoutParams) label(activity.get()._dashboard, "Speed").getLayoutParams()).x != 15);
    }

    @Test
    public void graphDrawsSteadySamplesFromTheMinimumCountAndMinus555ClearsIt() throws Exception {
        main m = connect("DBEn", "true");
        oz890(-50000);
        showTab(m, "Graph");
        graphpanelclass g = m._graph;
        // the first fix at a new speed is not steady, the second arms, the later ones are saved
        fixes(10, 5);
        fixes(15, 5);
        fixes(20, 3);
        // Buckets follow the speed to the nearest 5 km/h: 36 → 35, 54 → 55, 72 → 70. Five fixes
        // give 3 samples (unsteady, arm, three saves), and three fixes give 1.
        assertEquals("3 3 1", main._chartcount[35] + " " + main._chartcount[55] + " " + main._chartcount[70]);
        assertEquals("3", statemanager._getsetting2(null, "ChartCount_35", ""));
        // power against speed, 30 kW at the top; the bucket of 70 km/h has too few samples
        ShadowLegacyCanvas pc = draw(g._powerchartas, 1);
        assertEquals(1, pc.getPathPaintHistoryCount());
        // A single red path carries every shown bucket.
        assertEquals(Colors.ARGB(255, 255, 0, 0), pc.getDrawnPathPaint(0).getColor());
        double h = g._gheight, w = g._gwidth;
        List<ShadowPath.Point> p = points(pc, 0);
        assertEquals(2, p.size());
        // x places 140 km/h at full width; y is the height less 2405 W on a 30 kW scale.
        assertPoint(p.get(0), w / 140 * 35, h - h / 30000 * 2405);
        assertPoint(p.get(1), w / 140 * 55, h - h / 30000 * 2405);
        // Wh/km against speed, 300 at the top
        p = points(draw(g._effchartas, 1), 0);
        // Wh/km is the power over the bucket's speed, 2405 / 35 ≈ 68.7, not over the measured 36
        // km/h.
        assertPoint(p.get(0), w / 140 * 35, h - h / 300 * 2405 / 35);
        assertPoint(p.get(1), w / 140 * 55, h - h / 300 * 2405 / 55);

        // a long press unlocks the minimum; 1 shows the third bucket too
        EditText count = g._etcount.getObject();
        // The minimum field stays disabled until the panel is long pressed.
        assertFalse(count.isEnabled());
        assertTrue(g._graphpanel.getObject().performLongClick());
        assertTrue(count.isEnabled());
        assertEquals("3", count.getText().toString());
        enter(count, "1");
        idle();
        assertEquals(1, main._graphmincount2show);
        assertFalse(count.isEnabled());
        // With a minimum of 1 the 70 km/h bucket, holding one sample, adds a third point.
        assertEquals(3, points(draw(g._powerchartas, 1), 0).size());
        g._graphpanel.getObject().performLongClick();
        enter(count, "-555");
        idle();
        // -555 clears the samples, yet the minimum and its field keep the previous 1.
        assertEquals("1", count.getText().toString());
        assertEquals(0, draw(g._powerchartas, 1).getPathPaintHistoryCount());
        assertEquals(0, draw(g._effchartas, 1).getPathPaintHistoryCount());
    }

    /** Keeps the rectangles of the last canvas that drew some, with their paints' colours. */
    @Implements(Canvas.class)
    public static class RecordingCanvas extends ShadowLegacyCanvas {
        /**
         * The shadow that drew last; when another canvas draws, the lists are emptied in place.
         * Tests keep references to them and see later redraws.
         */
        static Object owner;
        static final List<Rect> rects = new ArrayList<>();
        static final List<Integer> colors = new ArrayList<>();

        @Implementation
        @Override
        protected void drawRect(Rect r, Paint paint) {
            if (owner != this) {
                owner = this;
                rects.clear();
                colors.clear();
            }
            // Copied, as the caller may reuse its Rect for the next cell.
            rects.add(new Rect(r));
            // Outline rectangles record 0, so only filled ones carry a colour.
            colors.add(paint.getStyle() == Paint.Style.FILL ? paint.getColor() : 0);
            // Keeps the legacy history the other assertions read.
            super.drawRect(r, paint);
        }
    }

    @Test
    @Config(shadows = RecordingCanvas.class)
    public void mapDrawsTheCellTemperaturesAndAnEditedLayoutIsSavedAndRedrawn() throws Exception {
        // BMSType 1 makes the app parse Elithion packets and adds the Map tab.
        main m = connect("BMSType", "1");
        // Four cells; by the later assertions the first three read 25, 32 and -20, and the fourth
        // is drawn grey.
        feed(packet("v", 120, 120, 120, 120) + packet("t", 153, 160, 108, 255));
        waitFor("temperatures", () -> main._bats[0].CellCount == 4 && ((main._cell) main._bats[0].Cells.Get(2)).T == -20);
        showTab(m, "Map");
        // the map is 320 x 360 and the default layout 1001 x 1164 mm, so 0.309 px a mm; cell 0 is
        // a 143 x 61 mm cell standing at 270 degrees, 172 mm right of the layout's left edge
        List<Rect> r = RecordingCanvas.rects;
        List<Integer> c = RecordingCanvas.colors;
        // The background plus a filled and an outlined rectangle for each of the layout's 79
        // cells; fills sit at the odd indexes.
        assertEquals(1 + 2 * 79, r.size());
        // 172 mm × 0.309 ≈ 53 px; standing, the cell is 61 mm ≈ 19 px wide (53 to 71) and 143 mm ≈
        // 44 px high.
        assertEquals("Rect(0, 0 - 320, 360) Rect(53, 0 - 71, 44)", r.get(0) + " " + r.get(1));
        int[] t = {25, 32, -20};
        for (int k = 0; k < 3; k++)
            assertEquals(elladacellspos._gettcolor(null, t[k]), (int) c.get(1 + 2 * k));
        // no sensor, and no cell of the battery
        assertEquals("" + Colors.Gray + Colors.Gray, "" + c.get(7) + c.get(9));
        // new temperatures are drawn on the next screen tick
        feed(packet("t", 188, 60, 108, 255));
        waitFor("new temperatures", () -> ((main._cell) main._bats[0].Cells.Get(0)).T == 60);
        // Leaves time for a screen tick, which is when the map redraws.
        idleFor(1000);
        assertEquals(elladacellspos._gettcolor(null, 60) + " " + elladacellspos._gettcolor(null, -68), c.get(1) + " " + c.get(3));

        // a cell's place and angle, edited and saved, are drawn when the editor is left
        m._btnmapedit.getObject().performClick();
        btmepanelclass b = m._btme;
        assertTrue(b._btmepanel.getVisible());
        b._btmeindexview[0].getObject().performClick();
        // The editor opens with cell 0's saved x, y and angle.
        assertEquals("244 174 270", b._lexedittext.getText() + " " + b._leyedittext.getText() + " " + b._leaedittext.getText());
        // a cleared field keeps the editor open and changes nothing
        b._lexedittext.setText("");
        // An empty field is rejected: the editor stays open and the shown x keeps 244.
        child(b._btmelabeleditor.getObject(), "Update").performClick();
        assertTrue(b._btmelabeleditor.getVisible());
        assertEquals("244", b._btmexview[0].getText());
        b._lexedittext.setText("100");
        b._leyedittext.setText("300");
        b._leaedittext.setText("0");
        child(b._btmelabeleditor.getObject(), "Update").performClick();
        // Back closes the editor and reports the key as handled.
        assertTrue(back(m));
        assertFalse(b._btmepanel.getVisible());
        // At 0 degrees the 143 mm side lies flat: 52 - 8 = 44 px wide and 56 - 38 = 18 px high.
        assertEquals("Rect(8, 38 - 52, 56)", r.get(1).toString());
        // the count and size of the cells, edited and saved, are drawn when the tab is left, over
        // the new layout's extent of 150 x 70 mm
        b = m._btme;
        m._btnmapedit.getObject().performClick();
        b._btmeccview.getObject().performClick();
        assertEquals("79 143 61", b._beccedittext.getText() + " " + b._becledittext.getText() + " " + b._becwedittext.getText());
        b._beccedittext.setText("2");
        // An empty length is rejected, so the count remains 79.
        b._becledittext.setText("");
        child(b._btmebaseeditor.getObject(), "Update").performClick();
        assertTrue(b._btmebaseeditor.getVisible());
        assertEquals(79, elladacellspos._cellcount);
        b._becledittext.setText("150");
        b._becwedittext.setText("70");
        child(b._btmebaseeditor.getObject(), "Update").performClick();
        // Leaving the tab is what triggers the redraw with the new count and size.
        showTab(m, "Terminal");
        // Two cells now, each filled and outlined; cell 0 lies flat across the whole 320 px for
        // 150 mm, about 2.13 px a mm, so 70 mm gives 149 px.
        assertEquals("[Rect(0, 0 - 320, 360), Rect(0, 0 - 320, 149), Rect(0, 0 - 320, 149), Rect(307, 36 - 456, 356), Rect(307, 36 - 456, 356)]", r.toString());
        statemanager._process_globals();
        assertEquals("100 300 0 2 150 70", statemanager._getsetting2(null, "BMCellX0", "") + " " + statemanager._getsetting2(null, "BMCellY0", "")
                + " " + statemanager._getsetting2(null, "BMCellA0", "") + " " + statemanager._getsetting2(null, "BMCellCount", "")
                + " " + statemanager._getsetting2(null, "BMCellLng", "") + " " + statemanager._getsetting2(null, "BMCellWdt", ""));
    }

    @Test
    public void aLowerCellCountRebuildsTheLayoutEditorAndTheMapExtent() throws Exception {
        // No connection is needed; only the layout editor is used.
        saveSettings("BMSType", "1");
        main m = launch();
        showTab(m, "Map");
        m._btnmapedit.getObject().performClick();
        m._btme._btmeccview.getObject().performClick();
        m._btme._beccedittext.setText("8");
        child(m._btme._btmebaseeditor.getObject(), "Update").performClick();
        assertTrue(back(m));
        // the summary line and four views a row
        btmepanelclass b = m._btme;
        // For 8 cells: 1 + 4 × 8 = 33 children.
        assertEquals(1 + 4 * 8, b._btmescrollview.getPanel().getObject().getChildCount());
        m._btnmapedit.getObject().performClick();
        b._btmeindexview[7].getObject().performClick();
        assertTrue(b._btmelabeleditor.getVisible());
        // The last cell of the rebuilt layout stands at 90 degrees.
        assertEquals("427 174 90", b._lexedittext.getText() + " " + b._leyedittext.getText() + " " + b._leaedittext.getText());
        // The extent worked out after the edit must equal the one worked out from the saved
        // settings on a fresh start.
        String extent = elladacellspos._xsize + " " + elladacellspos._ysize + " " + elladacellspos._minxpos + " " + elladacellspos._minypos;
        elladacellspos._process_globals();
        elladacellspos._initialize(main.processBA);
        assertEquals(elladacellspos._xsize + " " + elladacellspos._ysize + " " + elladacellspos._minxpos + " " + elladacellspos._minypos, extent);
    }

    @Test
    public void standingSwitchesWhkmOffChargingTurnsItsNeedleDownAndBackClosesTheEditor() throws Exception {
        main m = connect("DBEn", "true");
        oz890(-50000);
        showTab(m, "Dashboard");
        dashboardpanelclass d = m._dashboard;
        fixes(10, 2);
        assertEquals("66", text(d, "Cons"));
        // 0.5 m/s is 1.8 km/h, shown as 2; standing hides the consumption and sets its needle's
        // target to 0, while the average keeps 67.
        fix(0.5);
        assertEquals("2", text(d, "Speed"));
        assertEquals("----", text(d, "Cons"));
        assertEquals("67", text(d, "AvgCons"));
        assertEquals(0, d._whkmdst, 0);
        // 20 A in at 48.1 V: the needle goes 962 W / 500 W a degree below the horizontal
        oz890(20000);
        fix(10);
        assertEquals(-1.924, d._whkmdst, 0.001);
        // 0.962 kW rounds to 1.0 and is positive while charging.
        assertEquals("1.0", text(d, "Power"));
        assertTrue(label(d, "TripDist").performLongClick());
        // Back closes the label editor the long press opened.
        assertTrue(back(m));
        assertFalse(d._dbepanel.getVisible());
        // then the key is left to Android
        assertFalse(main._activity_keypress(KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void savedSamplesAreLoadedAtStartAndOnlySteadyCurrentAddsOne() throws Exception {
        // Saved samples for the 40 km/h bucket: four of them, 1000 W and 25 Wh/km.
        main m = connect("DBEn", "true", "ChartCount_40", "4", "PowerChart_40", "1000", "EffChart_40", "25");
        showTab(m, "Graph");
        graphpanelclass g = m._graph;
        assertEquals(4, main._chartcount[40]);
        List<ShadowPath.Point> p = points(draw(g._powerchartas, 1), 0);
        assertEquals(1, p.size());
        assertPoint(p.get(0), g._gwidth / 140 * 40, g._gheight - g._gheight / 30000 * 1000);
        assertPoint(points(draw(g._effchartas, 1), 0).get(0), g._gwidth / 140 * 40, g._gheight - g._gheight / 300 * 25);
        oz890(-50000);
        // At 36 km/h: unsteady, then arm, then one saved sample.
        fixes(10, 3);
        assertEquals(1, main._chartcount[35]);
        // 5 A less is not steady; the next steady fix only arms again
        oz890(-45000);
        // The 5 A change breaks steadiness, so two fixes only reach arming again.
        fixes(10, 2);
        assertEquals(1, main._chartcount[35]);
        fix(10);
        assertEquals(2, main._chartcount[35]);
        // a minimum that is not a positive number changes nothing
        EditText count = g._etcount.getObject();
        g._graphpanel.getObject().performLongClick();
        // Both 0 and a non-number are rejected; the minimum keeps its default of 3.
        enter(count, "0");
        g._graphpanel.getObject().performLongClick();
        enter(count, "many");
        idle();
        assertEquals(3, main._graphmincount2show);
        assertEquals("3", count.getText().toString());
    }
}
