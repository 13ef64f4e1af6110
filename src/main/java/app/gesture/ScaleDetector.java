/*
 * Adds pinch zoom: each event goes to a framework ScaleGestureDetector and then to the drag logic.
 * On each scale step the listener multiplies the view's scaleX by the step's factor, recomputes
 * centerX and centerY, scales transformMatrix about the view center and rescales the pan offsets;
 * scaleY keeps the previous scale until the end of the step, so it serves as the old value.
 */
package app.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.hy.five.view.ScaleTextureView;

@TargetApi(Build.VERSION_CODES.FROYO)
public class ScaleDetector extends PointerGestureDetector {
    public final ScaleGestureDetector scaleDetector;

    public ScaleDetector(Context context) {
        super(context);

        // 缩放手势监听器
        ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // Returning false leaves the step unhandled, so the framework keeps accumulating
                // the factor from the last handled event.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;

                ScaleTextureView t =(ScaleTextureView)listener;
                t.scaleX *= scaleFactor;
                // Both centers use scaleX because zoom is uniform; e.g. width 1000 at scale 2
                // gives centerX 1000.
                t.centerX = (int) (t.getWidth() / 2 * t.scaleX);
                t.centerY = (int) (t.getHeight() / 2 * t.scaleX);

                // Scale is clamped to [1, 15]. At 1, setScale replaces the whole matrix, including
                // translation. At 15, the matrix is scaled from the previous scale up to exactly 15.
                if (t.scaleX < 1.0f) {
                    t.scaleX = 1.0f;
                    t.transformMatrix.setScale(1, 1);
                    t.offsetX = 0;
                    t.offsetY = 0;
                }else if(t.scaleX>15.0f){
                    t.scaleX = 15.0f;
                    t.transformMatrix.postScale(15.0f / t.scaleY, 15.0f / t.scaleY, t.getWidth() / 2, t.getHeight() / 2);
                }else {
                    t.transformMatrix.postScale(scaleFactor, scaleFactor, t.getWidth() / 2, t.getHeight() / 2);
                }

                // Offsets scale by new over old scale: offsetX 100 going from scale 2 to 3 becomes
                // 100 / 2 * 3 = 150; after a reset to 1 they stay 0.
                t.offsetX = (int) (t.offsetX / t.scaleY * t.scaleX);
                t.offsetY = (int) (t.offsetY / t.scaleY * t.scaleX);
                t.setTransform(t.transformMatrix);
                t.scaleY = t.scaleX;

                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Do nothing
            }

        };
        scaleDetector = new ScaleGestureDetector(context, mScaleGestureListener);
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        super.onTouchEvent(ev);

        return true;
    }
}
