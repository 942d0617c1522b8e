/*
 * Two loopers share the work: this handler on the main looper and a DecodeThread with its own
 * looper. Each round, the camera posts one frame to the decode thread, which rotates and decodes
 * it and posts success or failure back here; this handler then asks for the next frame, so at most
 * one frame is in flight. Auto-focus runs as a separate loop of delayed messages to this handler.
 * Both loops continue while running is true, which quit or a finishing activity clears.
 */
package com.prirelix.lemai.view.scanner.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.prirelix.lemai.ui.home.scanner.ScannerActivity;
import com.prirelix.lemai.view.scanner.camera.CameraManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * Runs a scan on the main thread: starts the preview, keeps the camera focusing, sends preview
 * frames to a decode thread and gives each decoded code to the scanner screen until one closes it.
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * MSG_DECODE and MSG_QUIT go to the decode thread's handler; the other codes come back to this
     * one.
     */
    static final int MSG_AUTO_FOCUS = 1;
    static final int MSG_DECODE = 2;
    static final int MSG_DECODE_SUCCEEDED = 3;
    static final int MSG_DECODE_FAILED = 4;
    static final int MSG_QUIT = 5;

    private final ScannerActivity activity;
    private final DecodeThread decodeThread;
    private boolean running;

    public CaptureActivityHandler(ScannerActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // With no formats given, only QR codes are decoded. The character set hint is added only
        // when one is given.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new DecodeThread(this, hints);
        decodeThread.start();
        running = true;
        // Starts a preview on a camera already opened with openDriver; before that, startPreview
        // does nothing.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_AUTO_FOCUS:
                if (running) {
                    // Each focus result arrives 1500 ms after focusing, and a new request here
                    // keeps that loop going.
                    CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
                }
                break;
            case MSG_DECODE_SUCCEEDED:
                activity.handleDecodeResult((Result) message.obj, null);
                // A code that opened nothing (not a merchant's) leaves the scanner reading the next frame.
                running = !activity.isFinishing();
                // Once the activity is finishing, running stays false, which also ends the focus
                // loop at its next message.
                if (running) {
                    CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
                }
                break;
            case MSG_DECODE_FAILED:
                if (running) {
                    CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
                }
                break;
        }
    }

    private void restartPreviewAndDecode() {
        // getHandler waits until the decode thread has created its handler, so this first request
        // goes to a live looper.
        CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
        CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
        activity.drawViewfinder();
    }

    public void quit() {
        running = false;
        CameraManager.get().stopPreview();
        // Quitting the decode looper ends DecodeThread.run; the join waits at most 500 ms for
        // that.
        Message.obtain(decodeThread.getHandler(), MSG_QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // leave the thread to finish on its own
        }
        // Results the decode thread already posted are dropped, so the activity gets none after
        // quit. A pending focus message is ignored because running is false.
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }

    /**
     * Decodes a preview frame: the landscape YUV frame is turned upright, then the framing square
     * is read for a code.
     */
    static Result decode(MultiFormatReader reader, byte[] data, int width, int height) {
        // Rotates the luminance plane a quarter turn clockwise: pixel (x, y) of the width x height
        // frame goes to row x, column height - 1 - y of a height x width frame. Example: with
        // width 4 and height 2, pixel (3, 1) lands at index 3 * 2 + 2 - 1 - 1 = 6. The rest of the
        // new array stays zero.
        byte[] rotated = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // Width and height are swapped here because the rotated frame is upright.
        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(rotated, height, width);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // A frame with no readable code gives null, which the decode thread reports as a
            // failure.
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * The thread that frames are decoded on.
     */
    private static final class DecodeThread extends Thread {
        private final CaptureActivityHandler resultHandler;
        private final MultiFormatReader reader = new MultiFormatReader();
        private Handler handler;

        DecodeThread(CaptureActivityHandler resultHandler, Map<DecodeHintType, Object> hints) {
            this.resultHandler = resultHandler;
            reader.setHints(hints);
        }

        /**
         * Waits on this thread object's monitor until run has created the handler. If interrupted
         * while waiting, it keeps the interrupt flag and returns null.
         */
        synchronized Handler getHandler() {
            while (handler == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return handler;
        }

        @Override
        public void run() {
            // The looper has to be prepared before the Handler below is created, since that
            // Handler binds to this thread's looper.
            Looper.prepare();
            synchronized (this) {
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == MSG_DECODE) {
                            // arg1, arg2 and obj are the frame width, height and bytes, as put
                            // there by CameraManager's preview callback.
                            Result result = decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                            if (result != null) {
                                Message.obtain(resultHandler, MSG_DECODE_SUCCEEDED, result).sendToTarget();
                            } else {
                                Message.obtain(resultHandler, MSG_DECODE_FAILED).sendToTarget();
                            }
                        } else if (message.what == MSG_QUIT) {
                            Looper.myLooper().quit();
                        }
                    }
                };
                notifyAll();
            }
            Looper.loop();
        }
    }
}
