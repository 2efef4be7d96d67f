/*
 * Bottom-sheet dialog that explains a permission request, built through its Builder. The caller
 * sets a permission type and listeners for the two buttons, then calls create. create inflates
 * item_permission_layout into a new cancelable dialog, wires the buttons, and fills the title,
 * description and icon for the type. It returns the dialog without showing it, so the caller must
 * call show.
 */
package com.brivaro.doorbell.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivaro.doorbell.commons.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PermissionDialog extends BottomSheetDialog {
    public PermissionDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class Builder {
        private Context context;
        private DialogInterface.OnClickListener knowListener;
        private DialogInterface.OnClickListener againListener;
        private int permissionType;
        /**
         * Set by create and passed to the click listeners as their DialogInterface argument.
         */
        private PermissionDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Reports the "know" button as BUTTON_NEGATIVE. Nothing here dismisses the dialog, so the
         * listener must do that if the sheet should close.
         */
        private void onKnowClick(View view) {
            knowListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }

        /**
         * Reports the "again" button as BUTTON_POSITIVE and likewise leaves dismissing to the
         * listener.
         */
        private void onAgainClick(View view) {
            againListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }

        private void bindPermissionInfo(TextView tvDes, TextView tvTitle, ImageView imgIcon) {
            // Codes 9000 through 9005 select the camera, storage, location, microphone, Bluetooth
            // and phone texts and icons, in that order. Any other value, including an unset 0,
            // leaves the views as the layout defines them.
            switch (permissionType) {
                case 9000:
                    tvDes.setText(context.getString(R.string.permission_sys_ask_camera_hint));
                    tvTitle.setText(context.getString(R.string.permission_sys_ask_camera));
                    imgIcon.setImageResource(R.mipmap.p_camera);
                    break;
                case 9001:
                    tvDes.setText(context.getString(R.string.permission_sys_ask_storage_hint));
                    tvTitle.setText(context.getString(R.string.permission_sys_ask_storage));
                    imgIcon.setImageResource(R.mipmap.p_storage);
                    break;
                case 9002:
                    tvDes.setText(context.getString(R.string.permission_sys_ask_location_hint));
                    tvTitle.setText(context.getString(R.string.permission_sys_ask_location));
                    imgIcon.setImageResource(R.mipmap.p_location);
                    break;
                case 9003:
                    tvDes.setText(context.getString(R.string.permission_sys_ask_mic_hint));
                    tvTitle.setText(context.getString(R.string.permission_sys_ask_mic));
                    imgIcon.setImageResource(R.mipmap.p_microphone);
                    break;
                case 9004:
                    tvDes.setText(context.getString(R.string.permission_sys_ask_blu_hint));
                    tvTitle.setText(context.getString(R.string.permission_sys_ask_blu));
                    imgIcon.setImageResource(R.mipmap.p_bluetooth);
                    break;
                case 9005:
                    tvDes.setText(context.getString(R.string.permission_sys_ask_phone_hint));
                    tvTitle.setText(context.getString(R.string.permission_sys_ask_phone));
                    imgIcon.setImageResource(R.mipmap.p_phone);
                    break;
                default:
                    break;
            }


        }

        public PermissionDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new PermissionDialog(context, R.style.BottomSheetDialog);
            // Both the back press and a tap outside the sheet close it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            View dialogView = inflater.inflate(R.layout.item_permission_layout, null);
            // The inflated view is added with wrap-content params, so the sheet takes the size of
            // the layout's content.
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView btnAgain = dialogView.findViewById(R.id.btn_again);
            // A button gets a click handler only if its listener was set before create. Without
            // one, a tap on that button triggers nothing from this builder.
            if (againListener != null) {
                btnAgain.setOnClickListener(v -> onAgainClick(v));
            }
            TextView btnKnow = dialogView.findViewById(R.id.btn_know);
            if (knowListener != null) {
                btnKnow.setOnClickListener(v -> onKnowClick(v));
            }
            TextView tvTitle = dialogView.findViewById(R.id.tv_title);
            TextView tvDes = dialogView.findViewById(R.id.tv_des);
            ImageView imgIcon = dialogView.findViewById(R.id.img_icon);
            bindPermissionInfo(tvDes, tvTitle, imgIcon);

            return dialog;
        }

        /**
         * Returns void, so it cannot be chained with the listener setters. It must be called
         * before create for the text and icon to match.
         */
        public void setPermissionType(int permissionType) {
            this.permissionType = permissionType;
        }

        public Builder setKnowListener(DialogInterface.OnClickListener listener) {
            this.knowListener = listener;
            return this;
        }

        public Builder setAgainListener(DialogInterface.OnClickListener listener) {
            this.againListener = listener;
            return this;
        }
    }
}
