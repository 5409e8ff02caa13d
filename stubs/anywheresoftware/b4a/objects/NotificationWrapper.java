// Stand-in for the B4A runtime class NotificationWrapper, written from this project's callers: it
// collects the settings of a status-bar notification and builds the android Notification.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    private static final String CHANNEL_ID = "b4a_notifications";

    private Context context;
    private int icon;
    private boolean vibrate;
    private boolean sound;
    private boolean onGoingEvent;
    private boolean light;
    private CharSequence title;
    private CharSequence body;
    private Class<?> activity;

    public void Initialize() {
        context = BA.applicationContext;
        icon = 0;
        vibrate = true;
        sound = true;
        onGoingEvent = false;
        light = true;
        title = "";
        body = "";
        activity = null;
    }

    /** The name of a drawable resource of the application. */
    public void setIcon(String name) {
        icon = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public void setVibrate(boolean value) {
        vibrate = value;
    }

    public void setSound(boolean value) {
        sound = value;
    }

    public void setOnGoingEvent(boolean value) {
        onGoingEvent = value;
    }

    public void setLight(boolean value) {
        light = value;
    }

    /** A tap on the notification opens the given activity class. */
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        this.context = ba.getContext();
        this.title = title;
        this.body = body;
        this.activity = (Class<?>) activity;
    }

    /** Builds the notification from the current settings. */
    @Override
    public Notification getObject() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    sound || vibrate ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(vibrate);
            channel.enableLights(light);
            if (!sound)
                channel.setSound(null, null);
            nm.createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
            int defaults = 0;
            if (sound)
                defaults |= Notification.DEFAULT_SOUND;
            if (vibrate)
                defaults |= Notification.DEFAULT_VIBRATE;
            if (light)
                defaults |= Notification.DEFAULT_LIGHTS;
            builder.setDefaults(defaults);
        }
        builder.setSmallIcon(icon).setContentTitle(title).setContentText(body).setOngoing(onGoingEvent);
        if (activity != null) {
            Intent intent = new Intent(context, activity);
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        Notification n = builder.build();
        setObject(n);
        return n;
    }
}
