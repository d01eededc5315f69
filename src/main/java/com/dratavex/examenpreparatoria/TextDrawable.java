/*
 * Draws a text label on a blue square that follows a SeekBar's thumb, reading the bar's padding,
 * width and progress on every draw. Alpha and color filter apply only to the text paint, so the
 * square keeps its fixed color.
 */
package com.dratavex.examenpreparatoria;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

public class TextDrawable extends Drawable {
    private final String text;
    private final Paint paintText;
    private final Paint paintRec;

    /**
     * Half the side of the square, which is therefore 50 px wide and centered on the text anchor.
     */
    private int halfSize = 25;
    private final SeekBar seekBar;

    public TextDrawable(String text, SeekBar seekbar) {

        this.text = text;
        this.seekBar = seekbar;

        this.paintText = new Paint();
        paintText.setColor(Color.WHITE) ;
        paintText.setTextSize(22f);
        paintText.setAntiAlias(true);
        paintText.setFakeBoldText(true);
        paintText.setShadowLayer(10f, 0f, 0f, Color.BLACK);
        paintText.setStyle(Paint.Style.FILL);
        paintText.setTextAlign(Paint.Align.CENTER);

        this.paintRec = new Paint();
        paintRec.setColor(Color.rgb(63, 81, 181));
    }

    // Draws the text over a square placed at the current thumb position
    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = new Rect();
        final int paddingLeft = seekBar.getPaddingLeft() - seekBar.getThumbOffset();
        final int paddingRight = seekBar.getPaddingRight() - seekBar.getThumbOffset();
        final int trackWidth = seekBar.getWidth() - paddingLeft - paddingRight;

        final float scale = (float) this.seekBar.getProgress() / this.seekBar.getMax();
        this.paintText.getTextBounds(text, 0, text.length(), bounds);

        // Example: width 500, both paddings 40 and thumb offset 10 give sides of 30 and a track of
        // 440; progress 50 of 100 gives a scale of 0.5 and dx 220, the horizontal center of the
        // centered text.
        float dx = trackWidth * scale;
        // The baseline sits half the text height below the canvas middle, so the glyphs are
        // vertically centered, and the square shares that center point.
        float dy = ( canvas.getHeight() / 2f) + (bounds.height() / 2f);

        canvas.drawRect((dx - halfSize), (dy - halfSize), (dx + halfSize), (dy + halfSize), paintRec);
        canvas.drawText(this.text, dx, dy, this.paintText);
    }

    @Override
    public void setAlpha(int alpha) {
        paintText.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paintText.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the canvas is left untouched outside the square and the
        // text.
        return PixelFormat.TRANSLUCENT;
    }
}
