/*
 * An ImageView that draws its image clipped to a circle centered in the view, with a diameter
 * equal to the shorter side. The clip path is rebuilt on each draw, so it follows any size change.
 */
package com.valtevio.jobmanage.odograph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round avatar: an ImageView whose picture is clipped to the largest circle in its bounds.
 */
public class CreateImage extends ImageView {
	/**
	 * Reused on every draw and reset each time, so no new Path is allocated per frame.
	 */
	private final Path mClip = new Path();

	public CreateImage(Context context) {
		super(context);
	}

	public CreateImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CreateImage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mClip.reset();
		float w = getWidth(), h = getHeight();
		// For a 100 by 60 view the circle has its center at (50, 30) and a radius of 30; corners
		// outside it stay undrawn.
		mClip.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
		// save and restore limit the clip to this image, so drawing that happens after onDraw is
		// not clipped.
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
