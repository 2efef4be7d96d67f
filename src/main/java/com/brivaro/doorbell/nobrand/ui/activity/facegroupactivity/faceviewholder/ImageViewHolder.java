/*
 * Row holder whose stub is inflated with the image layout, and which takes the MultiImageView from
 * that layout.
 */
package com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity.faceviewholder;

import android.view.View;
import android.view.ViewStub;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity.faceutils.MultiImageView;

public class ImageViewHolder extends RecyclerViewHolder {
    /**
     * Must keep no initializer: inflateStub assigns it during the super constructor, and an
     * initializer would run afterwards and reset it to null.
     */
    public MultiImageView multiImageView;

    public ImageViewHolder(View view) {
        // Passes viewType 3 to the base constructor, which calls inflateStub below.
        super(view, 3);
    }

    @Override
    public void inflateStub(int viewType, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }

        viewStub.setLayoutResource(R.layout.recycler_viewstub_img);
        View inflate = viewStub.inflate();
        MultiImageView multiImageView = inflate.findViewById(R.id.multi_imagView);
        // If the layout lacks that id, the field stays null.
        if (multiImageView != null) {
            this.multiImageView = multiImageView;
        }
    }
}
