// Stand-in for the B4A runtime class GPS, written from this project's callers: GPS fixes from the
// LocationManager, reported as LocationChanged, and the satellites used, reported as GpsStatus.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class GPS {
    private String eventName;
    private LocationManager manager;
    private LocationListener listener;
    private GnssStatus.Callback statusCallback;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase();
        manager = (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Needs the location permission. The events are raised on the main thread. */
    public void Start(final BA ba, long minTimeMs, float minDistance) {
        listener = new LocationListener() {
            public void onLocationChanged(Location location) {
                LocationWrapper lw = new LocationWrapper();
                lw.setObject(location);
                ba.raiseEvent(GPS.this, eventName + "_locationchanged", lw);
            }
        };
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTimeMs, minDistance, listener, Looper.getMainLooper());
        statusCallback = new GnssStatus.Callback() {
            @Override
            public void onSatelliteStatusChanged(GnssStatus status) {
                // Unlike the B4A GPS, which passes GpsStatus a List of GPSSatellite objects for
                // every satellite in view, this stub lists only the satellites used in the fix,
                // and only as their svid numbers.
                List used = new List();
                used.Initialize();
                for (int i = 0; i < status.getSatelliteCount(); i++) {
                    if (status.usedInFix(i))
                        used.Add(status.getSvid(i));
                }
                ba.raiseEvent(GPS.this, eventName + "_gpsstatus", used);
            }
        };
        manager.registerGnssStatusCallback(statusCallback, new Handler(Looper.getMainLooper()));
    }

    public void Stop() {
        if (listener != null)
            manager.removeUpdates(listener);
        if (statusCallback != null)
            manager.unregisterGnssStatusCallback(statusCallback);
        listener = null;
        statusCallback = null;
    }
}
