/*
 * Lets a finger draw strokes over a fixed-size bitmap that holds the background colour. Finished
 * strokes are kept as paths, each with the colour and width it was drawn in. onDraw paints the
 * bitmap, then every finished path in its own style, then the stroke in progress with the current
 * brush. Touch down starts a path, moves extend it with smoothed curves, and lifting the finger
 * stores it. undo takes back the newest stored path.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public class DrawingView extends View {

    /**
     * Static, so every DrawingView shares one brush colour, and each constructor call resets it to
     * black.
     */
    public static int brushColor;
    private ArrayList<Path> completedPaths = new ArrayList();
    private int strokeSize;
    private float lastX;
    private float lastY;
    private Bitmap bitmap;
    private Context context;
    private Paint strokePaint;
    private Path currentPath;
    private Paint bitmapPaint;
    private Canvas canvas;
    /**
     * Keeps each finished stroke's own style, so later brush or size changes do not restyle
     * strokes already drawn.
     */
    private HashMap<Path, StrokeStyle> pathStyles = new HashMap();
    private ArrayList<Path> undonePaths = new ArrayList();

    public DrawingView(Context context, int width, int height) {
        super(context);
        this.context = context;

        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setDither(true);
        this.strokePaint.setColor(267386880);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeWidth(10.0f);
        this.canvas = new Canvas();
        this.currentPath = new Path();
        // Sized from the constructor arguments, not the view's laid-out size; onSizeChanged does
        // not resize it.
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.bitmap);
        brushColor = Color.BLACK;
        this.strokeSize = 10;
    }

    public void setBrushColor(int color) {
        brushColor = color;
    }

    public void setPaintBackgrond(int color) {
        this.canvas.drawColor(color);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // bitmapPaint is never assigned, so the bitmap is drawn with a null Paint, which Canvas
        // accepts.
        canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.bitmapPaint);
        for (Path path : this.completedPaths) {
            this.strokePaint.setColor(this.pathStyles.get(path).getColor());
            this.strokePaint.setStrokeWidth(this.pathStyles.get(path).getWidth());
            canvas.drawPath(path, this.strokePaint);
        }
        // Restoring the live brush here also leaves strokePaint holding brushColor, which
        // finishStroke reads.
        this.strokePaint.setColor(brushColor);
        this.strokePaint.setStrokeWidth(this.strokeSize);
        canvas.drawPath(this.currentPath, this.strokePaint);
    }

    private void startStroke(float x, float y) {
        this.currentPath.reset();
        this.currentPath.moveTo(x, y);
        this.lastX = x;
        this.lastY = y;
    }

    /**
     * Ignores moves under 8 px on both axes without updating the last point, so small moves add up
     * until one passes the threshold. For example, moving from (100,100) to (110,103) gives dx of
     * 10, so the curve uses control point (100,100) and ends at the midpoint (105,101.5).
     */
    private void continueStroke(float x, float y) {
        float dx = Math.abs(x - this.lastX);
        float dy = Math.abs(y - this.lastY);
        if (dx >= 8.0f || dy >= 8.0f) {
            this.currentPath.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2.0f, (this.lastY + y) / 2.0f);
            this.lastX = x;
            this.lastY = y;
        }
    }

    /**
     * Colour comes from strokePaint, which onDraw last set to brushColor, and width comes from
     * strokeSize. A fresh Path is needed because startStroke resets currentPath, which would
     * otherwise wipe the stroke just stored.
     */
    private void finishStroke() {
        StrokeStyle strokeStyle = new StrokeStyle();
        strokeStyle.setColor(this.strokePaint.getColor());
        strokeStyle.setWidth(this.strokeSize);
        this.currentPath.lineTo(this.lastX, this.lastY);
        this.completedPaths.add(this.currentPath);
        this.pathStyles.put(this.currentPath, strokeStyle);
        this.currentPath = new Path();
        this.currentPath.reset();
        invalidate();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Other actions are ignored. Returning true keeps the gesture's events coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                finishStroke();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                continueStroke(x, y);
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Does nothing when no strokes are stored. The removed path keeps its pathStyles entry.
     */
    public void undo() {
        if (this.completedPaths.size() > 0) {
            this.undonePaths.add(this.completedPaths.remove(this.completedPaths.size() - 1));
            invalidate();
        }
    }

    /**
     * Only the stroke in progress and later ones use the new size.
     */
    public void setStrokeSize(int size) {
        this.strokePaint.setStrokeWidth(size);
        this.strokeSize = size;
        invalidate();
    }
}
