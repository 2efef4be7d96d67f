package m3;

/** Told when a guide moves to another page. */
public interface PageChangeListener {
    void onPageChanged(int page);
}
