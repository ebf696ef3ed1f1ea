// Stand-in for BGAQRCode's QRCodeView (the library is not served): the scan view. The camera is a device, so the
// camera methods do nothing here; decodeQRCode(path) decodes the picture at path and reports the text (or null
// when no code is found) to the delegate on the main thread.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Delegate delegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Would open the camera preview and scan it. */
    public void startSpot() {
    }

    /** Would stop scanning and release the camera; startSpot opens it again. */
    public void stopCamera() {
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    /** Releases the view: nothing more is reported to the delegate. */
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        delegate = null;
    }

    /** Decodes the picture now; the delegate hears of it once the main looper runs. */
    public void decodeQRCode(String picturePath) {
        String result = processPicture(picturePath);
        mainHandler.post(() -> {
            if (delegate != null) delegate.onScanQRCodeSuccess(result);
        });
    }

    /** The text of the code in the picture at path, or null. */
    protected abstract String processPicture(String path);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
