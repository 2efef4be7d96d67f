package config;

/**
 * Settings a VideoCall copies when it is made from them.
 */
public class VideoCallConfig {
    public boolean enableAudioPlay = false;
    public boolean enableAudioRecord = false;
    public boolean enableDoubleTalk = false;
    public boolean enableDeviceM1 = false;
    public boolean enableDeviceT1 = false;
    public int t1Framerate = 15;
    public int soundType = 0;
    public boolean enableVideoPlay = false;
    public boolean enableVideoRecord = false;
    public boolean defaultPauseAudioPlay = false;
    public boolean defaultPauseAudioRecord = false;
    public boolean useVoiceCall = false;
    public int openH265 = 0;
    public int audioType = 0;
}
