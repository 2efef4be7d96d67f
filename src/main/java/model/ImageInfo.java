package model;

/** A picture of a picture strip: its address and size in pixels. */
public class ImageInfo {
    public String url;
    public int width;
    public int height;
}
