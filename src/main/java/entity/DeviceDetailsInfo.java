package entity;


/**
 * Read view of a device's stored details (capacity, night mode, codec, channel, unlock and online state).
 */
public interface DeviceDetailsInfo {

    int getTotalCapacity();

    int getSurplusCapacity();

    int getNightMode();

    String getCodec();

    int getChannelType();

    int getUnlockEnabled();

    int getOnlineStatus();
}
