/*
 * Runs the app's battery link end to end: each test saves settings, launches main, presses Connect
 * and then acts as the battery side over a shadowed Bluetooth socket, a shadowed USB bulk
 * connection or a real loopback TCP socket. Text goes to the app through send or usbFeed. What the
 * app writes is read back with await, which keeps per-stream leftovers in seen so that consecutive
 * awaits read one stream in order. Between steps the tests give control to the app with idle,
 * idleFor and waitFor, and every wait polls with a timeout so the app keeps running while the test
 * waits. Results are read straight from the static fields of main, scanservice and starter.
 */
package ru.jalneza.ozwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Parcelable;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

/** The battery link: main starts scanservice over Bluetooth, USB or TCP, and the handlers fill main's data. */
public class LinkTest extends AppTestBase {
    /**
     * Saved as DevMac in most tests, and expected back in the network greetings such as "::2," +
     * MAC.
     */
    static final String MAC = "00:11:22:33:44:55";
    /** An OZ890 status block of BMS 0: 4 cells, -15 A, 25 and 24 °C. */
    static final String BLOCK = "bstat 0\r\n4\r\n3301\r\n3302\r\n3303\r\n3304\r\n-15000\r\n25\r\n24\r\nOK\r\n";
    /**
     * ETX ends each batch of Elithion-style text that the tests send or pass to _parsenewtext.
     */
    static final char ETX = 3;

    /**
     * Writing here feeds the Bluetooth socket's input, which is what the app reads as coming from
     * the BMS.
     */
    private OutputStream toBms;
    /**
     * Holds what the app wrote to the Bluetooth socket.
     */
    private InputStream fromBms;
    /**
     * Null unless a test opened it; the connect helper only redirects scanservice to a TCP peer
     * when this is set.
     */
    private ServerSocket server;
    /**
     * Per-stream buffer of characters that await has read but not yet consumed, so text that
     * arrives in one chunk with an earlier match is still found by a later await.
     */
    private final HashMap<InputStream, StringBuilder> seen = new HashMap<>();

    @After
    public void closeServer() throws Exception {
        // Tests without a server, and the one that closes and nulls its own server, skip the close
        // here.
        if (server != null)
            server.close();
    }

    /** A bonded device of the saved MAC whose socket the test feeds and reads. */
    private void bondedBms() throws Exception {
        ShadowBluetoothSocket ss = bondedBms(MAC);
        toBms = ss.getInputStreamFeeder();
        fromBms = ss.getOutputStreamSink();
    }

    /** Saves the settings, launches main and presses Connect; the test's server is the TCP peer. */
    private main connect(String... keyValues) throws Exception {
        // Settings are saved before launch so that main starts with them.
        saveSettings(keyValues);
        main m = launch();
        if (server != null) {
            // The host and port are set after launch and before the click, so the connection
            // opened on the click goes to the test's loopback port.
            scanservice._tcpserver = "127.0.0.1";
            scanservice._tcpport = server.getLocalPort();
        }
        m._btnconnect.getObject().performClick();
        // Lets the click's work run before the caller continues.
        idle();
        return m;
    }

    private void openServer() throws Exception {
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        // A 20 ms accept timeout lets accept() below return to its loop and run the app in
        // between; a blocking accept would stop the test thread while the app still has to make
        // the connection.
        server.setSoTimeout(20);
    }

