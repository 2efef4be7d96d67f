/*
 * Serializable holder that pairs an id with its list of ImageInfo photos; both start null and are
 * only set and read through the plain accessors.
 */
package com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity.faceentity;

import model.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class UnGroupItem implements Serializable {
    private String id;
    private List<ImageInfo> photos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ImageInfo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<ImageInfo> photos) {
        this.photos = photos;
    }
}
