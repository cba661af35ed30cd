// Replaces the enviews play/pause button: draws a play triangle, or two pause bars while playing.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Switches between the two looks at once and ignores XML attributes, where the enviews view
 * animates the change and reads its colours and line width from them.
 */
public class ENPlayView extends View {
    public static final int STATE_PLAY = 0;
    public static final int STATE_PAUSE = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int currentState = STATE_PAUSE;

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /** Shows the playing look (pause bars). */
    public void play() {
        currentState = STATE_PLAY;
        invalidate();
    }

    /** Shows the paused look (play triangle). */
    public void pause() {
        currentState = STATE_PAUSE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size * 0.3f;
        if (currentState == STATE_PLAY) {
            canvas.drawRect(cx - r * 0.8f, cy - r, cx - r * 0.25f, cy + r, paint);
            canvas.drawRect(cx + r * 0.25f, cy - r, cx + r * 0.8f, cy + r, paint);
        } else {
            path.reset();
            path.moveTo(cx - r * 0.7f, cy - r);
            path.lineTo(cx + r, cy);
            path.lineTo(cx - r * 0.7f, cy + r);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
