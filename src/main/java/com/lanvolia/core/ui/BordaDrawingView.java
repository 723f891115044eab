/*
 * A finger-drawing surface: while drawing is enabled, each touch stroke from down to up becomes a
 * Path, stored when the finger lifts together with the color current at that moment. Every redraw
 * paints an optional centered background image, then all stored strokes oldest first, then the
 * stroke in progress. The paint for strokes is built in surfaceCreated, so painting any path needs
 * the surface to exist first. undo drops the newest stored stroke, and the background image is
 * scaled to the view size either when the surface appears or when it is set afterwards.
 */
package com.lanvolia.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lanvolia.core.util.PhotoUtil;

import java.util.ArrayList;

public class BordaDrawingView extends SurfaceView implements SurfaceHolder.Callback {

    private static final int DEFAULT_DRAW_COLOR = Color.BLACK;

    /**
     * Pairs a stroke with the color it was finished in, so later color changes do not recolor it.
     */
    private class PathHistory {

        private Path path;
        private int color;

        public PathHistory(Path path, int color) {
            this.path = path;
            this.color = color;
        }

        public Path getPath() {
            return path;
        }

        public int getColor() {
            return color;
        }

    }

    private Paint drawingPaint;
    /**
     * After ACTION_UP this still points at the last stroke, which is then also in the history; it
     * is replaced on the next ACTION_DOWN or cleared by undo.
     */
    private Path activeDrawingPath;
    private int activeDrawingColor = DEFAULT_DRAW_COLOR;
    private ArrayList<PathHistory> pathHistoryList;
    private Bitmap backgroundImage;
    /**
     * The copy that is actually drawn; it stays null until the image has been scaled against the
     * view's size.
     */
    private Bitmap scaledBackgroundImage;
    private boolean drawingEnabled;

    public BordaDrawingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Clients communicate with the surface by implementing the SurfaceHolder.Callback interface and registering it with addCallback(SurfaceHolder.Callback).
        getHolder().addCallback(this);

        pathHistoryList = new ArrayList<>();
    }

    /**
     * One Paint serves all strokes, so its color is set before each path.
     */
    private void drawPath(Canvas canvas, Path path, int color) {
        drawingPaint.setColor(color);
        canvas.drawPath(path, drawingPaint);
    }

    /**
     * drawingPaint exists only from this point on, and both onTouchEvent and dispatchDraw use it,
     * so drawing must wait for the surface. The background image is scaled here, or when it is set
     * after the surface exists.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (backgroundImage != null)
            scaledBackgroundImage = PhotoUtil.scaleBitmap(backgroundImage, getHeight(), getWidth());
        drawingPaint = new Paint();
        drawingPaint.setColor(DEFAULT_DRAW_COLOR);
        drawingPaint.setAntiAlias(true);
        // A 10 px stroke with round joins and caps, plus 10 px corner rounding that smooths the
        // angles between the straight lineTo segments.
        drawingPaint.setStrokeWidth(10);
        drawingPaint.setStyle(Paint.Style.STROKE);
        drawingPaint.setStrokeJoin(Paint.Join.ROUND);
        drawingPaint.setStrokeCap(Paint.Cap.ROUND);
        drawingPaint.setPathEffect(new CornerPathEffect(10));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // No functionality
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // No functionality
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The background image is centered: for a 1080 by 1920 view and a 1080 by 1440 image the
        // offsets are 0 and 240.
        super.dispatchDraw(canvas);

        // Draw the background image, if there is one
        if (scaledBackgroundImage != null)
            canvas.drawBitmap(scaledBackgroundImage, (getWidth() - scaledBackgroundImage.getWidth()) / 2, (getHeight() - scaledBackgroundImage.getHeight()) / 2, null);

        // Draw all paths that have been drawn
        for (PathHistory pathHistory : pathHistoryList)
            drawPath(canvas, pathHistory.getPath(), pathHistory.getColor());

        // Draw the path that is pending
        if (activeDrawingPath != null)
            drawPath(canvas, activeDrawingPath, activeDrawingColor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even while drawing is disabled
        boolean eventHandled = true;

        if (drawingEnabled) {
            // Get the x,y coordinates of the touch event
            float x = event.getX();
            float y = event.getY();

            // getAction includes pointer index bits, so secondary-finger and cancel events fall to
            // the default branch and are reported unhandled without a redraw.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    activeDrawingPath = new Path();
                    activeDrawingPath.moveTo(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Covers moves that arrive before any down was seen, such as when drawing is
                    // enabled in the middle of a gesture.
                    if (activeDrawingPath != null)
                        activeDrawingPath.lineTo(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    // The color is read when the finger lifts, so a color change during a stroke
                    // applies to the whole stroke.
                    if (activeDrawingPath != null)
                        pathHistoryList.add(new PathHistory(activeDrawingPath, activeDrawingColor));
                    break;
                default:
                    eventHandled = false;
                    break;
            }

            if (eventHandled)
                invalidate();
        }

        return eventHandled;
    }

    public void undo() {
        int drawPathListSize = pathHistoryList.size();
        if (drawPathListSize > 0) {
            // The undone stroke may be the same object the active path still holds; without
            // clearing it, the removed stroke would still be painted as the pending one.
            activeDrawingPath = null;
            pathHistoryList.remove(drawPathListSize - 1);
            invalidate();
        }
    }

    public void setBackgroundImage(Bitmap backgroundImage) {
        this.backgroundImage = backgroundImage;
        // A non-null drawingPaint shows that surfaceCreated has run; before that, surfaceCreated
        // does the scaling.
        if (backgroundImage != null && drawingPaint != null)
            scaledBackgroundImage = PhotoUtil.scaleBitmap(backgroundImage, getHeight(), getWidth());
        invalidate();
    }

    public void setDrawingColor(int color) {
        activeDrawingColor = color;
    }

    /**
     * Only affects new touch events; strokes already stored stay visible either way.
     */
    public void setDrawingEnabled(boolean drawEnabled) {
        this.drawingEnabled = drawEnabled;
    }

}
