// Stand-in for the B4A runtime class felUsbSerial, written from this project's callers: a USB
// CDC-ACM serial port read on a background thread and reported as DataAvailable.
package anywheresoftware.b4a.objects.usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import anywheresoftware.b4a.BA;
import java.nio.ByteBuffer;

/**
 * Only CDC-ACM devices are driven here, through SET_LINE_CODING sent to the communications
 * interface. The felUsbSerial library picks a driver for the chip, such as FTDI, CP210x, CH34x or
 * PL2303.
 */
public class felUsbSerial {
    private static final int TIMEOUT_MS = 1000;

    private String eventName;
    private UsbManager manager;
    private UsbDevice device;
    private UsbInterface dataInterface;
    private int controlIndex;
    private UsbEndpoint inEndpoint;
    private UsbEndpoint outEndpoint;
    private volatile UsbDeviceConnection connection;
    private Thread reader;
    private int baudRate = 9600;
    private int dataBits = 8;
    private int stopBits = 1;
    private int parity = 0;
    private int flowControl = 0;

    /** interfaceIndex -1 takes the first interface with a bulk IN and a bulk OUT endpoint. */
    public void Initialize(String eventName, UsbDevice device, int interfaceIndex) {
        close();
        this.eventName = eventName.toLowerCase();
        this.manager = (UsbManager) BA.applicationContext.getSystemService(Context.USB_SERVICE);
        this.device = device;
        dataInterface = null;
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface ui = device.getInterface(i);
            if (interfaceIndex == -1 ? findEndpoints(ui) : i == interfaceIndex && findEndpoints(ui)) {
                dataInterface = ui;
                break;
            }
        }
        if (dataInterface == null)
            return;
        // SET_LINE_CODING goes to the communications interface when there is one.
        controlIndex = dataInterface.getId();
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_COMM) {
                controlIndex = device.getInterface(i).getId();
                break;
            }
        }
    }

    public void setBaudRate(int value) {
        baudRate = value;
        sendLineCoding();
    }

    public void setDataBits(int value) {
        dataBits = value;
        sendLineCoding();
    }

    /** 1 = one stop bit, 2 = two, 3 = one and a half. */
    public void setStopBits(int value) {
        stopBits = value;
        sendLineCoding();
    }

    /** 0 none, 1 odd, 2 even, 3 mark, 4 space (the CDC codes). */
    public void setParity(int value) {
        parity = value;
        sendLineCoding();
    }

    /** Kept only: CDC-ACM line coding has no flow control. */
    public void setFlowControl(int value) {
        flowControl = value;
    }

    /** Opens the device and starts the reader thread; IsInitialized tells whether it worked. */
    public void StartReading(final BA ba) {
        if (dataInterface == null)
            return;
        UsbDeviceConnection c = manager.openDevice(device);
        if (c == null)
            return;
        if (!c.claimInterface(dataInterface, true)) {
            c.close();
            return;
        }
        connection = c;
        sendLineCoding();
        final UsbEndpoint in = inEndpoint;
        reader = new Thread(new Runnable() {
            public void run() {
                read(ba, c, in);
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    public void Write(byte[] data) {
        connection.bulkTransfer(outEndpoint, data, data.length, TIMEOUT_MS);
    }

    public boolean IsInitialized() {
        return connection != null;
    }

    /**
     * Reads with queued UsbRequests: requestWait blocks until a transfer completes, so nothing
     * spins while the device is silent. It ends when the connection is closed.
     */
    private void read(BA ba, UsbDeviceConnection conn, UsbEndpoint in) {
        UsbRequest request = new UsbRequest();
        if (!request.initialize(conn, in))
            return;
        ByteBuffer buffer = ByteBuffer.allocate(Math.max(in.getMaxPacketSize(), 1));
        try {
            while (connection == conn) {
                buffer.clear();
                if (!request.queue(buffer, buffer.capacity()))
                    break;
                if (conn.requestWait() == null)
                    break;
                int n = buffer.position();
                if (n > 0 && connection == conn) {
                    byte[] data = new byte[n];
                    System.arraycopy(buffer.array(), 0, data, 0, n);
                    ba.raiseEventFromDifferentThread(this, eventName + "_dataavailable", data);
                }
            }
        } catch (RuntimeException e) {
            // the connection was closed under the waiting request
            BA.LogInfo("felUsbSerial: " + e);
        } finally {
            request.close();
        }
    }

    private boolean findEndpoints(UsbInterface ui) {
        UsbEndpoint bulkIn = null;
        UsbEndpoint bulkOut = null;
        for (int j = 0; j < ui.getEndpointCount(); j++) {
            UsbEndpoint ep = ui.getEndpoint(j);
            if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK)
                continue;
            if (ep.getDirection() == UsbConstants.USB_DIR_IN && bulkIn == null)
                bulkIn = ep;
            else if (ep.getDirection() == UsbConstants.USB_DIR_OUT && bulkOut == null)
                bulkOut = ep;
        }
        if (bulkIn == null || bulkOut == null)
            return false;
        inEndpoint = bulkIn;
        outEndpoint = bulkOut;
        return true;
    }

    /** CDC-ACM SET_LINE_CODING, when the connection is open. */
    private void sendLineCoding() {
        UsbDeviceConnection c = connection;
        if (c == null)
            return;
        int charFormat = stopBits == 1 ? 0 : stopBits == 2 ? 2 : 1;
        byte[] coding = new byte[] {
            (byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
            (byte) charFormat, (byte) parity, (byte) dataBits
        };
        c.controlTransfer(0x21, 0x20, 0, controlIndex, coding, coding.length, TIMEOUT_MS);
    }

    /** Ends a previous connection: the reader stops when its connection is no longer the current one. */
    private void close() {
        UsbDeviceConnection c = connection;
        connection = null;
        if (c == null)
            return;
        if (reader != null)
            reader.interrupt();
        c.releaseInterface(dataInterface);
        c.close();
    }
}
