package com.evnera.fitbill.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

/**
 * The camera preview of the counting screen: it opens the camera when its surface is created,
 * shows the preview once the surface has a size, and stops the camera when the surface goes.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	public CameraSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		CameraInterface.getInstance().doOpenCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		CameraInterface.getInstance().doStartPreview(holder, wm.getDefaultDisplay().getRotation());
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		CameraInterface.getInstance().doStopCamera(true);
	}
}
