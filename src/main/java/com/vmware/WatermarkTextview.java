/*
 * Draws the watermark from Config.videoWatermarkText in white 18-px text, rotated -45 degrees
 * around the view's centre. Nothing is drawn while that text is null or the string "null". The
 * view measures itself with width and height exchanged. Its constructor turns bottom gravity into
 * top and records the result in topDown.
 */
package com.vmware;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.vmware.utils.Config;

/**
 * It is used to display the watermark text rotated over the content
 * 
 */

@SuppressLint("DrawAllocation")
public class WatermarkTextview extends TextView {
	final boolean topDown;
	final Context ctxt;
	public String watermarkText;

	public WatermarkTextview(final Context context, AttributeSet attrs) {
		super(context, attrs);
		ctxt = context;
		int gravity = getGravity();
		// For bottom vertical gravity, the horizontal bits are kept and top is set, so
		// BOTTOM|CENTER_HORIZONTAL becomes TOP|CENTER_HORIZONTAL and topDown is false. Any other
		// gravity keeps topDown true.
		if (Gravity.isVertical(gravity)
				&& (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
			setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
					| Gravity.TOP);
			topDown = false;
		} else {
			topDown = true;
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures with the specs exchanged, then exchanges the results back.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {

		// A new Paint is built on every draw, which the DrawAllocation suppression allows.
		Paint paint = new Paint();

		if (Config.videoWatermarkText != null
				&& !Config.videoWatermarkText.equals("null")) {
			watermarkText = Config.videoWatermarkText;

			// get text value bounds
			Rect bounds = new Rect();
			// Bounds use the drawing text size of 18.
			paint.setTextSize(18);
			paint.getTextBounds(watermarkText, 0, watermarkText.length(), bounds);
			canvas.save();
			canvas.translate(
					getMeasuredWidth() / 2 - (watermarkText.length() / 2),
					getMeasuredHeight() / 2 + (watermarkText.length() / 2));
			canvas.translate(
					-(getMeasuredWidth() / 2 - (watermarkText.length() / 2)),
					-(getMeasuredHeight() / 2 + (watermarkText.length() / 2)));

			paint.setTextSize(18);
			paint.setColor(Color.WHITE);

			// move matrix to center of text
			canvas.rotate(-45, getMeasuredWidth() / 2 - (bounds.width() / 2)
					+ bounds.exactCenterX(), getMeasuredHeight() / 2
					+ (bounds.height() / 2) + bounds.exactCenterY());

			paint.setStyle(Paint.Style.FILL); // fill text
			// Offsets are half the text's pixel bounds, so the text is centered in the view.
			canvas.drawText(watermarkText, getMeasuredWidth() / 2
					- (bounds.width() / 2), getMeasuredHeight() / 2
					+ (bounds.height() / 2), paint);
			try {
				// A failed restore is logged instead of aborting the draw.
				canvas.restore();
			} catch (Exception r) {
				r.printStackTrace();
			}

		}

	}


}
