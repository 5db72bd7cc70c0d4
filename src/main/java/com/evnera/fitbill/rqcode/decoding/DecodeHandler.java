/*
 * Decodes camera preview frames off the main thread. CameraManager crops each frame to the scan
 * area, a HybridBinarizer turns it into a black-and-white bitmap, and one MultiFormatReader
 * holding the caller's hints looks for a code in it. The outcome goes back to the result handler
 * as a message, so each frame sent in brings exactly one answer.
 */
package com.evnera.fitbill.rqcode.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evnera.fitbill.rqcode.camera.CameraManager;
import com.evnera.fitbill.util.EventUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Runs on the decode thread: decodes each preview frame it is sent (DECODE) and answers the scan
 * screen's handler with DECODE_SUCCEEDED (the Result, and the frame's picture under
 * BARCODE_BITMAP) or DECODE_FAILED. QUIT ends the thread.
 */
final class DecodeHandler extends Handler {
    static final String BARCODE_BITMAP = "barcode_bitmap";

    private final CameraManager cameraManager;
    private final Handler resultHandler;
    /**
     * One reader serves every frame, and the hints are set on it once in the constructor.
     * decodeWithState keeps those hints, so after each attempt the reader only needs a reset.
     */
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    DecodeHandler(Looper looper, CameraManager cameraManager, Handler resultHandler,
                  Map<DecodeHintType, Object> hints) {
        super(looper);
        this.cameraManager = cameraManager;
        this.resultHandler = resultHandler;
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case EventUtil.DECODE:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case EventUtil.QUIT:
                // Quits this thread's looper, so anything still queued after QUIT is dropped.
                // quitSynchronously waits for this thread with a join.
                Looper.myLooper().quit();
                break;
        }
    }

    private void decode(byte[] data, int width, int height) {
        // arg1 and arg2 carry the preview size that CameraManager put on the message, and the
        // luminance source covers only the scan frame's part of the frame.
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        Result rawResult = null;
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // no code in this frame
        } finally {
            // Clears the reader's per-decode state whether or not a code was found, so the next
            // frame starts fresh.
            multiFormatReader.reset();
        }
        if (rawResult != null) {
            Message message = Message.obtain(resultHandler, EventUtil.DECODE_SUCCEEDED, rawResult);
            Bundle bundle = new Bundle();
            // The thumbnail comes from the cropped source, so the picture shows only the area
            // inside the scan frame.
            bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
                    source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(resultHandler, EventUtil.DECODE_FAILED).sendToTarget();
        }
    }
}
