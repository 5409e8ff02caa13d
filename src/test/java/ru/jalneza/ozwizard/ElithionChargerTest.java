/*
 * Tests the Elithion, Lapis and 5FP charger modes end to end. Each test saves the BMS type and any
 * other settings, launches main and connects it over a shadow Bluetooth socket, with the test
 * acting as the device. Every wait pumps the link, adding what the app wrote to one growing log
 * and answering it. feed writes the device's output: hex packets, menu screens or charger lines.
 * The assertions then read the parameter rows, tab names, title and panels that the app filled
 * from that output.
 */
package ru.jalneza.ozwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * Elithion and Lapis parameters, the Elithion menu and the 5FP charger, through main, the service
 * and a Bluetooth link that the test feeds. The test answers each command the app sends with an
 * end of text (Chr 3), as the BMS ends its replies, so the app's queue moves on.
 */
public class ElithionChargerTest extends AppTestBase {
    static final String MAC = "00:11:22:33:44:55";
    /**
     * End of text; it closes every packet and menu screen the device sends.
     */
    static final char ETX = 3;
    private OutputStream toApp;
    private InputStream fromApp;
    /**
     * Everything the app has sent during the test, appended by pump; checks search it as a whole.
     */
    private final StringBuilder sent = new StringBuilder();

    /** The link's reader thread would hand what is left on the line to the next test. */
    private main connect(int bmsType, String... settings) throws Exception {
        // Must exist before launch, since the app connects through the bonded device with this
        // address.
        ShadowBluetoothSocket ss = bondedBms(MAC);
        toApp = ss.getInputStreamFeeder();
        fromApp = ss.getOutputStreamSink();
        saveSettings("DevMac", MAC, "BMSType", String.valueOf(bmsType));
        // Extra key and value pairs, such as saved row labels, stored before launch so main reads
        // them.
        saveSettings(settings);
        main m = launch();
        m._btnconnect.getObject().performClick();
        // await pumps the link while waiting, so commands sent before the connection is reported
        // get their answers.
        await("connected", () -> scanservice._connected);
        return m;
    }

