package request;

/**
 * The alarm settings of a device as the alarm settings screen sends them: ringtone, PIR
 * sensitivity, alarm time, volume, pictures per alarm, PIR mode, long recording, video length and
 * stay time.
 */
public class AlarmSettingsRequest {

    private int ringtone;
    private int sensitivity;
    private int alarmTime;
    private int volume;
    private int pageCount;
    private int pirMode;
    private int longRecord;
    private int videoTime;
    private int stayTime;

    public int getRingtone() {
        return ringtone;
    }

    public void setRingtone(int ringtone) {
        this.ringtone = ringtone;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(int alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPirMode() {
        return pirMode;
    }

    public void setPirMode(int pirMode) {
        this.pirMode = pirMode;
    }

    public int getLongRecord() {
        return longRecord;
    }

    public void setLongRecord(int longRecord) {
        this.longRecord = longRecord;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public int getStayTime() {
        return stayTime;
    }

    public void setStayTime(int stayTime) {
        this.stayTime = stayTime;
    }
}
