package com.evnera.fitbill.rqcode.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.evnera.fitbill.activity.EsLoginTreadmill;
import com.evnera.fitbill.rqcode.camera.CameraManager;
import com.evnera.fitbill.util.EventUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan of EsLoginTreadmill on the main thread: it starts the preview, sends frames to the
 * decode thread until one holds a code, hands that to EsLoginTreadmill.handleDecode and then waits.
 * RESTART_PREVIEW scans again; the screen sends it from restartPreviewAfterDelay.
 */
public final class EsLoginThreadmillHandler extends Handler {
    /** What EsLoginTreadmill.restartPreviewAfterDelay sends to scan again. */
    public static final int RESTART_PREVIEW = 8;

    private final EsLoginTreadmill activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;
    private State state;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    /**
     * decodeFormats and characterSet may be null: the scan then looks for QR codes in the
     * reader's default character set.
     */
    public EsLoginThreadmillHandler(EsLoginTreadmill activity, Vector<BarcodeFormat> decodeFormats,
                                    String characterSet) {
        this.activity = activity;
        cameraManager = activity.getCameraManager();
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<BarcodeFormat>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), cameraManager, this, hints);
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case EventUtil.AUTO_FOCUS:
                // Focus is asked again only while frames are still being decoded.
                if (state == State.PREVIEW) {
                    cameraManager.requestAutoFocus(this, EventUtil.AUTO_FOCUS);
                }
                break;
            case RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
            case EventUtil.DECODE_SUCCEEDED:
                state = State.SUCCESS;
                Bitmap barcode = message.getData().getParcelable(DecodeHandler.BARCODE_BITMAP);
                activity.handleDecode((Result) message.obj, barcode);
                break;
            case EventUtil.DECODE_FAILED:
                // Not found in this frame: try the next one.
                if (state == State.PREVIEW) {
                    cameraManager.requestPreviewFrame(decodeHandler, EventUtil.DECODE);
                }
                break;
        }
    }

    /**
     * Stops the preview and the decode thread; nothing reaches the screen afterwards.
     */
    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        Message.obtain(decodeHandler, EventUtil.QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // go on closing
        }
        removeMessages(EventUtil.DECODE_SUCCEEDED);
        removeMessages(EventUtil.DECODE_FAILED);
        removeMessages(EventUtil.AUTO_FOCUS);
        removeMessages(RESTART_PREVIEW);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, EventUtil.DECODE);
            cameraManager.requestAutoFocus(this, EventUtil.AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }
}
