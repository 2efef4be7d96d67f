package c2;

/**
 * One picture frame waiting to be drawn: its bytes, how many of them count, and whether the
 * drawing thread has taken it already. The call screen keeps a single one and overwrites it.
 */
public class FrameData {
    public volatile byte[] data;
    public volatile int size;
    public volatile boolean consumed;

    public FrameData(byte[] data, int size, boolean consumed) {
        this.data = data;
        this.size = size;
        this.consumed = consumed;
    }
}
