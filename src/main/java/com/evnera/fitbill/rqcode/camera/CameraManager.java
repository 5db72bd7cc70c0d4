package com.evnera.fitbill.rqcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The back camera of the QR scan screen: it shows the preview, hands single preview frames and
 * auto-focus results to handlers, and crops frames to the scan frame drawn by ViewfinderView.
 */
public final class CameraManager {
    /** Auto focus is asked again this long after it has settled. */
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private final Context context;
    /** The open camera, or null while the driver is closed. */
    public Camera camera;
    private Camera.Size previewSize;
    private Rect framingRect;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the camera and shows its preview on the holder's surface, turned for the portrait
     * screen.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(90);
        previewSize = camera.getParameters().getPreviewSize();
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Sends the next preview frame to the handler as message what: obj the frame, arg1 and arg2
     * its width and height.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera c) {
                    handler.obtainMessage(what, previewSize.width, previewSize.height, data).sendToTarget();
                }
            });
        }
    }

    /**
     * Focuses once, then sends message what to the handler a moment later so that it can ask
     * again.
     */
    public void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null && previewing) {
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera c) {
                        handler.sendEmptyMessageDelayed(what, AUTO_FOCUS_INTERVAL_MS);
                    }
                });
            } catch (RuntimeException e) {
                // A camera without auto focus scans at its fixed focus.
            }
        }
    }

    /**
     * The scan frame on the screen: a centred square of five eighths of the screen's shorter side.
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            Point screen = getScreenResolution();
            int side = Math.min(screen.x, screen.y) * 5 / 8;
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The scan frame in preview coordinates. The preview is landscape; on a portrait screen the
     * frame's width lies along the preview's height. The frame is centred, so it stays centred.
     */
    private Rect getFramingRectInPreview(int previewWidth, int previewHeight) {
        Rect frame = getFramingRect();
        Point screen = getScreenResolution();
        boolean portrait = screen.x < screen.y;
        int screenLong = Math.max(screen.x, screen.y);
        int screenShort = Math.min(screen.x, screen.y);
        int width = (portrait ? frame.height() : frame.width()) * previewWidth / screenLong;
        int height = (portrait ? frame.width() : frame.height()) * previewHeight / screenShort;
        int left = (previewWidth - width) / 2;
        int top = (previewHeight - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    /**
     * The luminance of the scan frame's part of a YUV preview frame.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview(width, height);
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

    private Point getScreenResolution() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
