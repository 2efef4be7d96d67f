package j3;

import android.app.Activity;

import com.brivaro.doorbell.tools.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

import k3.GuideController;
import m3.GuideListener;
import m3.PageChangeListener;

/**
 * Builds a guide laid over an activity: its pages, listeners, and its name, under which the app
 * remembers it was shown (a guide shows once).
 */
public class GuideBuilder {

    final Activity activity;
    String pageName;
    boolean cancelable = true;
    GuideListener guideListener;
    PageChangeListener pageChangeListener;
    final List<GuidePage> pages = new ArrayList<>();

    private GuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GuideBuilder with(Activity activity) {
        return new GuideBuilder(activity);
    }

    public GuideBuilder setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public GuideBuilder setOnGuideListener(GuideListener listener) {
        guideListener = listener;
        return this;
    }

    public GuideBuilder setOnPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
        return this;
    }

    /** Whether the back key closes the guide; a tap always moves on. */
    public GuideBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public GuideBuilder addGuideItem(GuidePage page) {
        pages.add(page);
        return this;
    }

    /** Shows the guide unless it was shown before; the controller, or null when not shown. */
    public GuideController show() {
        GuideController controller = new GuideController(activity, pageName, cancelable, guideListener,
                pageChangeListener, pages);
        return controller.show() ? controller : null;
    }
}
