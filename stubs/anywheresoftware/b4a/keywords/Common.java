// Stand-in for the B4A runtime's keywords (Common), written from this project's callers: the
// static helpers, constants and the calling of subs by name.
package anywheresoftware.b4a.keywords;

import android.util.Log;
import android.widget.Toast;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final double cPI = Math.PI;
    public static final String CRLF = "\n";
    public static float Density = 1f;
    public static final Bit Bit = null;
    public static final Colors Colors = null;
    public static final Gravity Gravity = null;
    public static final TypefaceWrapper Typeface = null;
    public static final DateTime DateTime = null;
    public static final File File = null;
    public static final Regex Regex = null;
    public static final DialogResponse DialogResponse = null;

    private static android.util.DisplayMetrics metrics() {
        return BA.applicationContext.getResources().getDisplayMetrics();
    }

    public static int DipToCurrent(int length) {
        return (int) (length * metrics().density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.getContext().getResources().getDisplayMetrics().widthPixels * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.getContext().getResources().getDisplayMetrics().heightPixels * percent / 100);
    }

    // ---- subs called by name

    /** The module or class instance that a target names: a Class, an instance, "Main", or Null (the caller). */
    private static Object resolve(BA ba, Object target) {
        if (target == null)
            target = ba.eventTarget;
        if (target == null || target instanceof String) {
            String cls = rootBA(ba).className;
            String name = target == null ? cls : cls.substring(0, cls.lastIndexOf('.') + 1) + ((String) target).toLowerCase();
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        return target;
    }

    private static BA rootBA(BA ba) {
        while (ba.eventTarget != null && ba.parent != null)
            ba = ba.parent;
        return ba;
    }

    /** A module is there to be called once its process BA exists; a class instance always is. */
    private static BA moduleBA(Class<?> module) {
        try {
            BA ba = (BA) module.getField("processBA").get(null);
            return ba != null && android.app.Service.class.isAssignableFrom(module) && ba.service == null ? null : ba;
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object callSub(Object target, String sub, Object... args) {
        try {
            if (target instanceof BA.SubDelegator) {
                Object r = ((BA.SubDelegator) target).callSub(sub.toLowerCase(), null, args);
                if (r != BA.SubDelegator.SubNotFound)
                    return r;
            }
            Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
            boolean component = android.app.Activity.class.isAssignableFrom(cls) || android.app.Service.class.isAssignableFrom(cls);
            if (target instanceof Class && component && moduleBA(cls) == null) {
                Log.w("B4A", "CallSub: " + cls.getSimpleName() + " is not running, " + sub + " dropped");
                return null;
            }
            String name = "_" + sub.toLowerCase();
            for (Method m : cls.getMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length)
                    return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, args);
            }
            return null;
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A service that is not running is started first, and called once it runs. */
    private static void delayed(final BA ba, Object target, final String sub, final Object... args) {
        final Object t = resolve(ba, target);
        BA.handler.post(new Runnable() {
            public void run() {
                // A service that is not running is started, and the sub is called once it has started.
                if (t instanceof Class && android.app.Service.class.isAssignableFrom((Class<?>) t) && moduleBA((Class<?>) t) == null) {
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.callAfterStart((Class<?>) t, this);
                    StartService(ba, t);
                    return;
                }
                callSub(t, sub, args);
            }
        });
    }

    public static void CallSubDelayed(BA ba, Object target, String sub) {
        delayed(ba, target, sub);
    }

    public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg) {
        delayed(ba, target, sub, arg);
    }

    public static void CallSubDelayed3(BA ba, Object target, String sub, Object arg1, Object arg2) {
        delayed(ba, target, sub, arg1, arg2);
    }

    public static Object CallSubNew(BA ba, Object target, String sub) {
        return callSub(resolve(ba, target), sub);
    }

    public static Object CallSubNew2(BA ba, Object target, String sub, Object arg) {
        return callSub(resolve(ba, target), sub, arg);
    }

    public static Object CallSubNew3(BA ba, Object target, String sub, Object arg1, Object arg2) {
        return callSub(resolve(ba, target), sub, arg1, arg2);
    }

    /** An activity or service is paused until it runs, and an activity again once it leaves the screen. */
    public static boolean IsPaused(BA ba, Object component) {
        Object t = resolve(ba, component);
        if (t instanceof B4AClass.ImplB4AClass)
            return false;
        BA mba = moduleBA((Class<?>) t);
        return mba == null || mba.isActivityPaused();
    }

    public static void StartService(BA ba, Object service) {
        ba.getContext().startService(new android.content.Intent(ba.getContext(), (Class<?>) resolve(ba, service)));
    }

    public static void StopService(BA ba, Object service) {
        ba.getContext().stopService(new android.content.Intent(ba.getContext(), (Class<?>) resolve(ba, service)));
    }

    /** Shows a message with an OK button; the code goes on at once. */
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        // In B4A, Msgbox waits until the button is pressed.
        new android.app.AlertDialog.Builder(ba.getContext()).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static Object LastException(BA ba) {
        for (BA b = ba; b != null; b = b.parent) {
            if (b.getLastException() != null)
                return b.getLastException();
        }
        return null;
    }

    public static void ToastMessageShow(final CharSequence message, final boolean longDuration) {
        BA.handler.post(new Runnable() {
            public void run() {
                Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The id and colour arguments are ignored here and every message goes to logcat as info with
     * the tag B4A, whereas B4A uses the colour when the log is shown in its IDE.
     */
    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    // ---- strings and lists

    public static boolean Not(boolean value) {
        return !value;
    }

    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static List ArrayToList(Object array) {
        List l = new List();
        l.Initialize();
        for (int i = 0; i < java.lang.reflect.Array.getLength(array); i++)
            l.Add(java.lang.reflect.Array.get(array, i));
        return l;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) {
        try {
            return new String(data, start, length, charset);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static int InStr(String text, String searchFor) {
        return text.indexOf(searchFor);
    }

    public static int InStr2(String text, int start, String searchFor) {
        return text.indexOf(searchFor, start);
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance();
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        return f.format(number);
    }

    // ---- numbers

    public static int Abs(int value) {
        return Math.abs(value);
    }

    public static double Abs(double value) {
        return Math.abs(value);
    }

    public static long Round(double value) {
        return Math.round(value);
    }

    public static double Round2(double value, int decimalPlaces) {
        double shift = Math.pow(10, decimalPlaces);
        return Math.round(value * shift) / shift;
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Ceil(double value) {
        return Math.ceil(value);
    }

    public static double Floor(double value) {
        return Math.floor(value);
    }

    public static double Sqrt(double value) {
        return Math.sqrt(value);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double Sin(double radians) {
        return Math.sin(radians);
    }

    public static double Cos(double radians) {
        return Math.cos(radians);
    }

    public static double SinD(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    public static double CosD(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    public static double Logarithm(double number, double base) {
        return Math.log(number) / Math.log(base);
    }
}
