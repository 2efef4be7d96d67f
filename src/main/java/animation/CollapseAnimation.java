package animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Slides a row's footer open or shut by its bottom margin: a footer hidden by a negative margin
 * (minus its height) opens to 0, an open one closes to minus its height.
 */
public class CollapseAnimation extends Animation {
    private final View view;
    private final LinearLayout.LayoutParams params;
    private final int from;
    private final int to;

    public CollapseAnimation(View view) {
        this.view = view;
        this.params = (LinearLayout.LayoutParams) view.getLayoutParams();
        this.from = params.bottomMargin;
        this.to = from < 0 ? 0 : -view.getHeight();
        setDuration(300);
        if (from < 0) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            params.bottomMargin = from + (int) ((to - from) * interpolatedTime);
        } else {
            params.bottomMargin = to;
            if (to < 0) {
                view.setVisibility(View.GONE);
            }
        }
        view.requestLayout();
    }
}
