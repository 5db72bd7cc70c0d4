package com.evnera.fitbill.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a frame round each face of the last counted repetition, over the camera preview.
 */
public class FaceView extends View {
	private Camera.Face[] mFaces;
	private final Paint mPaint = new Paint();
	private final Matrix mMatrix = new Matrix();
	private final RectF mRect = new RectF();

	public FaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.GREEN);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(5f);
		mPaint.setAntiAlias(true);
	}

	public void setFaces(Camera.Face[] faces) {
		mFaces = faces;
		invalidate();
	}

	public void clearFaces() {
		mFaces = null;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mFaces == null || mFaces.length == 0) {
			return;
		}
		// Face rects come in the camera's -1000..1000 space: mirror them for the front camera,
		// turn them as the preview is turned, then scale them to this view.
		CameraInterface camera = CameraInterface.getInstance();
		mMatrix.setScale(camera.isFrontCamera() ? -1 : 1, 1);
		mMatrix.postRotate(camera.getDisplayOrientation());
		mMatrix.postScale(getWidth() / 2000f, getHeight() / 2000f);
		mMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
		for (Camera.Face face : mFaces) {
			mRect.set(face.rect);
			mMatrix.mapRect(mRect);
			canvas.drawRect(mRect, mPaint);
		}
	}
}
