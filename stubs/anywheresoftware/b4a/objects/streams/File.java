// Stand-in for the B4A runtime's File, written from this project's callers: files by folder and
// name, with the stream wrappers, and a Map kept as a properties file.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class File {
    /** The folder name that stands for the app's assets. */
    public static String getDirAssets() {
        return "AssetsDir";
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().getAbsolutePath();
    }

    public static String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean Exists(String dir, String name) {
        return new java.io.File(dir, name).exists();
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    public static long Size(String dir, String name) {
        return new java.io.File(dir, name).length();
    }

    /**
     * A dir equal to getDirAssets() is treated here as an ordinary folder path, so asset files are
     * not found; B4A instead opens the named file from the app's assets when given File.DirAssets.
     */
    public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
        InputStreamWrapper in = new InputStreamWrapper();
        in.setObject(new FileInputStream(new java.io.File(dir, name)));
        return in;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.setObject(new FileOutputStream(new java.io.File(dir, name), append));
        return out;
    }

    /**
     * Like OpenInput, this reads only from the file system and does not read from the app's
     * assets, unlike B4A's ReadMap.
     */
    public static Map ReadMap(String dir, String name) throws IOException {
        Properties p = new Properties();
        InputStream in = new FileInputStream(new java.io.File(dir, name));
        try {
            p.load(new java.io.InputStreamReader(in, "UTF-8"));
        } finally {
            in.close();
        }
        Map m = new Map();
        m.Initialize();
        for (String key : p.stringPropertyNames())
            m.Put(key, p.getProperty(key));
        return m;
    }

    public static void WriteMap(String dir, String name, Map map) throws IOException {
        Properties p = new Properties();
        for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
            p.setProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        OutputStream out = new FileOutputStream(new java.io.File(dir, name));
        try {
            p.store(new java.io.OutputStreamWriter(out, "UTF-8"), null);
        } finally {
            out.close();
        }
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        /** Reads up to length bytes; gives the count read, or -1 at the end. */
        public int ReadBytes(byte[] buffer, int offset, int length) throws IOException {
            return getObject().read(buffer, offset, length);
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void WriteBytes(byte[] buffer, int offset, int length) throws IOException {
            getObject().write(buffer, offset, length);
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class TextWriterWrapper extends AbsObjectWrapper<java.io.Writer> {
        public void Initialize(OutputStream out) throws IOException {
            setObject(new java.io.BufferedWriter(new java.io.OutputStreamWriter(out, "UTF-8")));
        }

        public void Write(String text) throws IOException {
            getObject().write(text);
        }

        public void WriteLine(String text) throws IOException {
            getObject().write(text + "\n");
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}
