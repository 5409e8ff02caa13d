// Stand-in for the AcceleratedSurface library's canvas, written from this project's callers: the canvas
// a surface's Draw event draws on.
package flm.b4a.accelerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class AcceleratedCanvas {
    private final Canvas canvas;
    private final int width;
    private final int height;

    /** The canvas of a view of the given size, in the view's own coordinates. */
    AcceleratedCanvas(Canvas canvas, int width, int height) {
        this.canvas = canvas;
        this.width = width;
        this.height = height;
    }

    public void DrawPath(Path path, int color, boolean filled, float strokeWidth, boolean antiAlias) {
        canvas.drawPath(path, paint(color, filled, strokeWidth, antiAlias));
    }

    /** Rotates what is drawn next around the centre of the canvas. */
    public void RotateCanvas(float degrees) {
        canvas.rotate(degrees, width / 2f, height / 2f);
    }

    public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth,
            boolean antiAlias) {
        canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth, antiAlias));
    }

    private static Paint paint(int color, boolean filled, float strokeWidth, boolean antiAlias) {
        Paint paint = new Paint();
        paint.setAntiAlias(antiAlias);
        paint.setColor(color);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }
}
