// Stand-in for the B4A runtime class CanvasWrapper, written from this project's callers: drawing on a
// mutable bitmap, plus the bitmap, rectangle and path wrappers the drawing uses.
package anywheresoftware.b4a.objects.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class CanvasWrapper extends AbsObjectWrapper<Canvas> {

    public CanvasWrapper() {
    }

    public void Initialize2(Bitmap bitmap) {
        setObject(new Canvas(bitmap));
    }

    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
        getObject().drawLine(x1, y1, x2, y2, shapePaint(color, false, strokeWidth));
    }

    public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
        getObject().drawRect(rect, shapePaint(color, filled, strokeWidth));
    }

    public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
        getObject().drawCircle(x, y, radius, shapePaint(color, filled, strokeWidth));
    }

    /** The size is in the units of a label's text size (sp). */
    public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float size, int color,
            Paint.Align align) {
        Paint paint = textPaint(ba.getContext().getResources(), typeface, size);
        paint.setColor(color);
        paint.setTextAlign(align);
        getObject().drawText(text, x, y, paint);
    }

    /** Draws the text rotated by the given degrees around (x, y). */
    public void DrawTextRotated(BA ba, String text, float x, float y, Typeface typeface, float size, int color,
            Paint.Align align, float degrees) {
        Canvas canvas = getObject();
        int saved = canvas.save();
        canvas.rotate(degrees, x, y);
        DrawText(ba, text, x, y, typeface, size, color, align);
        canvas.restoreToCount(saved);
    }

    /** The width in pixels of the text at the given size (sp). */
    public float MeasureStringWidth(String text, Typeface typeface, float size) {
        return textPaint(resources(), typeface, size).measureText(text);
    }

    /** The height in pixels of the text's bounds at the given size (sp). */
    public float MeasureStringHeight(String text, Typeface typeface, float size) {
        Rect bounds = new Rect();
        textPaint(resources(), typeface, size).getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    private static Paint shapePaint(int color, boolean filled, float strokeWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    private static Paint textPaint(Resources res, Typeface typeface, float size) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(size * res.getDisplayMetrics().scaledDensity);
        return paint;
    }

    private static Resources resources() {
        Context context = BA.applicationContext;
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {

        public BitmapWrapper() {
        }

        public void InitializeMutable(int width, int height) {
            setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        public int getWidth() {
            return getObject().getWidth();
        }

        public int getHeight() {
            return getObject().getHeight();
        }
    }

    public static class RectWrapper extends AbsObjectWrapper<Rect> {

        public RectWrapper() {
        }

        public void Initialize(int left, int top, int right, int bottom) {
            setObject(new Rect(left, top, right, bottom));
        }
    }

    public static class PathWrapper extends AbsObjectWrapper<Path> {

        public PathWrapper() {
        }

        /** A path that starts at (x, y). */
        public void Initialize(float x, float y) {
            Path path = new Path();
            path.moveTo(x, y);
            setObject(path);
        }

        public void LineTo(float x, float y) {
            getObject().lineTo(x, y);
        }
    }
}