    /** Runs the app until a client connects to the test's server. */
    private Socket accept() throws Exception {
        // The app gets 10 s to connect; then the last SocketTimeoutException is rethrown.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try {
                return server.accept();
            } catch (java.net.SocketTimeoutException e) {
                if (System.currentTimeMillis() > end)
                    throw e;
                idleFor(20);
            }
        }
    }

    private static void send(OutputStream out, String text) throws Exception {
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** Runs the app until the stream has carried the text; what came before it is passed over. */
    private void await(InputStream in, String text) throws Exception {
        // The buffer lives in seen so that leftovers of a previous await on the same stream count
        // first.
        StringBuilder sb = seen.computeIfAbsent(in, k -> new StringBuilder());
        long end = System.currentTimeMillis() + 10000;
        while (sb.indexOf(text) < 0) {
            // Reads only what is already available, one byte per char, so that the loop never
            // blocks; multi-byte UTF-8 would be split, which the ASCII test texts never need.
            while (in.available() > 0)
                sb.append((char) in.read());
            if (sb.indexOf(text) >= 0)
                break;
            if (System.currentTimeMillis() > end)
                fail("never got " + text + " but " + sb);
            // idleFor runs the app, and the sleep gives the socket and service threads time to
            // deliver.
            idleFor(20);
            Thread.sleep(20);
        }
        // Drops everything up to and including the match; any text after it stays for the next
        // await.
        sb.delete(0, sb.indexOf(text) + text.length());
    }

    private static int cellU(int k) {
        // Cell k of battery 0, as the parser stored it.
        return ((main._cell) main._bats[0].Cells.Get(k)).U;
    }

    /** An Elithion packet: type letter, then hex pairs of count, values and a checksum to 0 mod 256. */
    private static String elithion(char type, int... values) {
        // For example elithion('v', 120, 121) gives "v02" then "78" and "79"; the sum is 2 + 120 +
        // 121 = 243, so the checksum is (256 - 243) % 256 = 13 and the packet is "v0278790D".
        StringBuilder sb = new StringBuilder().append(type).append(String.format("%02X", values.length));
        int sum = values.length;
        for (int v : values) {
            sb.append(String.format("%02X", v));
            sum += v;
        }
        // The outer % 256 turns a sum that is already a multiple of 256 into checksum 00 rather
        // than 256.
        return sb.append(String.format("%02X", (256 - sum % 256) % 256)).toString();
    }

    /** 16 x-parameters: 10 (x100 mA) charging, 50 discharging, SOC 180 (x0.5 %). */
    private static int[] xparams() {
        // All other x-parameters stay 0.
        int[] x = new int[16];
        x[7] = 10;
        x[9] = 50;
        x[14] = 180;
        return x;
    }

    /** A USB serial adapter: one interface with a bulk IN and a bulk OUT endpoint of 1-byte packets. */
    private static UsbDevice serialAdapter() {
        // The endpoints below use address 0x81, which has the IN direction bit set, and 0x01,
        // which is OUT.
        UsbInterface data = new UsbInterface(0, 0, "data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        data.setEndpoints(new Parcelable[] {new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 1, 0),
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 1, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "c", 0, 0);
        config.setInterfaces(new Parcelable[] {data});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0483, 0x5740, 0, 0, 0, "ST", "BMS", "1.0",
                new UsbConfiguration[] {config}, "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    public String getSerial(String packageName) {
                        // Any package asking for the serial gets "1".
                        return "1";
                    }
                });
    }

    /** The USB adapter's connection, which the test feeds and reads. */
    private static ShadowUsbDeviceConnection usbConnection() throws Exception {
        // Reflection reads the private field named connection of the exact class of _usbser;
        // getDeclaredField does not search superclasses. The field is only filled once the USB
        // link is open, so callers wait for _connected first.
        java.lang.reflect.Field f = scanservice._usbser.getClass().getDeclaredField("connection");
        f.setAccessible(true);
        return shadowOf((UsbDeviceConnection) f.get(scanservice._usbser));
    }

    /** Writes to the adapter once its reader waits. */
    private static void usbFeed(ShadowUsbDeviceConnection conn, String text) throws Exception {
        // Each write is retried every 10 ms for up to 5 s while it throws IllegalStateException;
        // after that the exception is rethrown.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            try {
                conn.writeIncomingData(text.getBytes(StandardCharsets.UTF_8));
                return;
            } catch (IllegalStateException readerNotWaitingYet) {
                if (System.currentTimeMillis() > end)
                    throw readerNotWaitingYet;
                Thread.sleep(10);
            }
        }
    }

    // ---- the jobs

    @Test
    public void usbWithoutDeviceDisconnectsAndAPermittedDeviceFeedsTheParser() throws Exception {
        // DevMac holds a USB device name instead of a MAC, and at first no USB device is
        // registered.
        main m = connect("DevMac", "XTA181700-USB-001");
        waitFor("no device", () -> "Disconnected".equals(m._lbstatus.getText()));
        assertTrue(ShadowToast.showedToast("No USB device or accessory detected!"));
        assertFalse(scanservice._isstarted);
        assertEquals("Connect", m._btnconnect.getText());

        // The adapter is added with its permission granted, so the second click gets as far as a
        // connection.
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(serialAdapter(), true);
        m._btnconnect.getObject().performClick();
        waitFor("USB connected", () -> scanservice._connected);
        ShadowUsbDeviceConnection conn = usbConnection();
        // The block is fed only after the app's first poll, so the reply follows its request.
        await(conn.getOutgoingDataStream(), "sbst 0\r");
        usbFeed(conn, BLOCK);
        // The count and the list are waited on together because the list can lag behind CellCount.
        waitFor("cells", () -> main._bats[0].CellCount == 4 && main._bats[0].Cells.IsInitialized() && main._bats[0].Cells.getSize() == 4);
        assertEquals(3304, cellU(3));
    }

    @Test
    public void networkClientSendsItsMacAndParsesTheRepliesAndTheSpeed() throws Exception {
        openServer();
        // NetMode 1 is the network client: the app dials the test's server.
        connect("DevMac", MAC, "NetMode", "1");
        Socket peer = accept();
        waitFor("connected", () -> scanservice._connected);
        // The client first sends its greeting with the MAC and then polls.
        await(peer.getInputStream(), "::2," + MAC);
        await(peer.getInputStream(), "sbss 0\r");
        // The last line carries a position and a final field of 42, which the test expects to
        // become main._speed.
        send(peer.getOutputStream(), "OK\r\n" + BLOCK + "::LLS,55.75,37.61,42\r\n");
        waitFor("speed", () -> main._speed == 42);
        assertEquals(3302, cellU(1));
        assertEquals(-15000, main._bats[0].Current);
        peer.close();
    }

    @Test
    public void relayServerCopiesBmsDataToThePeerOnce() throws Exception {
        openServer();
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(serialAdapter(), true);
        // NetMode 2 relays USB data to a network peer; its greeting starts "::1," rather than
        // "::2,".
        connect("DevMac", "XTA181700-USB-001", "NetMode", "2");
        Socket peer = accept();
        InputStream in = peer.getInputStream();
        await(in, "::1,XTA181700-USB-001");
        waitFor("connected", () -> scanservice._connected);
        usbFeed(usbConnection(), BLOCK);
        // The block reaches the peer as text, so its last cell and its current show up on the
        // socket.
        await(in, "3304\r\n-15000");
        assertEquals(3304, cellU(3));
        // Gives the app half a second in which any second copy of the block would reach the peer.
        idleFor(500);
        await(in, "OK\r\n");
        // seen holds what await read past the OK; what is available now is appended, and none of
        // it may hold a second "bstat".
        StringBuilder rest = seen.get(in);
        while (in.available() > 0)
            rest.append((char) in.read());
        assertFalse(rest.toString(), rest.toString().contains("bstat"));
        peer.close();
    }

    @Test
    public void onDemandServerTurnsScanningOffAndQueuesPeerTextToTheBms() throws Exception {
        openServer();
        bondedBms();
        // NetMode 3 combines a Bluetooth BMS with a network peer that drives it.
        connect("DevMac", MAC, "NetMode", "3");
        Socket peer = accept();
        await(peer.getInputStream(), "::1," + MAC);
        waitFor("connected", () -> scanservice._connected);
        assertFalse(scanservice._scanenabled);
        assertFalse(main._scanenabled);
        // The peer sends no carriage return, yet the loop below expects "sbst 0\r" at the BMS, so
        // the app appends the CR.
        send(peer.getOutputStream(), "sbst 0");
        // the text goes to the BMS one character at a time, each after the BMS has answered
        for (char c : "sbst 0\r".toCharArray()) {
            await(fromBms, String.valueOf(c));
            send(toBms, "OK\r\n");
        }
        await(peer.getInputStream(), "OK\r\n");
        peer.close();
    }

    @Test
    public void elithionPacketsFillCellsAndParamsAndAnOvervoltageSoundsTheAlarm() throws Exception {
        bondedBms();
        // BMSType 1 selects Elithion packets, and a MaxCellV of 3215 sits between the 3210 mV of
        // the first batch and the 3220 mV of the second.
        connect("DevMac", MAC, "BMSType", "1", "MaxCellV", "3215");
        waitFor("connected", () -> scanservice._connected);
        // Three packets, each between '|' marks, in one batch that ETX ends.
        send(toBms, "|" + elithion('v', 120, 121) + "|" + elithion('t', 153, 255) + "|" + elithion('x', xparams()) + "|" + ETX);
        // SOC 180 in steps of 0.5 % gives the 90 waited for here, which is also the sign that the
        // last packet of the batch was handled.
        waitFor("x params", () -> main._elithionpercent == 90);
        assertEquals(3210, cellU(1));
        assertEquals(25, ((main._cell) main._bats[0].Cells.Get(0)).T);
        assertEquals(-500, ((main._cell) main._bats[0].Cells.Get(1)).T);
        assertEquals(-6000, main._bats[0].Current);
        // No cell of the first batch is above 3215, so the alarm must stay silent.
        assertFalse(scanservice._kettle.IsPlaying());
        // 3220 mV is over MaxCellV
        String text = "|" + elithion('v', 120, 121, 122) + "|" + ETX;
        send(toBms, text);
        waitFor("alarm", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(3220, cellU(2));
        assertTrue(scanservice._kettle.IsPlaying());
        // The alarm dialog shows the whole batch that brought the overvoltage.
        assertEquals(text, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void lapisXParamsGiveTheCurrent() throws Exception {
        bondedBms();
        // BMSType 2 reads the same x packet but puts the current into battery 0.
        connect("DevMac", MAC, "BMSType", "2");
        waitFor("connected", () -> scanservice._connected);
        send(toBms, "|" + elithion('x', xparams()) + "|" + ETX);
        waitFor("x params", () -> main._bats[0].Current == -6000);
        // (byte) 180 is -76, the signed byte that the raw value 180 wraps to.
        assertEquals((byte) 180, main._xparams[14].Value);
    }

    @Test
    public void chargerTextReachesTheChargerValues() throws Exception {
        bondedBms();
        // BMSType 3 reads the Flatpack charger text.
        connect("DevMac", MAC, "BMSType", "3");
        waitFor("connected", () -> scanservice._connected);
        send(toBms, "Total: 53.5;U: 54;I: 20;ID: 1;Ti: 25;To: 31;Ui: 230;Uo: 53.4;I: 12.5\r\n");
        flatpackclass fp = scanservice._bms._fpcharger;
        waitFor("charger", () -> fp._charger[1].IsInitialized && fp._charger[1].I == 12.5);
        assertEquals(53.4, fp._charger[1].Uo, 0);
        assertEquals(230, fp._charger[1].Ui);
        assertEquals(53.5, fp._totalu, 0);
        assertEquals(54, fp._dstu);
        assertEquals(20, fp._dsti);
    }

    @Test
    public void aDroppedStreamAndThirtySecondsWithoutReplyReconnect() throws Exception {
        openServer();
        connect("DevMac", MAC, "NetMode", "1");
        Socket first = accept();
        await(first.getInputStream(), "::2," + MAC);
        // A closed stream (FIN) must bring a toast and a new connection with a new greeting.
        first.close();
        Socket second = accept();
        await(second.getInputStream(), "::2," + MAC);
        assertTrue(ShadowToast.showedToast("Stream terminated"));
        // a reset connection is a stream error, which goes the same way
        second.setSoLinger(true, 0);
        second.close();
        second = accept();
        await(second.getInputStream(), "::2," + MAC);
        // the polls get no answer: after 30 s the service connects again
        for (int s = 0; s < 45 && !ShadowToast.showedToast("timeout, reconnecting"); s++)
            idleFor(1000);
        assertTrue(ShadowToast.showedToast("timeout, reconnecting"));
        Socket third = accept();
        await(third.getInputStream(), "::2," + MAC);
        second.close();
        third.close();
    }

    @Test
    public void theLogGetsARowWithTheCellVoltagesPerTick() throws Exception {
        bondedBms();
        // SaveLogEn turns on the row log that the test reads back from external storage.
        connect("DevMac", MAC, "SaveLogEn", "true");
        waitFor("connected", () -> scanservice._connected);
        // hstat 1 brings two heat-sink temperatures, 31 and 32, which appear at the end of the
        // expected row.
        send(toBms, "OK\r\n" + BLOCK + "hstat 1\r\n31\r\n32\r\nOK\r\n");
        waitFor("cells", () -> main._bats[0].Cells.IsInitialized() && main._bats[0].Cells.getSize() == 4);
        waitFor("heat sinks", () -> main._hscount == 2);
        // Two seconds give the logger at least one tick after the data arrived.
        idleFor(2000);
        java.io.File log = new java.io.File(Environment.getExternalStorageDirectory(), "OzWizard/" + main._logfilename);
        String rows = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(rows, rows.contains(",3.301,3.302,3.303,3.304,25,24,-15,31,32,1\n"));
    }

    @Test
    public void gpsFixesGiveSpeedTripAndWhPerKmAndSaveTheChartsThatMainLoadsAtStart() throws Exception {
        bondedBms();
        // DBEn with ChartCount_35, PowerChart_35 and EffChart_35 preloads slot 35 of the charts,
        // holding 4 samples of -500 and -14.
        connect("DevMac", MAC, "DBEn", "true", "ChartCount_35", "4", "PowerChart_35", "-500", "EffChart_35", "-14");
        assertEquals(4, main._chartcount[35]);
        waitFor("connected", () -> scanservice._connected);
        send(toBms, "OK\r\n" + BLOCK);
        // The four cells add up to 3.301 + 3.302 + 3.303 + 3.304 = 13.21 V, so this waits for the
        // block to be taken.
        waitFor("pack voltage", () -> main._bats[0].TotalV > 13);
        waitFor("gps", () -> starter._gpsstarted);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < 3; i++) {
            Location l = new Location(LocationManager.GPS_PROVIDER);
            // Each fix is 0.001 degrees of latitude further north, about 111 m.
            l.setLatitude(55.75 + i * 0.001);
            l.setLongitude(37.61);
            l.setSpeed(10);
            l.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(l);
            idleFor(1000);
            // the trip time is taken from the wall clock
            Thread.sleep(200);
        }
        // 10 m/s times 3.6 is 36 km/h.
        assertEquals(36, main._speed, 1e-9);
        // Two steps of about 111 m give about 222 m, with 2 m of slack.
        assertEquals(222, starter._totaldist, 2);
        // The two gaps between the three fixes each include a sleep of at least 200 ms.
        assertTrue(starter._triptime >= 400);
        // 13.21 V times -15 A (the block's -15000) is -198.15 W.
        double power = 13.21 * -15;
        assertTrue(main._avgwhkm.Valid);
        // 198.15 W at 36 km/h is 198.15 / 36, about 5.504 Wh/km.
        assertEquals(-power / 36, main._avgwhkm.Value, 1e-6);
        assertEquals(5, main._chartcount[35]);
        // The stored average takes one new sample: (4 x -500 - (-198.15)) / 5 = -360.37.
        assertEquals((-500 * 4 - power) / 5, main._powerchart[35], 1e-6);
        // Reinitializing the state manager makes the next read come from the saved settings, as in
        // a new process.
        statemanager._process_globals();
        assertEquals("5", statemanager._getsetting2(null, "ChartCount_35", ""));
    }

    // ---- the rules and error paths the jobs rest on

    @Test
    public void aBadMacAndARefusedServerAreReported() throws Exception {
        openServer();
        // The port is taken and released again, so nothing listens on it; nulling server keeps
        // connect and closeServer away from it.
        int closedPort = server.getLocalPort();
        server.close();
        server = null;
        // A DevMac that is not a MAC must stop the connection with a toast.
        main m = connect("DevMac", "not a mac");
        waitFor("bad MAC", () -> ShadowToast.showedToast("Check MAC address"));
        assertFalse(scanservice._connected);
        // A second click after the failed attempt leaves the service stopped.
        m._btnconnect.getObject().performClick();
        idle();
        assertFalse(scanservice._isstarted);
        // the user picks the network client; nobody listens on the port
        main._netmode = 1;
        scanservice._tcpserver = "127.0.0.1";
        scanservice._tcpport = closedPort;
        m._btnconnect.getObject().performClick();
        waitFor("refused", () -> ShadowToast.showedToast("Network connecting error."));
        assertFalse(scanservice._connected);
    }

    @Test
    public void damagedInputIsNotTaken() throws Exception {
        launch();
        // The parser is built directly and fed strings, without any link.
        elithionclass el = new elithionclass();
        el._initialize(main.processBA, scanservice.getObject());
        String v = elithion('v', 120, 121, 122);
        // a wrong checksum: the packet is counted as bad and its cells are not taken
        assertTrue(el._parsenewtext("|" + v.substring(0, v.length() - 2) + "00|" + ETX, main._bats));
        assertEquals(1, main._badpacketscount);
        assertEquals(0, main._bats[0].CellCount);
        // so is a type letter without data
        assertTrue(el._parsenewtext("|v|" + ETX, main._bats));
        assertEquals(2, main._badpacketscount);
        // a menu screen that ends with no value to edit
        el._parsenewtext("\u001b[HSetup", main._bats);
        // An ETX alone ends the open menu screen, and the call still reports true.
        assertTrue(el._parsenewtext("" + ETX, main._bats));
        // an OZ890 block that ends before its last cell leaves no cell count
        oz890class oz = new oz890class();
        oz._initialize(main.processBA, scanservice.getObject());
        // The block ends with OK after 2 of its 4 announced cells.
        for (String line : new String[] {"bstat 0", "4", "3301", "3302", "OK"})
            oz._parsenewtext(line, main._bats, new boolean[32]);
        assertEquals(0, main._bats[0].CellCount);
    }
}
