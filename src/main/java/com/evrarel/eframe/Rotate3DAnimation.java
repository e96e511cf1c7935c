/*
 * Turns a view about its vertical axis using a Camera. The angle moves linearly with interpolated
 * time from fromDegrees to toDegrees, and the turn pivots on the centre point given to the
 * constructor.
 */
package com.evrarel.eframe;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Rotate3DAnimation extends Animation {

	private float fromDegrees;
	private float toDegrees;
	private float offsetTX;
	private float offsetTY;
	private float centerX;
	private float centerY;
	private Camera camera;

	public Rotate3DAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.offsetTX = 0;
		this.offsetTY = 0;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation transformation) {

		// For 0 to 90 degrees, interpolated time 0.5 gives 45 degrees.
		final float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;

		final Matrix matrix = transformation.getMatrix();

		// Past ±76 degrees the turn jumps to a full ±90, so the view is edge-on. For 0 to 90, this
		// holds from about time 0.845 onward.
		if (degrees <= -76.0f) {
			camera.save();
			camera.rotateY(-90f);
			camera.getMatrix(matrix);
			camera.restore();
		} else if (degrees >= 76.0f) {
			camera.save();
			camera.rotateY(90f);
			camera.getMatrix(matrix);
			camera.restore();
		} else {
			camera.save();
			// The depth shift by centerX before and after rotateY changes the perspective of the
			// turn.
			camera.translate(offsetTX, offsetTY, centerX);
			camera.rotateY(degrees);
			camera.translate(offsetTX, offsetTY, -centerX);
			camera.getMatrix(matrix);
			camera.restore();
		}

		// The camera rotates about the origin, and this pair moves the pivot to (centerX,
		// centerY).
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public final void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The camera is created here, so applyTransformation depends on the animation framework
		// calling initialize first.
		camera = new Camera();
	}
}
