/*
 * A lazily created singleton wraps one android.hardware.Camera. openDriver opens it and sets its
 * preview size, and startPreview and stopPreview bracket the preview. Only while previewing do
 * requestPreviewFrame and requestAutoFocus arm one-shot callbacks, each posting one message to a
 * handler. The framing square is computed once from the screen size; scaled into frame
 * coordinates, it crops preview frames into a ZXing luminance source. init has to run before get
 * returns an instance.
 */
package com.prirelix.lemai.view.scanner.camera;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.prirelix.lemai.utils.UiUtils;

import java.io.IOException;
import java.util.List;

/**
 * The back camera for the scanner: opens it on a preview surface, hands single preview frames and
 * auto-focus results to a handler, switches the torch, and knows the square of the screen where
 * codes are read.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
    private static CameraManager cameraManager;

    private Camera camera;
    private boolean previewing;
    private Point previewSize;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private Handler previewHandler;
    private int previewMessage;
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    /**
     * One-shot: the handler is cleared after one frame, so a later frame is sent only after a new
     * request. arg1 and arg2 carry the preview size set on the camera, which is in landscape.
     */
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (previewHandler != null && previewSize != null) {
                previewHandler.obtainMessage(previewMessage, previewSize.x, previewSize.y, data).sendToTarget();
                previewHandler = null;
            }
        }
    };

    /**
     * The result is posted 1500 ms late with success as obj, which paces a focus loop whose
     * handler requests again on each message. The handler is cleared so that one request gives one
     * message.
     */
    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (autoFocusHandler != null) {
                autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success), AUTO_FOCUS_INTERVAL_MS);
                autoFocusHandler = null;
            }
        }
    };

    public static void init() {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    /**
     * Returns null until init has run.
     */
    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager() {
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open opens the first back-facing camera and returns null when there is none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                camera.setParameters(parameters);
            }
            // The size actually in use is read back from the camera, so previewSize matches the
            // frames even when no size was chosen.
            Camera.Size chosen = camera.getParameters().getPreviewSize();
            previewSize = new Point(chosen.width, chosen.height);
            // the preview runs in landscape; the app is in portrait
            camera.setDisplayOrientation(90);
        }
    }

    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        DisplayMetrics metrics = UiUtils.getContext().getResources().getDisplayMetrics();
        // Picks the supported size whose width is closest to the screen's longer side, keeping the
        // first on a tie. Example: on a 1080 x 1920 screen, among 1280 x 720, 1920 x 1080 and 2560
        // x 1440, it picks 1920 x 1080.
        int wanted = Math.max(metrics.widthPixels, metrics.heightPixels);
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs(size.width - wanted) < Math.abs(best.width - wanted)) {
                best = size;
            }
        }
        return best;
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            // The cached frame-space square is dropped, so it is computed again from the frame
            // size after the next open.
            framingRectInPreview = null;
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
            // Callbacks and waiting handlers are cleared before stopping, so no frame or focus
            // message is posted after the preview stops.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what, with arg1/arg2 its width/height and
     * obj its YUV bytes.
     */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            // Only one frame request is pending at a time; a new request replaces the handler and
            // message code of the previous one.
            previewHandler = handler;
            previewMessage = what;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public void requestAutoFocus(Handler handler, int what) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            autoFocusMessage = what;
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                // some cameras have no auto focus
                autoFocusHandler = null;
            }
        }
    }

    public void openLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * The square in the middle of the screen, 3/5 of its width, where the viewfinder frame is
     * drawn and codes are looked for.
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = UiUtils.getContext().getResources().getDisplayMetrics();
            // Example: a 1080 x 1920 screen gives side 648, left 216 and top (1920 - 648) / 3 =
            // 424, so the rect is (216, 424, 864, 1072). It is computed once and kept.
            int side = metrics.widthPixels * 3 / 5;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 3;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The framing square in preview frame coordinates, for frames already turned to portrait.
     */
    private Rect getFramingRectInPreview(int width, int height) {
        if (framingRectInPreview == null) {
            DisplayMetrics metrics = UiUtils.getContext().getResources().getDisplayMetrics();
            // Scales the screen square into frame coordinates with integer arithmetic. Example: a
            // 720 x 1280 upright frame on a 1080 x 1920 screen maps (216, 424, 864, 1072) to (144,
            // 282, 576, 714). The result is cached until closeDriver, so later calls ignore new
            // sizes.
            Rect rect = new Rect(getFramingRect());
            rect.left = rect.left * width / metrics.widthPixels;
            rect.right = rect.right * width / metrics.widthPixels;
            rect.top = rect.top * height / metrics.heightPixels;
            rect.bottom = rect.bottom * height / metrics.heightPixels;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * Luminance of the framing square of a portrait frame (width x height, Y plane first).
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview(width, height);
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }
}
