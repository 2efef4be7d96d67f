package settings;

/**
 * Told which PIR video mode the user picked, so the list showing the modes can mark it.
 */
public interface DataChangeListener {

    void onModeSelected(int mode);
}
