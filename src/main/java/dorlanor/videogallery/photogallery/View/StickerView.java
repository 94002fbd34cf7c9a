/*
 * Holds one bitmap and a Matrix that places it. The first draw with a known size sets the matrix
 * to a centring translation, and touch gestures then add translations, scales and rotations to it.
 * corners() maps the bitmap's corners through the matrix, and the frame, the handle positions and
 * the centre that resizing turns around all come from it. OperationListener reports delete taps
 * and, when a drag starts, onTop then onEdit. Without a bitmap the view draws nothing and ignores
 * touches.
 */
package dorlanor.videogallery.photogallery.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A text or emoji sticker over the editor's picture. The view fills the canvas and draws its
 * bitmap inside itself: a drag moves the bitmap, the handle at its lower right corner resizes and
 * turns it, the one at its upper left deletes it. The frame and handles show only in edit mode,
 * and a touch outside the bitmap passes through to the views below.
 */
public class StickerView extends View {
    /**
     * The mode is chosen on ACTION_DOWN, used by each ACTION_MOVE and reset on up or cancel.
     */
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 14 dp in pixels: at density 2 the drawn radius is 28 px and the touch area 42 px.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    /**
     * Stays false until a draw with non-zero width. setBitmap resets it, so a new bitmap is
     * recentred at its natural size and any earlier scale or rotation is dropped.
     */
    private boolean placed;
    private int mode = NONE;
    private float lastX, lastY;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        handleRadius = 14 * context.getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * The four corners of the bitmap on the view: upper left, upper right, lower right, lower
     * left, as x and y pairs.
     */
    private float[] corners() {
        // The indices follow the bitmap, not the screen, so after a rotation a handle stays on the
        // same bitmap corner even when that corner is no longer upper left.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        if (!placed && getWidth() > 0) {
            // For example, a 100x50 bitmap in a 400x300 view is moved to 150,125.
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
            placed = true;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // (i + 2) % 8 wraps the last corner back to the first, so i = 6 joins the lower
                // left corner to the upper left and closes the frame.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, resizePaint);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        // A handle reacts within 1.5 times its drawn radius, which makes it easier to hit.
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        // Mapping the touch back into bitmap coordinates makes this one rectangle test correct for
        // any rotation or scale.
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        // The midpoint of the diagonal from upper left to lower right is the bitmap's centre under
        // any scale or rotation.
        float centerX = (c[0] + c[4]) / 2, centerY = (c[1] + c[5]) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is tested first, and both handles respond only in edit mode.
                // The event returns early, so the delete tap never starts a drag.
                if (inEdit && near(x, y, c[0], c[1])) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                } else if (inEdit && near(x, y, c[4], c[5])) {
                    // Resizing does not call onTop or onEdit; only a drag on the bitmap does.
                    mode = RESIZE;
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                    if (operationListener != null) {
                        operationListener.onTop(this);
                        operationListener.onEdit(this);
                    }
                } else {
                    // Returning false on down means this view receives no more events of the
                    // gesture, so the touch falls through to the views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    // The scale factor is the ratio of the finger's distance from the centre, now
                    // and at the last event: 50 px to 60 px gives 1.2. The angle is the change in
                    // its direction around the centre.
                    float factor = (float) (Math.hypot(x - centerX, y - centerY) / Math.hypot(lastX - centerX, lastY - centerY));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX) - Math.atan2(lastY - centerY, lastX - centerX));
                    // Scaling and rotating around the centre keep the centre fixed while the
                    // handle follows the finger.
                    matrix.postScale(factor, factor, centerX, centerY);
                    matrix.postRotate(degrees, centerX, centerY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // These are stored on every handled event, including down, so the first move is measured
        // from the down point.
        lastX = x;
        lastY = y;
        return true;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
