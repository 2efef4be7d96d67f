package m3;

import android.view.View;

import k3.GuideController;

/** Told when a guide page's layout has been inflated. */
public interface LayoutInflatedListener {
    void onLayoutInflated(View view, GuideController controller);
}
