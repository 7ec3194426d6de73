/*
 * Turns a finger drag over a 3x3 dot grid into an ordered list of cells. onTouchEvent stores the
 * finger position and starts a fresh pattern on press. On each move and on lift it adds the dot
 * under the finger, and on lift it builds the digit string and calls both listener methods. onDraw
 * reads the same list and position to draw the joining lines, a trailing line to the finger while
 * drawing is true, and the dots. All positions come from the current width and height, so the grid
 * follows any size change.
 */
package com.galdeVik;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots that the user joins by dragging a finger. When the finger lifts, the listener
 * gets the cells in drawn order and a string that is the same for the same drawing.
 */
public class MaterialLockView extends View {

    /**
     * One dot's row and column, each 0 to 2. Cells are compared by these fields, not by identity.
     */
    public static class Cell {
        final int row;
        final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /**
     * Its methods do nothing unless overridden.
     */
    public static class OnPatternListener {
        public void onPatternDetected(List<Cell> pattern, String hash) {
        }

        public void onComplete(List<Cell> pattern, String hash) {
        }
    }

    /**
     * Cells in the order the finger reached them, with no repeats; cleared on each new press.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    /**
     * Last touch position, kept so onDraw can run a line from the last cell to the finger.
     */
    private float fingerX;
    private float fingerY;
    private boolean drawing;

    public MaterialLockView(Context context) {
        this(context, null);
    }

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setColor(Color.rgb(0x66, 0x00, 0xcc));
        pathPaint.setStrokeWidth(12);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        invalidate();
    }

    private float centerX(int column) {
        // Splits the width into three equal columns and returns one column's middle: a width of
        // 300 gives 50, 150 and 250 for columns 0, 1 and 2.
        return getWidth() * (column * 2 + 1) / 6f;
    }

    private float centerY(int row) {
        return getHeight() * (row * 2 + 1) / 6f;
    }

    private void addCellAt(float x, float y) {
        // Thirds of the view give the cell: x 160 on a width of 300 is column 1. The cast
        // truncates toward zero, so x -50 still gives column 0; the distance test below is what
        // rejects it.
        int column = (int) (x * 3 / getWidth());
        int row = (int) (y * 3 / getHeight());
        // The touch must also lie within a ninth of the shorter side from the dot's centre, about
        // 33.3 pixels on a 300 by 300 view, so touches in the gaps between dots add nothing.
        if (column < 0 || column > 2 || row < 0 || row > 2
                || Math.hypot(x - centerX(column), y - centerY(row)) > Math.min(getWidth(), getHeight()) / 9f) {
            return;
        }
        for (Cell cell : pattern) {
            if (cell.row == row && cell.column == column) {
                return;
            }
        }
        pattern.add(new Cell(row, column));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored for every event type, so the invalidate at the end redraws the trailing line to
        // this point.
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // clearPattern also sets drawing to false, so drawing is set true only after it.
                clearPattern();
                drawing = true;
                addCellAt(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_MOVE:
                addCellAt(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_UP:
                addCellAt(fingerX, fingerY);
                drawing = false;
                // A lift with no dot reached reports nothing. The string has one digit per cell,
                // row * 3 + column, in drawn order: the top row from left to right gives "012".
                if (!pattern.isEmpty() && listener != null) {
                    StringBuilder hash = new StringBuilder();
                    for (Cell cell : pattern) {
                        hash.append(cell.row * 3 + cell.column);
                    }
                    // Each call gets its own copy of the list, so a listener that changes it
                    // doesn't touch the view's pattern or the other call's list.
                    listener.onPatternDetected(new ArrayList<>(pattern), hash.toString());
                    listener.onComplete(new ArrayList<>(pattern), hash.toString());
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dot radius is one eighteenth of the shorter side, half the hit distance that addCellAt
        // accepts.
        float radius = Math.min(getWidth(), getHeight()) / 18f;
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), pathPaint);
        }
        if (drawing && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), fingerX, fingerY, pathPaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // Each dot starts grey and takes the path colour if any chosen cell matches it.
                // Dots are drawn after the lines, so they sit on top.
                dotPaint.setColor(Color.GRAY);
                for (Cell cell : pattern) {
                    if (cell.row == row && cell.column == column) {
                        dotPaint.setColor(pathPaint.getColor());
                    }
                }
                canvas.drawCircle(centerX(column), centerY(row), radius, dotPaint);
            }
        }
    }
}
