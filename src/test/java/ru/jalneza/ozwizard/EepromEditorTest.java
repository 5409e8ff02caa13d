/*
 * Drives the OZ890 EEPROM editor end to end under Robolectric. Each test saves settings and sets
 * up a bonded Bluetooth socket before main is launched, then taps views found by their text while
 * acting as the BMS on the other end of the socket. Commands the app writes are read from the
 * socket's output sink up to each carriage return. Answers go into its input feeder as CR LF
 * lines, and every poll that is not the awaited command is answered "OK" so the app's command
 * queue keeps moving. Settings files are written to and read from the OzWizard folder of external
 * storage. Modal dialogs are answered by runnables posted to the main looper before the action
 * that opens them.
 */
package ru.jalneza.ozwizard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothSocket;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

/** The OZ890 EEPROM editor on the "BMS settings" tab, with the BMS on a Bluetooth link fed here. */
public class EepromEditorTest extends AppTestBase {
    /**
     * Bonded device address, saved as DevMac so the connect button reaches the shadow socket
     * created for it.
     */
    static final String MAC = "00:11:22:33:44:55";
    /**
     * Folder whose files the app lists in its chooser and saves settings into; tests write their
     * .ozs files here before loading them.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "OzWizard");
    private main m;
    /**
     * Bytes written here are what the app reads from the BMS, and fromApp holds what the app
     * sends; both are set only when start is asked for a link.
     */
    private OutputStream toApp;
    private InputStream fromApp;
    /**
     * Texts of the items of the last dialog answered with an item, kept so a test can check what
     * the chooser offered.
     */
    private String[] dialogItems;

    /** An EEPROM image: names ACME/PK1, sense resistor 1.0 mOhm, OV threshold 4100 mV, I2C address 5. */
    static byte[] image(int ovt) {
        // 128 bytes, the size carried by both the BMS read and the full write; every byte not set
        // below stays 0.
        byte[] b = new byte[128];
        System.arraycopy("ACME".getBytes(), 0, b, 54, 4);
        System.arraycopy("PK1".getBytes(), 0, b, 64, 3);
        b[52] = 10;
        // OV threshold in steps of 1.22 mV, shifted left 3 bits and stored low byte first: 4100
        // gives round(3360.66) = 3361, and 3361 << 3 = 0x6908, so byte 74 is 0x08 and byte 75 is
        // 0x69.
        int raw = (int) Math.round(ovt / 1.22) << 3;
        b[74] = (byte) raw;
        b[75] = (byte) (raw >> 8);
        // Its low nibble picks the entry of the I2C address list; entry 5 is shown as "0x6A ".
        b[48] = 5;
        return b;
    }

    /** Launches main with battery 1 at address 2, on the editor's tab, linked to the BMS if asked. */
    private View start(boolean link) throws Exception {
        // Settings must be stored before launch so main reads them. Battery 1 is polled at address
        // 2, and HideComments keeps the recommendation out of the item editor.
        saveSettings("DevMac", MAC, "Bat1Addr", "2", "HideComments", "true");
        if (link) {
            // The socket has to exist before connect is pressed, because the app opens it through
            // the bonded device.
            ShadowBluetoothSocket ss = bondedBms(MAC);
            toApp = ss.getInputStreamFeeder();
            fromApp = ss.getOutputStreamSink();
        }
        m = launch();
        click(m._tabs.getObject(), "BMS settings");
        assertEquals("BMS settings", m._currenttabname);
        if (link) {
            // Connecting starts the scan service, and the tests answer its polls from here on.
            m._btnconnect.getObject().performClick();
            waitFor("connected", () -> scanservice._connected);
        }
        return m._bmssettings._asview().getObject();
    }

