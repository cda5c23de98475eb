/*
 * A replacement span that draws its text at its own size and colour, centred vertically in the
 * line instead of sitting on the line's baseline.
 */
package com.yy.mobile.ui.widget.iconfont.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class VerticalCenterSpan extends ReplacementSpan {

	public float textSize;
	public float textColor;

	public VerticalCenterSpan(float textSize, float textColor) {
		super();
		this.textSize = textSize;
		this.textColor = textColor;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		paint.setTextSize(textSize);
		return (int) paint.measureText(text.subSequence(start, end).toString());
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		text = text.subSequence(start, end);
		paint.setTextSize(textSize);
		// The colour is held as a float and cast back to int here. This changes the size and
		// colour of the paint that was passed in.
		paint.setColor((int) textColor);
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // The midpoint of the glyph box minus the midpoint of the line box. For example, with
        // y=40, ascent=-30, descent=8, top=0 and bottom=50: (48+10)/2=29 and 50/2=25, so transY=4.
        // The baseline moves to 36, and the glyphs span 6 to 44, centred on 25.
        int transY = ((y + metrics.descent + y + metrics.ascent) / 2) - ((bottom + top) / 2);

		canvas.drawText(text.toString(), x, y - transY, paint);
	}

}
