package k3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivaro.doorbell.tools.guide.model.GuidePage;
import com.brivaro.doorbell.tools.guide.model.HighLight;

import java.util.List;

import m3.GuideListener;
import m3.PageChangeListener;
import o4.PreferenceHelper;

/**
 * A guide on screen: a dimmed layer over the activity's content with the page's views left
 * uncovered and its layout on top. A tap moves to the next page; after the last it goes away.
 */
public class GuideController {

    private static final String SHOWN_KEY = "guide_shown_";

    private final Activity activity;
    private final String pageName;
    private final boolean cancelable;
    private final GuideListener guideListener;
    private final PageChangeListener pageChangeListener;
    private final List<GuidePage> pages;
    private GuideLayer layer;
    private int current = -1;

    public GuideController(Activity activity, String pageName, boolean cancelable, GuideListener guideListener,
                           PageChangeListener pageChangeListener, List<GuidePage> pages) {
        this.activity = activity;
        this.pageName = pageName;
        this.cancelable = cancelable;
        this.guideListener = guideListener;
        this.pageChangeListener = pageChangeListener;
        this.pages = pages;
    }

    /** Shows the first page; false when there is none or this guide was shown before. */
    public boolean show() {
        PreferenceHelper prefs = new PreferenceHelper(activity);
        if (pages.isEmpty() || (pageName != null && prefs.getBoolean(SHOWN_KEY + pageName))) {
            return false;
        }
        if (pageName != null) {
            prefs.putBoolean(SHOWN_KEY + pageName, true);
        }
        layer = new GuideLayer(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layer.requestFocus();
        if (guideListener != null) {
            guideListener.onShow(this);
        }
        showPage(0);
        return true;
    }

    public boolean isShowing() {
        return layer != null;
    }

    private void showPage(int index) {
        current = index;
        GuidePage page = pages.get(index);
        layer.removeAllViews();
        layer.page = page;
        if (page.getLayoutRes() != 0) {
            View view = LayoutInflater.from(activity).inflate(page.getLayoutRes(), layer, false);
            layer.addView(view);
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        if (page.getEnterAnimation() != null) {
            layer.startAnimation(page.getEnterAnimation());
        }
        layer.invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(index);
        }
    }

    /** The next page, or the guide's end after the last. */
    public void showNext() {
        if (current + 1 < pages.size()) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    /** Takes the guide off the screen. */
    public void remove() {
        if (layer == null) {
            return;
        }
        ((ViewGroup) layer.getParent()).removeView(layer);
        layer = null;
        if (guideListener != null) {
            guideListener.onDismiss(this);
        }
    }

    private class GuideLayer extends FrameLayout {
        GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayer(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setClickable(true);
            setFocusableInTouchMode(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNext();
                }
            });
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && cancelable) {
                        remove();
                        return true;
                    }
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.argb(0xB0, 0, 0, 0));
            if (page == null) {
                return;
            }
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = highLight.getRect(this);
                float pad = highLight.getRound();
                if (highLight.getShape() == HighLight.Shape.CIRCLE) {
                    float radius = Math.max(rect.width(), rect.height()) / 2 + pad;
                    canvas.drawCircle(rect.centerX(), rect.centerY(), radius, clear);
                } else {
                    canvas.drawRoundRect(rect, pad, pad, clear);
                }
            }
        }
    }
}
