/*
 * Keeps the puzzle in pieces, which maps each cell to the piece drawn in it. setLevel resets and
 * shuffles that array, onDraw copies each piece's slice of the bitmap into its cell's slice of the
 * square view, and a pair of taps swaps two cells. When every piece is home again, finished blocks
 * further touches and the listener is called.
 */
package tai.mengzhu.circle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * A square board that cuts the picture into level x level pieces and shows them shuffled. Tapping
 * one piece and then another swaps them; once every piece is back in place the listener hears it.
 */
public class GameView extends View {
    public interface OnFinishListener {
        void onFinish();
    }

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint selectedPaint = new Paint();
    private final Random random = new Random();
    private Bitmap bitmap;
    private int level;
    /** pieces[cell] is the piece shown in that cell; the picture is whole when pieces[i] == i. */
    private int[] pieces = new int[0];
    private int selected = -1;
    private boolean finished;
    private OnFinishListener onFinishListener;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(6);
        selectedPaint.setColor(Color.RED);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setLevel(int level) {
        this.level = level;
        // Level 0 gives an empty board, which both onDraw and onTouchEvent skip.
        pieces = new int[level * level];
        for (int i = 0; i < pieces.length; i++) pieces[i] = i;
        selected = -1;
        finished = false;
        // The Fisher-Yates shuffle repeats until the order differs from solved, so a board never
        // starts finished. A single piece has no other order, so the length check keeps this loop
        // from running forever.
        while (pieces.length > 1 && isSolved()) {
            for (int i = pieces.length - 1; i > 0; i--) swap(i, random.nextInt(i + 1));
        }
        invalidate();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }

    private boolean isSolved() {
        for (int i = 0; i < pieces.length; i++) {
            if (pieces[i] != i) return false;
        }
        return true;
    }

    private void swap(int a, int b) {
        int piece = pieces[a];
        pieces[a] = pieces[b];
        pieces[b] = piece;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || level == 0) return;
        float cellWidth = getWidth() / (float) level, cellHeight = getHeight() / (float) level;
        // Integer division drops leftover pixels: a 1000 px wide bitmap at level 3 gives 333 px
        // pieces and leaves the last pixel column unused.
        int pieceWidth = bitmap.getWidth() / level, pieceHeight = bitmap.getHeight() / level;
        for (int cell = 0; cell < pieces.length; cell++) {
            int piece = pieces[cell];
            // At level 3, piece 5 comes from column 5 % 3 = 2 and row 5 / 3 = 1 of the bitmap; the
            // cell index is split the same way to find where the piece lands.
            Rect src = new Rect(piece % level * pieceWidth, piece / level * pieceHeight,
                    (piece % level + 1) * pieceWidth, (piece / level + 1) * pieceHeight);
            RectF dst = new RectF(cell % level * cellWidth, cell / level * cellHeight,
                    (cell % level + 1) * cellWidth, (cell / level + 1) * cellHeight);
            canvas.drawBitmap(bitmap, src, dst, paint);
            if (cell == selected) canvas.drawRect(dst, selectedPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (level == 0 || finished || getWidth() == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The tap is scaled to a column and clamped to 0..level-1, so a release on or past an
            // edge still hits a border cell. At level 4 and width 400, x = 250 gives 2.5,
            // truncated to column 2.
            int col = Math.min(level - 1, Math.max(0, (int) (event.getX() * level / getWidth())));
            int row = Math.min(level - 1, Math.max(0, (int) (event.getY() * level / getHeight())));
            onCellTapped(row * level + col);
        }
        // Claiming the down event as well is what lets the up event arrive here.
        return true;
    }

    private void onCellTapped(int cell) {
        if (selected == -1) {
            selected = cell;
        } else {
            // Tapping the selected cell again swaps it with itself, which just clears the
            // selection.
            swap(selected, cell);
            selected = -1;
            if (isSolved()) {
                finished = true;
                if (onFinishListener != null) onFinishListener.onFinish();
            }
        }
        invalidate();
    }
}
