// Stand-in for the B4A runtime class MediaPlayerWrapper, written from this project's callers: it
// loads a sound file or asset into an android MediaPlayer and plays it.
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import java.io.IOException;

public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {
    /** Reached by name through reflection (JavaObject.GetFieldJO("mp")). */
    public MediaPlayer mp;
    private BA ba;

    public void Initialize2(BA ba, String eventName) {
        this.ba = ba;
        if (mp != null)
            mp.release();
        mp = new MediaPlayer();
        setObject(mp);
    }

    /** Loads File.DirAssets files from the application's assets, others from the file system. */
    public void Load(String dir, String fileName) throws IOException {
        if (dir.equals(File.getDirAssets())) {
            AssetFileDescriptor afd = ba.getContext().getAssets().openFd(fileName);
            try {
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
        } else {
            mp.setDataSource(new java.io.File(dir, fileName).getPath());
        }
        mp.prepare();
    }

    public void Play() {
        mp.start();
    }

    public boolean IsPlaying() {
        return mp.isPlaying();
    }
}
