package m3;

import k3.GuideController;

/** Told when a guide shows and when it is dismissed. */
public interface GuideListener {
    void onShow(GuideController controller);

    void onDismiss(GuideController controller);
}
