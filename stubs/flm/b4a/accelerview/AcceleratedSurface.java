// Stand-in for the AcceleratedSurface library class, written from this project's callers: a view whose
// drawing is done by the Draw event, optionally redrawn at a regular interval.
package flm.b4a.accelerview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.ref.WeakReference;
import java.util.Locale;

public class AcceleratedSurface extends AbsObjectWrapper<View> {

    public AcceleratedSurface() {
    }

    /** The view raises Draw from onDraw and knows whether it left its window. */
    private static class SurfaceView extends View {
        private final BA ba;
        private final String eventName;
        private boolean attached;
        private boolean wasAttached;
        private Runnable drawLoop;

        SurfaceView(Context context, BA ba, String eventName) {
            super(context);
            this.ba = ba;
            this.eventName = eventName;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int saved = canvas.save();
            ba.raiseEvent(this, eventName + "_draw", new AcceleratedCanvas(canvas, getWidth(), getHeight()));
            canvas.restoreToCount(saved);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            attached = true;
            wasAttached = true;
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            attached = false;
        }
    }

    /**
     * The boolean is ignored in this stub, whereas the AcceleratedSurface library uses it to
     * choose whether the view is drawn with hardware acceleration.
     */
    public void Initialize(BA ba, String eventName, boolean unused) {
        setObject(new SurfaceView(ba.getContext(), ba, eventName.toLowerCase(Locale.ROOT)));
    }

    /**
     * Invalidates the view every interval on the main looper, until it leaves its window, the wrapper
     * gets another view or the wrapper is dropped.
     */
    public void StartRegularDraw(BA ba, int intervalMs) {
        final SurfaceView view = (SurfaceView) getObject();
        final WeakReference<AcceleratedSurface> owner = new WeakReference<AcceleratedSurface>(this);
        // At least 1 ms, so that a paused test looper is not kept busy forever.
        final long interval = Math.max(1, intervalMs);
        view.drawLoop = new Runnable() {
            public void run() {
                AcceleratedSurface surface = owner.get();
                if (view.drawLoop != this || surface == null || surface.getObject() != view
                        || view.wasAttached && !view.attached)
                    return;
                view.invalidate();
                BA.handler.postDelayed(this, interval);
            }
        };
        BA.handler.postDelayed(view.drawLoop, interval);
    }
}
