// Stand-in for the B4A runtime class UsbManagerWrapper, written from this project's callers: the
// attached USB devices and the permission to open them.
package anywheresoftware.b4a.objects.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class UsbManagerWrapper extends AbsObjectWrapper<UsbManager> {

    public void Initialize() {
        setObject((UsbManager) BA.applicationContext.getSystemService(Context.USB_SERVICE));
    }

    public UsbDeviceWrapper[] GetDevices() {
        java.util.Collection<UsbDevice> devices = getObject().getDeviceList().values();
        UsbDeviceWrapper[] result = new UsbDeviceWrapper[devices.size()];
        int i = 0;
        for (UsbDevice d : devices) {
            result[i] = new UsbDeviceWrapper();
            result[i].setObject(d);
            i++;
        }
        return result;
    }

    public boolean HasPermission(UsbDevice device) {
        return getObject().hasPermission(device);
    }

    /** Asks the user; the system broadcasts the answer to this package. */
    public void RequestPermission(Object device) {
        Context context = BA.applicationContext;
        Intent intent = new Intent(context.getPackageName() + ".USB_PERMISSION");
        intent.setPackage(context.getPackageName());
        // The system adds the device and the answer to the intent, so it must stay mutable.
        int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
        getObject().requestPermission((UsbDevice) device, PendingIntent.getBroadcast(context, 0, intent, flags));
    }

    public static class UsbDeviceWrapper extends AbsObjectWrapper<UsbDevice> {
    }
}
