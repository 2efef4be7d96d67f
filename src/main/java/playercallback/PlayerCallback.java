package playercallback;

/** The player's buttons: save the video to the album, share, share nearby, keep in the cloud, delete. */
public interface PlayerCallback {
    void onSaveVideo();

    void onShare();

    void onNearbyShare();

    void onCloudService();

    void onDelete();
}
