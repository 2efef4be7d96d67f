package layout;

import android.app.Activity;
import android.view.View;

import com.brivaro.doorbell.nobrand.ui.widget.KeyboardListenLayout;

/**
 * Keeps a view (a screen's main button) in sight above the soft keyboard: while the watched
 * layout reports the keyboard open, the view is lifted so that its bottom sits offset dp above
 * the layout's new bottom; it drops back when the keyboard closes.
 */
public class LayoutAdjuster {
    private final Activity activity;
    private KeyboardListenLayout layout;
    private View target;
    private int offsetPx;

    private LayoutAdjuster(Activity activity) {
        this.activity = activity;
    }

    public static LayoutAdjuster with(Activity activity) {
        return new LayoutAdjuster(activity);
    }

    public LayoutAdjuster watch(KeyboardListenLayout layout, View target) {
        this.layout = layout;
        this.target = target;
        layout.setOnKeyboardStateListener(new KeyboardListenLayout.OnKeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean shown, int keyboardHeight) {
                adjust(shown);
            }
        });
        return this;
    }

    public LayoutAdjuster setOffset(int offsetDp) {
        offsetPx = Math.round(offsetDp * activity.getResources().getDisplayMetrics().density);
        return this;
    }

    private void adjust(boolean shown) {
        if (target == null) {
            return;
        }
        if (!shown) {
            target.setTranslationY(0);
            return;
        }
        int[] targetPos = new int[2];
        int[] layoutPos = new int[2];
        target.getLocationInWindow(targetPos);
        layout.getLocationInWindow(layoutPos);
        int visibleBottom = layoutPos[1] + layout.getHeight() - offsetPx;
        int targetBottom = targetPos[1] - Math.round(target.getTranslationY()) + target.getHeight();
        target.setTranslationY(Math.min(0, visibleBottom - targetBottom));
    }
}
