package com.evnera.fitbill.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.evnera.fitbill.util.EventUtil;

/**
 * Counts sit-ups from the camera's face detection. The camera faces the user on the board: lying
 * back, the face is out of sight; sitting up, it comes into view. One repetition is a face that
 * appears after frames without one, and each is posted once as UPDATE_FACE_RECT (what=0) with the
 * faces. The count starts with the user lying back, so the first face seen is the first repetition.
 */
public class GoogleFaceDetect implements Camera.FaceDetectionListener {
	private Handler mHandler;
	/** Whether the last frame held a face. */
	private boolean isFaceShown = false;

	public GoogleFaceDetect(Context context, Handler handler) {
		mHandler = handler;
	}

	@Override
	public void onFaceDetection(Camera.Face[] faces, Camera camera) {
		boolean shown = faces != null && faces.length > 0;
		if (shown && !isFaceShown) {
			Message msg = mHandler.obtainMessage(EventUtil.UPDATE_FACE_RECT, faces);
			msg.sendToTarget();
		}
		isFaceShown = shown;
	}
}
