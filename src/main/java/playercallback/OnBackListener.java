package playercallback;

/** Told when the player's back button is pressed. */
public interface OnBackListener {
    void onBack();
}
