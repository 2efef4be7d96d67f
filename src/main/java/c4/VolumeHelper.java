package c4;

/**
 * Keeps the music stream volume the call screen last set, for the next call screen to start from.
 */
public class VolumeHelper {
    private static final VolumeHelper INSTANCE = new VolumeHelper();
    private volatile int volume = -1;

    public static VolumeHelper getInstance() {
        return INSTANCE;
    }

    public void saveVolume(int volume) {
        this.volume = volume;
    }
}
