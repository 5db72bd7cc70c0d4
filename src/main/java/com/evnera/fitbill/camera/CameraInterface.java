package com.evnera.fitbill.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.evnera.fitbill.util.EventUtil;

import java.io.IOException;

/**
 * The one camera of the counting screen. CameraSurfaceView opens it when its surface exists and
 * starts the preview once the surface has a size; the screen stops it in onPause and brings it
 * back in onResume. Each started preview posts CAMERA_HAS_STARTED_PREVIEW (what=1) to the handler,
 * after which face detection may report to a GoogleFaceDetect.
 */
public class CameraInterface {
	private static final String TAG = CameraInterface.class.getSimpleName();
	private static CameraInterface mCameraInterface;
	private Camera mCamera;
	private boolean isFrontCamera = false;
	private int mSensorOrientation = 0;
	private int mDisplayOrientation = 0;
	private int mRotation = Surface.ROTATION_0;
	/** The surface the preview shows on; kept over a pause, dropped when the surface is destroyed. */
	private SurfaceHolder mHolder;
	private Handler mHandler;
	private boolean isPreviewing = false;
	private boolean isDetecting = false;

	private CameraInterface() {
	}

	public static synchronized CameraInterface getInstance() {
		if (mCameraInterface == null) {
			mCameraInterface = new CameraInterface();
		}
		return mCameraInterface;
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * Opens the camera that faces the user, or the default one where there is none. A camera that
	 * is missing or held by another app leaves it closed.
	 */
	public void doOpenCamera() {
		if (mCamera != null) {
			return;
		}
		int id = -1;
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				id = i;
				break;
			}
		}
		isFrontCamera = id >= 0;
		if (!isFrontCamera && Camera.getNumberOfCameras() > 0) {
			Camera.getCameraInfo(0, info);
		}
		mSensorOrientation = info.orientation;
		try {
			mCamera = isFrontCamera ? Camera.open(id) : Camera.open();
		} catch (RuntimeException e) {
			Log.e(TAG, "camera not available", e);
			mCamera = null;
		}
	}

	/**
	 * Shows the preview on the holder's surface. rotation is the screen's Surface.ROTATION_*.
	 */
	public void doStartPreview(SurfaceHolder holder, int rotation) {
		mHolder = holder;
		mRotation = rotation;
		if (mCamera == null) {
			return;
		}
		try {
			if (isPreviewing) {
				mCamera.stopPreview();
			}
			isPreviewing = false;
			isDetecting = false;
			// The preview is turned by the sensor's mounting against the screen's rotation, and
			// mirrored for the front camera.
			int degrees = 90 * rotation;
			if (isFrontCamera) {
				mDisplayOrientation = (360 - (mSensorOrientation + degrees) % 360) % 360;
			} else {
				mDisplayOrientation = (mSensorOrientation - degrees + 360) % 360;
			}
			mCamera.setPreviewDisplay(holder);
			mCamera.setDisplayOrientation(mDisplayOrientation);
			mCamera.startPreview();
		} catch (IOException e) {
			Log.e(TAG, "preview failed", e);
			return;
		} catch (RuntimeException e) {
			Log.e(TAG, "preview failed", e);
			return;
		}
		isPreviewing = true;
		if (mHandler != null) {
			mHandler.sendEmptyMessage(EventUtil.CAMERA_HAS_STARTED_PREVIEW);
		}
	}

	/**
	 * Reopens the camera on the surface kept over a pause. When the surface went away with the
	 * pause, surfaceCreated and surfaceChanged bring the preview back instead.
	 */
	public void restartCamera() {
		if (mCamera == null && mHolder != null) {
			doOpenCamera();
			doStartPreview(mHolder, mRotation);
		}
	}

	/**
	 * Stops the preview and releases the camera. surfaceDestroyed tells that the surface is gone
	 * too, so that a later restartCamera waits for a new one.
	 */
	public void doStopCamera(boolean surfaceDestroyed) {
		if (mCamera != null) {
			mCamera.setFaceDetectionListener(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		isPreviewing = false;
		isDetecting = false;
		if (surfaceDestroyed) {
			mHolder = null;
		}
	}

	/** The parameters of the open camera, or null while it is closed. */
	public Camera.Parameters getCameraParams() {
		if (mCamera != null) {
			return mCamera.getParameters();
		}
		return null;
	}

	/** Sends the faces the camera detects in the running preview to the detector. */
	public void startFaceDetection(GoogleFaceDetect faceDetect) {
		if (mCamera == null || !isPreviewing) {
			return;
		}
		mCamera.setFaceDetectionListener(faceDetect);
		if (!isDetecting) {
			try {
				mCamera.startFaceDetection();
				isDetecting = true;
			} catch (RuntimeException e) {
				Log.e(TAG, "face detection failed", e);
			}
		}
	}

	/** Stops face detection and drops its listener. */
	public void clearCallBack() {
		if (mCamera != null) {
			mCamera.setFaceDetectionListener(null);
			if (isDetecting) {
				mCamera.stopFaceDetection();
			}
		}
		isDetecting = false;
	}

	public boolean isFrontCamera() {
		return isFrontCamera;
	}

	public int getDisplayOrientation() {
		return mDisplayOrientation;
	}
}