    /** The first text view below v that shows the text. */
    static TextView find(View v, String text) {
        // Searches depth first, parent before children, and compares the whole text exactly, so
        // trailing spaces as in "0x6A " count; the first match in child order wins.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
            return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null)
                    return t;
            }
        return null;
    }

    private void click(View root, String text) {
        TextView v = find(root, text);
        // The text is also the failure message, so it names the view that was not found.
        assertNotNull(text, v);
        v.performClick();
        // Lets the main looper run what the click posted, such as a dialog, a toast or a tab
        // change.
        idle();
    }

    /** The value shown on the row of the item. */
    private TextView value(String item) {
        TextView name = find(m._bmssettings._sview2.getObject(), item);
        // The name label of each row carries, as its tag, the index of its value view in _eeview.
        return (TextView) m._bmssettings._eeview[(Integer) name.getTag()].getObject();
    }

    /** Opens the editor of the item by a tap on its row. */
    private View edit(String item) throws Exception {
        click(m._bmssettings._sview2.getObject(), item);
        // Every row opens the same editor panel, filled for the item that was tapped.
        assertTrue(m._bmssettings._cspanel.getVisible());
        return m._bmssettings._cspanel.getObject();
    }

    private int available() {
        try {
            // Rethrown unchecked so this can be called inside the waitFor condition lambda.
            return fromApp.available();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The next command that the app sends to the BMS. */
    private String command() throws Exception {
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (available() == 0)
                waitFor("a command", () -> available() > 0);
            int c = fromApp.read();
            // The ending carriage return is left out of the returned command.
            if (c == '\r')
                return sb.toString();
            sb.append((char) c);
        }
    }

    /** Answers the polls with OK until the app sends a command that starts with the prefix. */
    private String awaitCommand(String prefix) throws Exception {
        for (int n = 0; n < 40; n++) {
            String c = command();
            if (c.startsWith(prefix))
                return c;
            // Each poll gets a plain OK so the app moves to its next command; after 40 unrelated
            // commands the test fails.
            reply("OK");
        }
        fail("no " + prefix);
        // Never reached, since fail throws; it is only there for the return type.
        return null;
    }

    /** Answers the polls until none is under way or queued. */
    private void settle() throws Exception {
        // Loops until the service reports its last command done and its queue is empty, so a
        // following write is not interleaved with polls.
        for (int n = 0; !(scanservice._ok && scanservice._fifo.getSize() == 0); n++) {
            // Caps the wait at 500 rounds.
            assertTrue("the link never idles", n < 500);
            // Only a command already sent is answered; otherwise the looper idles so the service
            // can move on.
            if (available() > 0) {
                command();
                reply("OK");
            }
            idleFor(20);
        }
    }

    private void reply(String... lines) throws Exception {
        // Every line ends in CR LF, and the single flush after the loop delivers them together.
        for (String l : lines)
            toApp.write((l + "\r\n").getBytes());
        toApp.flush();
    }

    private void toast(String text) {
        // Idles first so a toast posted by the last action is showing before it is checked.
        idle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Reads the EEPROM of battery 1 through "Read", "From BMS", "Load". */
    private void readFromBms(byte[] image) throws Exception {
        View panel = m._bmssettings._asview().getObject();
        click(panel, "Read");
        click(panel, "Load");
        // The read request names address 2, the one saved as Bat1Addr.
        assertEquals("sbdeb 2", awaitCommand("sbdeb"));
        // The reply echoes the command as Cmd5 with the address, gives the image as one Base64
        // line and ends with OK.
        reply("Cmd5 2", Base64.getEncoder().encodeToString(image), "OK");
        // Rows fill asynchronously after the reply is parsed, so the test waits on a row the image
        // is known to set.
        waitFor("the rows", () -> value("OV Threshold").getText().length() > 0);
    }

    /**
     * The next modal dialog gets the item picked, if any, and the button pressed; its items are kept.
     * Posted before the action that shows it, it runs in the dialog's own message loop.
     */
    private void answerDialog(String item, int button) {
        // getLatestAlertDialog must return the dialog opened by the action that follows; a dialog
        // opened in between would take this answer instead.
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (item != null) {
                dialogItems = Arrays.stream(shadowOf(d).getItems()).map(CharSequence::toString).toArray(String[]::new);
                // The item is picked by its text, at its position in the dialog's list.
                shadowOf(d).clickOnItem(Arrays.asList(dialogItems).indexOf(item));
            }
            // For a list dialog the button is pressed after the pick, which confirms it.
            d.getButton(button).performClick();
        });
    }

    /** Loads a file of the OzWizard folder through "Read", "From File", the chooser and "Load". */
    private void loadFile(String name) throws Exception {
        View panel = m._bmssettings._asview().getObject();
        click(panel, "Read");
        click(panel, "From File");
        // Queued before the file field is tapped, so the chooser that tap opens gets the answer.
        answerDialog(name, AlertDialog.BUTTON_POSITIVE);
        m._bmssettings._lsfilename.getObject().performClick();
        // Runs what the chooser's confirmation posted before Load is pressed.
        idle();
        click(panel, "Load");
    }

    @Test
    public void readingTheEepromFillsTheRows() throws Exception {
        start(true);
        // Before any read, every value cell is blank.
        assertEquals("", value("OV Threshold").getText().toString());
        byte[] image = image(4100);
        // the user data section of the BMS is locked (UC 3)
        image[51] = (byte) 0xc0;
        readFromBms(image);
        assertEquals("4100 mV", value("OV Threshold").getText().toString());
        // White marks a value equal to what the BMS holds.
        assertEquals(Color.WHITE, value("OV Threshold").getCurrentTextColor());
        assertEquals("ACME", value("Factory Name").getText().toString());
        assertEquals("1 mOhm", value("Sense Resistor").getText().toString());
        // Byte 48 of the image is 5, the sixth entry of the address list.
        assertEquals("0x6A ", value("Configure the I2C address").getText().toString());
        toast("Configuration succesfully loaded");
        // so its items are not offered for writing now, while the others are
        assertNull(find(edit("OV Threshold"), "Write to BMS immediatly"));
        assertNotNull(find(edit("Internal Temperature Offset"), "Write to BMS immediatly"));
    }

    @Test
    public void anEditWrittenNowGoesByteByByteWithPollingOff() throws Exception {
        start(true);
        readFromBms(image(4100));
        View editor = edit("OV Threshold");
        EditText field = (EditText) m._bmssettings._cset.getObject();
        // The field holds the number without its unit, which is a separate label.
        assertEquals("4100", field.getText().toString());
        assertNotNull(find(editor, "mV"));
        field.setText("4200");
        // Pending polls are answered first, so the write commands below are the next ones the app
        // sends.
        settle();
        click(editor, "Write to BMS immediatly");
        click(editor, "Update");
        assertEquals("4200 mV", value("OV Threshold").getText().toString());
        // Yellow marks a value that differs from the BMS until its write is confirmed.
        assertEquals(Color.YELLOW, value("OV Threshold").getCurrentTextColor());
        // 4200 mV is 3443 steps of 1.22 mV, shifted by 3 bits: 0x6b98 in bytes 0x4a and 0x4b
        assertEquals("sbwe 2 4a 98", command());
        // Polling stays off during the byte-by-byte write, so command() sees only the write
        // commands.
        assertFalse(scanservice._scanenabled);
        // no second immediate write while one is under way
        View other = edit("OV Release");
        click(other, "Write to BMS immediatly");
        // The box for OV Release does not stay ticked while the first write is under way.
        assertFalse(m._bmssettings._cscb.getChecked());
        click(other, "Cancel");
        // Each byte is confirmed by its Cmd9 echo, an address->value Ok line and OK; only then is
        // the next byte sent.
        reply("Cmd9 2 4a", "4a->98 Ok", "OK");
        assertEquals("sbwe 2 4b 6b", command());
        // With one of the two bytes written, the row is not yet white.
        assertEquals(Color.YELLOW, value("OV Threshold").getCurrentTextColor());
        reply("Cmd9 2 4b", "4b->6b Ok", "OK");
        waitFor("polling again", () -> scanservice._scanenabled);
        // Stage 0 means no write is in progress, which is also the state that offline edits leave.
        assertEquals(0, main._eewritestate.stage);
        assertEquals(Color.WHITE, value("OV Threshold").getCurrentTextColor());
        toast("Success");
        // Once polling resumes, an sbst command for address 2 follows among the polls, and the
        // others are answered with OK meanwhile.
        assertEquals("sbst 2", awaitCommand("sbst"));
    }

    @Test
    public void settingsFilesAreSavedAndLoadedBack() throws Exception {
        // Both files hold full 128-byte images, which the loader accepts as well as the compact
        // format it saves.
        dir.mkdirs();
        Files.write(new File(dir, "a.ozs").toPath(), image(4100));
        Files.write(new File(dir, "b.ozs").toPath(), image(3000));
        View panel = start(false);
        loadFile("a.ozs");
        // The chooser lists the folder's files in name order.
        assertArrayEquals(new String[] {"a.ozs", "b.ozs"}, dialogItems);
        assertEquals("4100 mV", value("OV Threshold").getText().toString());
        // not from the BMS: shown as differing from it
        assertEquals(Color.YELLOW, value("OV Threshold").getCurrentTextColor());
        toast("Configuration succesfully loaded");
        click(panel, "Write");
        String name = m._bmssettings._ssfilename.getText();
        // The proposed name joins the factory and pack names from the image, a literal A0, and 8-
        // and 6-digit date and time stamps.
        assertTrue(name, name.matches("ACME_PK1_A0_\\d{8}_\\d{6}\\.ozs"));
        click(panel, "Save");
        toast("Configuration succesfully saved");
        byte[] saved = Files.readAllBytes(new File(dir, name).toPath());
        // The saved file is 105 bytes, not the 128 that were loaded.
        assertEquals(105, saved.length);
        // EEPROM 54..111 is at 42..99 of the compact file
        assertArrayEquals(Arrays.copyOfRange(image(4100), 54, 112), Arrays.copyOfRange(saved, 42, 100));
        loadFile("b.ozs");
        assertEquals("3000 mV", value("OV Threshold").getText().toString());
        // saving under the name of an existing file asks first
        for (int answer : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            click(panel, "Write");
            // Answers the chooser opened by the tap on the file name field.
            answerDialog(name, AlertDialog.BUTTON_POSITIVE);
            m._bmssettings._ssfilename.getObject().performClick();
            // Queued for the overwrite question that Save asks.
            answerDialog(null, answer);
            click(panel, "Save");
            if (answer == AlertDialog.BUTTON_NEGATIVE) {
                toast("Please change file name");
                // Declining leaves the file byte for byte as first saved.
                assertArrayEquals(saved, Files.readAllBytes(new File(dir, name).toPath()));
            }
        }
        toast("Configuration succesfully saved");
        // Loading a.ozs first changes the rows, so 3000 mV can only come from the overwritten
        // file.
        loadFile("a.ozs");
        loadFile(name);
        assertEquals("3000 mV", value("OV Threshold").getText().toString());
    }

    @Test
    public void theWholeImageIsWrittenToTheBms() throws Exception {
        // Adds a second battery at address 3, offered as the second entry of the battery picker.
        saveSettings("Bat2Addr", "3");
        View panel = start(true);
        readFromBms(image(4100));
        byte[] expected = image(4100);
        // "Don't change BMS address" puts the address of the battery into I2CADDR
        expected[48] = 2;
        // Prefix of each mode's command: user options start at 0x26 (38) and run 0x4a (74) bytes,
        // up to byte 111; the full write runs 0x80 (128) bytes from 0.
        String[][] modes = {{"Update only user's option", "sbff 2 26 4a "}, {"Update all writeable option", "sbff 2 0 80 "},
                {"Erase BMS before update(dangerous)", "sbff 2 0 80 ERASE "}};
        for (String[] mode : modes) {
            click(panel, "Write");
            click(panel, "To BMS");
            click(panel, mode[0]);
            click(panel, "Save");
            String c = awaitCommand("sbff");
            assertTrue(c, c.startsWith(mode[1]));
            byte[] sent = Base64.getDecoder().decode(c.substring(mode[1].length()));
            // The first mode sends only the user's range, and the other modes send the whole
            // image.
            assertArrayEquals(mode[1].contains(" 26 ") ? Arrays.copyOfRange(expected, 38, 112) : expected, sent);
            // The echo and OK close each write so the next mode's write can start.
            reply("Cmd10 2 26", "OK");
        }
        toast("Success");
        // the battery picked to save to gets the image, with its own address
        m._bmssettings._sbmssp.setSelectedIndex(1);
        click(panel, "Write");
        click(panel, "To BMS");
        click(panel, "Update all writeable option");
        click(panel, "Save");
        String c = awaitCommand("sbff");
        assertTrue(c, c.startsWith("sbff 3 0 80 "));
        // 12 is the length of "sbff 3 0 80 "; byte 48 of the decoded image holds the battery
        // address.
        assertEquals(3, Base64.getDecoder().decode(c.substring(12))[48]);
        // each line of the reply gives an address and the byte written there
        reply("Cmd10 3 26", "26->98", "27: 5a", "28=11", "OK");
        // The 0x28 line comes last in the reply, so once it is applied the earlier lines are too.
        waitFor("the written bytes", () -> main._oldeebuf[0x28] == 0x11);
        assertEquals("98 5a", Integer.toHexString(main._oldeebuf[0x26] & 0xff) + " " + Integer.toHexString(main._oldeebuf[0x27] & 0xff));
    }

    @Test
    public void withoutALinkNothingGoesToTheBms() throws Exception {
        dir.mkdirs();
        Files.write(new File(dir, "a.ozs").toPath(), image(4100));
        View panel = start(false);
        // With no image loaded, Write has nothing to save.
        click(panel, "Write");
        toast("Nothing to save");
        click(panel, "Read");
        click(panel, "Load");
        // Reading from the BMS needs a link.
        toast("Please connect to BMS first");
        loadFile("a.ozs");
        click(panel, "Write");
        click(panel, "To BMS");
        click(panel, "Save");
        // Even with an image loaded, writing to the BMS needs a link.
        toast("Please connect to BMS first");
        // offline an edit changes the image only
        View editor = edit("OV Threshold");
        assertNull(find(editor, "Write to BMS immediatly"));
        m._bmssettings._cset.setText("4200");
        click(editor, "Update");
        assertEquals("4200 mV", value("OV Threshold").getText().toString());
        // No write to the BMS was started.
        assertEquals(0, main._eewritestate.stage);
    }

    @Test
    public void theEditorFitsTheItemAndTheBackKeyClosesIt() throws Exception {
        dir.mkdirs();
        start(false);
        // The tag of the name label is the item's index, used here to set its comment texts.
        int ovt = (Integer) find(m._bmssettings._sview2.getObject(), "OV Threshold").getTag();
        constants._comments_ru[ovt].Comment = "Cell overvoltage";
        constants._comments_ru[ovt].Recs = "Keep below 4250";
        // with no image there is nothing to edit
        View editor = edit("OV Threshold");
        assertNotNull(find(editor, "Close"));
        // Without an image, the editor offers only Close.
        assertNull(find(editor, "Update"));
        // the comment is shown, the recommendation is hidden by the settings page
        assertNotNull(find(editor, "Cell overvoltage"));
        assertNull(find(editor, "Keep below 4250"));
        // back returns true when closing the editor consumed the key.
        assertTrue(back(m));
        assertFalse(m._bmssettings._cspanel.getVisible());
        // 100 zero bytes are rejected as a settings file, and the rows stay blank.
        Files.write(new File(dir, "bad.ozs").toPath(), new byte[100]);
        loadFile("bad.ozs");
        toast("Incorrect settings file");
        assertEquals("", value("OV Threshold").getText().toString());
        Files.write(new File(dir, "a.ozs").toPath(), image(4100));
        loadFile("a.ozs");
        // a list item is edited with a list of its choices
        edit("Configure the I2C address");
        Spinner sp = (Spinner) m._bmssettings._cssp.getObject();
        // 16 choices, one for each value of the low nibble of byte 48.
        assertEquals(16, sp.getCount());
        assertEquals("0x6A ", sp.getSelectedItem());
        sp.setSelection(3);
        click(m._bmssettings._cspanel.getObject(), "Update");
        assertEquals("0x66 ", value("Configure the I2C address").getText().toString());
        // The chosen entry is stored in the low nibble of byte 48.
        assertEquals(3, main._eebuf[48] & 0x0f);
    }

    @Test
    public void eachRowTypeReadsBackWhatItsEditWrites() throws Exception {
        dir.mkdirs();
        byte[] b = image(4100);
        b[69] = 0x23; // VNR
        b[42] = (byte) 0x81; // OCD: step 6 (entry 1) times 1 + 16
        b[44] = (byte) 0xa1; // SCD: step 16 (entry 1) times 1 + 20
        b[40] = 0x40; // DCTC: entry 2
        b[3] = 0x20; // COCO: 2 steps of 5 A, the offset of OCCFC
        Files.write(new File(dir, "a.ozs").toPath(), b);
        start(false);
        loadFile("a.ozs");
        // Every value view that exists among the 98 slots must show some text after loading.
        for (int i = 0; i < 98; i++)
            if (m._bmssettings._eeview[i].IsInitialized())
                assertTrue("row " + i, ((TextView) m._bmssettings._eeview[i].getObject()).getText().length() > 0);
        assertEquals("C3", value("Version Number").getText().toString());
        // 6 × (1 + 16) = 102.
        assertEquals("102 ms", value("Over current delay OCDS()*OCDN").getText().toString());
        // 16 × (1 + 20) = 336.
        assertEquals("336 us", value("Short Circuit Delay").getText().toString());
        assertEquals("-366.2 mA", value("Discharge state threshold").getText().toString());
        assertEquals("10 A", value("Charge Over Current Offset").getText().toString());
        assertEquals("-10 A", value("Charge over current control").getText().toString());
        View editor = edit("Short Circuit Delay");
        assertEquals("336", m._bmssettings._cset.getText());
        // Updating with the shown value unchanged must write back the same byte.
        click(editor, "Update");
        assertEquals((byte) 0xa1, main._eebuf[44]);
        oz890ee ee = m._bmssettings._oz890;
        for (String[] e : new String[][] {{"VNR", "B7"}, {"OCD", "30"}, {"SCD", "128"}, {"DCTC", "3"}, {"SCO", "-10"}}) {
            // _setvalue parses the text for the item found by its id, and _getvalue must give the
            // same text back, one item for each row type.
            ee._setvalue(ee._getindexbyid(e[0]), e[1]);
            assertEquals(e[0], e[1], ee._getvalue(ee._getindexbyid(e[0])));
        }
    }
}
