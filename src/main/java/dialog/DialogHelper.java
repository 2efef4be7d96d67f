package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's plain confirmation dialog: an optional title, a message or a custom view, and one or
 * two buttons along the bottom (left = negative, right = positive). Built with
 * {@link DialogBuilder}; a button calls its listener with this dialog and
 * {@link DialogInterface#BUTTON_NEGATIVE} or {@link DialogInterface#BUTTON_POSITIVE}.
 */
public class DialogHelper extends Dialog {

    public DialogHelper(Context context) {
        super(context);
    }

    /**
     * Collects the dialog's parts; create() builds the dialog. Only the parts that were set are
     * shown.
     */
    public static class DialogBuilder {
        private final Context context;
        private CharSequence title;
        private int titleGravity = Gravity.CENTER;
        private int titleVisibility = View.GONE;
        private CharSequence message;
        private int messageGravity = Gravity.CENTER;
        private View contentView;
        private CharSequence leftText;
        private DialogInterface.OnClickListener leftListener;
        private CharSequence rightText;
        private DialogInterface.OnClickListener rightListener;
        private int buttonCount = 2;
        private int leftColor = Color.GRAY;
        private int rightColor = Color.BLACK;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        /** The title with the given gravity (for example 1, centred horizontally). */
        public DialogBuilder setTitle(int titleId, int gravity) {
            titleGravity = gravity;
            return setTitle(titleId);
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            titleVisibility = View.VISIBLE;
            return this;
        }

        /** View.VISIBLE, INVISIBLE or GONE for the title line. */
        public DialogBuilder setTitleVisibility(int visibility) {
            titleVisibility = visibility;
            return this;
        }

        public DialogBuilder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public DialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setMessageText(CharSequence message) {
            return setMessage(message);
        }

        /** Gravity of the message text; 0 keeps it centred. */
        public DialogBuilder setMessageGravity(int gravity) {
            messageGravity = gravity == Gravity.NO_GRAVITY ? Gravity.CENTER : gravity;
            return this;
        }

        public DialogBuilder setGravity(int gravity) {
            return setMessageGravity(gravity);
        }

        /** A custom view shown in place of the message. */
        public DialogBuilder setView(View view) {
            contentView = view;
            return this;
        }

        public DialogBuilder setContentView(View view) {
            return setView(view);
        }

        public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setLeftButton(textId, listener);
        }

        public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setRightButton(textId, listener);
        }

        public DialogBuilder setLeftButton(int textId, DialogInterface.OnClickListener listener) {
            leftText = context.getText(textId);
            leftListener = listener;
            return this;
        }

        public DialogBuilder setRightButton(int textId, DialogInterface.OnClickListener listener) {
            rightText = context.getText(textId);
            rightListener = listener;
            return this;
        }

        /** 1 shows only the right (positive) button; 2 shows both. */
        public DialogBuilder setButtonCount(int count) {
            buttonCount = count;
            return this;
        }

        public DialogBuilder setButtonTextColors(int leftColor, int rightColor) {
            this.leftColor = leftColor;
            this.rightColor = rightColor;
            return this;
        }

        public DialogBuilder setButtonColors(int leftColor, int rightColor) {
            return setButtonTextColors(leftColor, rightColor);
        }

        public DialogHelper create() {
            final DialogHelper dialog = new DialogHelper(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int pad = dp(16);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setMinimumWidth(dp(280));

            TextView titleView = text(title, 18, titleGravity);
            titleView.setPadding(pad, pad, pad, 0);
            titleView.setVisibility(title == null ? View.GONE : titleVisibility);
            root.addView(titleView, matchWrap());

            if (contentView != null) {
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                root.addView(contentView, matchWrap());
            } else if (message != null) {
                TextView messageView = text(message, 16, messageGravity);
                messageView.setPadding(pad, pad, pad, pad);
                root.addView(messageView, matchWrap());
            }

            LinearLayout buttons = new LinearLayout(context);
            if (buttonCount > 1 && leftText != null) {
                buttons.addView(button(dialog, leftText, leftColor, leftListener, DialogInterface.BUTTON_NEGATIVE),
                        new LinearLayout.LayoutParams(0, dp(48), 1));
            }
            if (rightText != null) {
                buttons.addView(button(dialog, rightText, rightColor, rightListener, DialogInterface.BUTTON_POSITIVE),
                        new LinearLayout.LayoutParams(0, dp(48), 1));
            }
            root.addView(buttons, matchWrap());

            dialog.setContentView(root);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }

        private TextView button(final DialogHelper dialog, CharSequence label, int color,
                                final DialogInterface.OnClickListener listener, final int which) {
            TextView b = text(label, 16, Gravity.CENTER);
            b.setTextColor(color);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return b;
        }

        private TextView text(CharSequence value, int sp, int gravity) {
            TextView v = new TextView(context);
            v.setText(value);
            v.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            v.setTextColor(Color.BLACK);
            v.setGravity(gravity);
            return v;
        }

        private LinearLayout.LayoutParams matchWrap() {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        private int dp(int value) {
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics()));
        }
    }
}
