// Stand-in for the B4A runtime class LocationWrapper, written from this project's callers: a
// position held in an android Location.
package anywheresoftware.b4a.gps;

import android.location.Location;
import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {

    public void Initialize() {
        setObject(new Location(""));
    }

    public void setLatitude(double value) {
        getObject().setLatitude(value);
    }

    public double getLatitude() {
        return getObject().getLatitude();
    }

    public void setLongitude(double value) {
        getObject().setLongitude(value);
    }

    public double getLongitude() {
        return getObject().getLongitude();
    }

    public void setAltitude(double value) {
        getObject().setAltitude(value);
    }

    public double getAltitude() {
        return getObject().getAltitude();
    }

    /** Metres per second. */
    public float getSpeed() {
        return getObject().getSpeed();
    }

    /** Metres. */
    public float DistanceTo(Location other) {
        return getObject().distanceTo(other);
    }
}