    /** Takes what the app sent and answers it with an end of text. */
    private void pump() {
        try {
            int n = fromApp.available();
            if (n > 0) {
                byte[] b = new byte[n];
                // read may return fewer bytes than are available, so only n are appended.
                n = fromApp.read(b);
                sent.append(new String(b, 0, n, "UTF-8"));
                // One end of text answers everything drained by this call, however many commands
                // it held.
                toApp.write(ETX);
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void await(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Pumping on every check keeps the app's queue moving while the condition is awaited.
            pump();
            return condition.getAsBoolean();
        });
    }

    private void awaitSent(String text) {
        // The end of text shows as ^ in the failure message; the whole log is searched, so text
        // sent earlier in the test also matches.
        await("the app to send " + text.replace(ETX, '^'), () -> sent.toString().contains(text));
    }

    private void feed(String text) throws Exception {
        toApp.write(text.getBytes("UTF-8"));
        toApp.flush();
    }

    /** A data packet: its type, the count and the bytes in hex, and a checksum byte that brings the sum to 0 mod 256. */
    static String packet(String type, int... v) {
        // The count goes first as two hex digits and is part of the sum.
        StringBuilder sb = new StringBuilder(type).append(String.format("%02X", v.length));
        int sum = v.length;
        for (int b : v) {
            sb.append(String.format("%02X", b & 0xff));
            sum += b & 0xff;
        }
        // For packet("q", 0, 1, 44, 18, 52) the sum is 5 + 0 + 1 + 44 + 18 + 52 = 120 and the
        // checksum is 256 − 120 = 136, giving q0500012C123488 and ETX. The outer mod turns a sum
        // already at 0 mod 256 into 00.
        return sb.append(String.format("%02X", (256 - sum % 256) % 256)).append(ETX).toString();
    }

    /** 115 x-parameters: SOC (14) 150 = 75 %, U pack (15, 16) 0x020C = 52.4 V. */
    static int[] xparams() {
        int[] v = new int[115];
        v[14] = 150;
        // High byte first: 0x020C is 524 tenths of a volt.
        v[15] = 0x02;
        v[16] = 0x0C;
        return v;
    }

    static String cell(Object rowPanel, String tag) {
        // Each row panel holds its cells as views tagged by name.
        return ((TextView) ((View) rowPanel).findViewWithTag(tag)).getText().toString();
    }

    private String percent(main m) throws Exception {
        return m._bmspanel._getlabel("LbPercent").getText();
    }

    @Test
    public void elithionParametersShowAndAnEditedRowIsSavedAndUsed() throws Exception {
        main m = connect(1);
        // BMS type 1 adds the three Elithion tabs.
        assertEquals("[Settings, BMS, Elithion, Elithion settings, Elithion menu, Map, Terminal]", m._tabnames.getObject().toString());
        feed(packet("x", xparams()));
        await("x-parameters", () -> cell(main._xparams[15].Panel, "ByteDec").equals("52.4V"));
        assertEquals("75.0%", cell(main._xparams[14].Panel, "ByteDec"));
        // each row's range starts at its own first value
        assertEquals("75 75", cell(main._xparams[14].Panel, "CMin") + " " + cell(main._xparams[14].Panel, "CMax"));
        await("SOC on the cells screen", () -> {
            try {
                return percent(m).equals("75.0 %");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // a long press on the U pack row opens its editor
        xcpanelclass x = m._xpanel;
        // performLongClick returns true when the row handled the long press.
        assertTrue(((View) main._xparams[15].Panel).performLongClick());
        assertTrue(x._clabeleditor.getVisible());
        assertEquals("15 U Pack", x._cedittext.getText());
        x._cedittext.getObject().setText("Pack");
        x._csigncb.getObject().setChecked(true);
        x._csizesel.getObject().setSelection(1);
        x._cmulttext.getObject().setText("0.5");
        x._coffstext.getObject().setText("1");
        x._cunittext.getObject().setText("volt");
        child((ViewGroup) x._clabeleditor.getObject(), "Update").performClick();
        idle();
        // Update closes the editor and relabels the row.
        assertFalse(x._clabeleditor.getVisible());
        assertEquals("Pack", cell(main._xparams[15].Panel, "Label"));
        // saved under the panel's prefix, in the settings file
        statemanager._process_globals();
        String[] saved = {"CLabelText", "Pack", "CSign", "0", "CSize", "1", "CMult", "0.5", "COffs", "1", "CUnit", "volt"};
        for (int i = 0; i < saved.length; i += 2)
            assertEquals(saved[i], saved[i + 1], statemanager._getsetting2(null, "x" + saved[i] + "15", ""));
        // the next value is one signed byte: 200 = -56, * 0.5 + 1
        int[] v = xparams();
        v[15] = 200;
        feed(packet("x", v));
        await("the edited row", () -> cell(main._xparams[15].Panel, "ByteDec").equals("-27.0volt"));
    }

    @Test
    public void lapisParametersAndSerialNumberShow() throws Exception {
        main m = connect(2);
        // BMS type 2 shows a single Lapis tab.
        assertEquals("[Settings, BMS, Lapis, Map, Terminal]", m._tabnames.getObject().toString());
        // Lapis packets carry a | before the type, and both come in one write separated by CR LF.
        feed(packet("|x", xparams()) + "\r\n" + packet("|q", 0, 2, 3, 18, 52));
        await("x-parameters", () -> cell(main._xparams[15].Panel, "ByteDec").equals("52.4V"));
        assertEquals("75.0%", cell(main._xparams[14].Panel, "ByteDec"));
        // The serial number comes from the last two bytes: 0x12 0x34 is 4660.
        await("serial number", () -> String.valueOf(m.getTitle()).equals("OzWizard SN 4660 FW 5.15"));
        await("SOC on the cells screen", () -> {
            try {
                return percent(m).equals("75.0 %");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void elithionMenuShowsAndSendsKeysNumbersAndEsc() throws Exception {
        main m = connect(1);
        showTab(m, "Elithion menu");
        elithionmenuclass menu = m._elmenu;
        // The screen starts with clear and home escape codes, then a header line and numbered
        // items, and ends with ETX.
        feed("\u001b[2J\u001b[HSetup\r\n1: Cells\r\n2: Pack\r\n" + ETX);
        await("menu items", () -> menu._menuitemlbl[2].getText().equals("2: Pack"));
        assertTrue(menu._menupanel.getObject().isShown());
        assertEquals("Setup", menu._menuheaderlbl.getText());
        // Item 0 is a Back entry that the app places above the device's items.
        assertEquals("<- Back", menu._menuitemlbl[0].getText());
        assertEquals("1: Cells", menu._menuitemlbl[1].getText());
        menu._menuitemlbl[2].getObject().performClick();
        // A tap sends the item's number.
        awaitSent("2");
        // a screen with a value to edit opens the edit box with it
        feed("\u001b[HMax cell V\r\n+ 3.65" + ETX);
        await("edit box", () -> menu._menueditbox.getVisible());
        // The box holds the number without the leading +.
        assertEquals("3.65", menu._menueditbox.getText());
        menu._menueditbox.getObject().setText("3.7");
        menu._menueditbox.getObject().onEditorAction(EditorInfo.IME_ACTION_DONE);
        // 3.7 goes out as its digits 37, without the point, followed by CR.
        awaitSent("37\r");
        assertFalse(menu._menueditbox.getVisible());
        // Back sends Esc while the edit box is open
        feed("\u001b[HMax cell V\r\n+ 3.70" + ETX);
        await("edit box", () -> menu._menueditbox.getVisible());
        // Marks the log's length, so only an Esc sent after Back counts.
        int before = sent.length();
        assertTrue(back(m));
        assertFalse(menu._menueditbox.getVisible());
        await("Esc", () -> sent.indexOf("\u001b", before) >= 0);
    }

    @Test
    public void chargerShowsItsValuesAndSendsSetPointsStartAndStop() throws Exception {
        main m = connect(3);
        // BMS type 3 replaces the BMS-specific tabs with the charger tab.
        assertEquals("[Settings, BMS, Charger, Terminal]", m._tabnames.getObject().toString());
        // The app polls the chargers with FPGETUI.
        awaitSent("FPGETUI\r");
        chargerpanelclass ch = m._charger;
        feed("Total: 52.5; U: 54; I: 20; ID: 1; Ti: 25; To: 30; Ui: 230; Uo: 53.5; I: 15.5\r\n");
        TextView row1 = (TextView) ch._chmap.Get(1);
        await("charger 1", () -> row1.getText().toString().matches("1 +25 +30 +230 +53\\.5 +15\\.5 *"));
        assertEquals("52.5V", ch._lbtu.getText());
        // 52.5 V × 15.5 A = 813.75 W, shown rounded as 814W.
        assertEquals("814W", ch._lbpower.getText());
        // the power is that of all chargers: 52.5 V x (15.5 + 8.5) A
        feed("ID: 2; Ti: 25; To: 30; Ui: 230; Uo: 53.5; I: 8.5\r\n");
        // 52.5 V × 24 A = 1260 W, shown as 1.3kW.
        await("charger 2", () -> ch._lbpower.getText().equals("1.3kW"));
        assertEquals("54", ch._etu.getText());
        assertEquals("20", ch._eti.getText());
        ch._etu.getObject().setText("56");
        ch._eti.getObject().setText("12");
        // The Done action on the current field sends both set points in one command.
        ch._eti.getObject().onEditorAction(EditorInfo.IME_ACTION_DONE);
        awaitSent("FPSETUI 56 12\r");
        ch._btnstart.getObject().performClick();
        awaitSent("FPSTART\r");
        ch._btnstop.getObject().performClick();
        awaitSent("FPSTOP\r");
    }

    @Test
    public void elithionSettingsCapacityAndSerialNumberAndABadChecksum() throws Exception {
        main m = connect(1);
        int[] s = new int[192];
        s[95] = 100; // capacity 100 Ah
        s[164] = 160; // SOH 80 %
        feed(packet("s", s) + "\r\n" + packet("q", 0, 1, 44, 18, 52));
        await("s-parameters", () -> cell(elithionstruct._sparams[94].Panel, "ByteDec").equals("100Ah"));
        await("serial number", () -> String.valueOf(m.getTitle()).equals("OzWizard SN 4660 FW 3"));
        await("real capacity", () -> {
            try {
                // Real capacity is the 100 Ah capacity times the 80 % SOH.
                return m._bmspanel._getlabel("LbCap").getText().equals("80.0 Ah");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // a packet whose bytes do not sum to 0 mod 256 is counted as bad and changes nothing
        int bad = main._badpacketscount;
        String p = packet("x", xparams());
        // Drops the two checksum digits and the ETX, then puts 00 and ETX in their place; the
        // right checksum is E9, since 115 + 150 + 2 + 12 = 279 and 256 − 23 = 233.
        feed(p.substring(0, p.length() - 3) + "00" + ETX);
        await("bad packet", () -> main._badpacketscount == bad + 1);
        // Row 14 stays blank, since no good x packet has come in this test.
        assertEquals("", cell(main._xparams[14].Panel, "ByteDec"));
    }

    @Test
    public void eachParameterPanelKeepsItsOwnSavedRowsAndBackClosesTheEditorOnScreen() throws Exception {
        // Saved labels for row 0 of the x and s panels are applied at launch.
        main m = connect(1, "xCLabelText0", "Faults", "sCLabelText0", "Bank zero");
        assertEquals("Faults", cell(main._xparams[0].Panel, "Label"));
        assertEquals("Bank zero", cell(elithionstruct._sparams[0].Panel, "Label"));
        showTab(m, "Elithion settings");
        assertTrue(((View) elithionstruct._sparams[0].Panel).performLongClick());
        assertTrue(m._spanel._clabeleditor.getVisible());
        // Back while the editor is showing closes it and is consumed.
        assertTrue(back(m));
        assertFalse(m._spanel._clabeleditor.getVisible());
        // with nothing open on the tab, Back is left to the activity
        assertFalse(main._activity_keypress(KeyEvent.KEYCODE_BACK));
    }
}
