package entity;

import java.io.Serializable;

/**
 * Stored details of an R700-family device (doorbells, T1, locks...) for one user, one row per bid and user name.
 */
public class DeviceInfo2 implements Serializable, DeviceDetailsInfo {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String msgTypeId;
    private int devTypeId;
    private int stat;
    private String datetime;
    private String rev;
    private int pirStat;
    private int almDly;
    private int almSens;
    private int almMod;
    private int almTone;
    private int almVol;
    private int ringTone;
    private int ringVol;
    private int ringLed;
    private int noDisturb;
    private int batLvl;
    private int chgStat;
    private int sigLvl;
    private int resol;
    private int angle;
    private String bid;
    private String userName;
    private int wifiLevel;
    private String wifiSsid;
    private int almPicNum;
    private int lingerAlmTime;
    private int lcdLum;
    private int lcdTimeout;
    private int sdStat;
    private int sdTotal;
    private int sdRem;
    private int psStat;
    private int pirPsStat;
    private int framerate;
    private String productkey;
    private String devicename;
    private int wifiSavePower;
    private int cameraWidth;
    private int cameraHeight;
    private int ringNotifyTmall;
    private int notIdentifyNotifyTmall;
    private int firstIdentifyNotifyTmall;
    private int tmallBind;
    private int tmallBindStat;
    private int isT1ZeroDev;
    private int ringtoneV;
    private int daynightSwitch;
    private int cameraEffect;
    private int picSupport;
    private int mp4Support;
    private int lockState;
    private int lockOffRemind;
    private int battery;
    private int mainBoltState;
    private int backLockState;
    private int vnum;
    private String startTime;
    private String endTime;
    private int cameraId;
    private int flexibleUnlock;
    private int noAlive;
    private int showOpenLockButton;
    private int wifiRssi;
    private int debug;
    private int bluetoothUnlock;
    private int videoTime;
    private String voltage;
    private String hideVoice;
    private int brandId;
    private int usbUpgrad;
    private String usbVnum;
    private int isUac;
    private String ip;
    private int netType;
    private String videoF;
    private String bssid;
    private String timeZone;
    private int dualCamera;
    private int imageHeight;
    private int imageWidth;
    private int supportAlbum;
    private transient int talkMode;
    private transient int callMode;
    private transient int shareState;
    private transient int unreadState;
    private transient int ownerWarn;
    private transient int tamperState;
    private transient String remindConfig;
    private transient String remindExtra;

    public DeviceInfo2() {
    }

    public DeviceInfo2(Long id, String msgTypeId, int devTypeId, int stat, String datetime, String rev, int pirStat, int almDly, int almSens, int almMod, int almTone, int almVol, int ringTone, int ringVol, int ringLed, int noDisturb, int batLvl, int chgStat, int sigLvl, int resol, int angle, String bid, String userName, int wifiLevel, String wifiSsid, int almPicNum, int lingerAlmTime, int lcdLum, int lcdTimeout, int sdStat, int sdTotal, int sdRem, int psStat, int pirPsStat, int framerate, String productkey, String devicename, int wifiSavePower, int cameraWidth, int cameraHeight, int ringNotifyTmall, int notIdentifyNotifyTmall, int firstIdentifyNotifyTmall, int tmallBind, int tmallBindStat, int isT1ZeroDev, int ringtoneV, int daynightSwitch, int cameraEffect, int picSupport, int mp4Support, int lockState, int lockOffRemind, int battery, int mainBoltState, int backLockState, int vnum, String startTime, String endTime, int cameraId, int flexibleUnlock, int noAlive, int showOpenLockButton, int wifiRssi, int debug, int bluetoothUnlock, int videoTime, String voltage, String hideVoice, int brandId, int usbUpgrad, String usbVnum, int isUac, String ip, int netType, String videoF, String bssid, String timeZone, int dualCamera, int imageHeight, int imageWidth, int supportAlbum) {
        this.id = id;
        this.msgTypeId = msgTypeId;
        this.devTypeId = devTypeId;
        this.stat = stat;
        this.datetime = datetime;
        this.rev = rev;
        this.pirStat = pirStat;
        this.almDly = almDly;
        this.almSens = almSens;
        this.almMod = almMod;
        this.almTone = almTone;
        this.almVol = almVol;
        this.ringTone = ringTone;
        this.ringVol = ringVol;
        this.ringLed = ringLed;
        this.noDisturb = noDisturb;
        this.batLvl = batLvl;
        this.chgStat = chgStat;
        this.sigLvl = sigLvl;
        this.resol = resol;
        this.angle = angle;
        this.bid = bid;
        this.userName = userName;
        this.wifiLevel = wifiLevel;
        this.wifiSsid = wifiSsid;
        this.almPicNum = almPicNum;
        this.lingerAlmTime = lingerAlmTime;
        this.lcdLum = lcdLum;
        this.lcdTimeout = lcdTimeout;
        this.sdStat = sdStat;
        this.sdTotal = sdTotal;
        this.sdRem = sdRem;
        this.psStat = psStat;
        this.pirPsStat = pirPsStat;
        this.framerate = framerate;
        this.productkey = productkey;
        this.devicename = devicename;
        this.wifiSavePower = wifiSavePower;
        this.cameraWidth = cameraWidth;
        this.cameraHeight = cameraHeight;
        this.ringNotifyTmall = ringNotifyTmall;
        this.notIdentifyNotifyTmall = notIdentifyNotifyTmall;
        this.firstIdentifyNotifyTmall = firstIdentifyNotifyTmall;
        this.tmallBind = tmallBind;
        this.tmallBindStat = tmallBindStat;
        this.isT1ZeroDev = isT1ZeroDev;
        this.ringtoneV = ringtoneV;
        this.daynightSwitch = daynightSwitch;
        this.cameraEffect = cameraEffect;
        this.picSupport = picSupport;
        this.mp4Support = mp4Support;
        this.lockState = lockState;
        this.lockOffRemind = lockOffRemind;
        this.battery = battery;
        this.mainBoltState = mainBoltState;
        this.backLockState = backLockState;
        this.vnum = vnum;
        this.startTime = startTime;
        this.endTime = endTime;
        this.cameraId = cameraId;
        this.flexibleUnlock = flexibleUnlock;
        this.noAlive = noAlive;
        this.showOpenLockButton = showOpenLockButton;
        this.wifiRssi = wifiRssi;
        this.debug = debug;
        this.bluetoothUnlock = bluetoothUnlock;
        this.videoTime = videoTime;
        this.voltage = voltage;
        this.hideVoice = hideVoice;
        this.brandId = brandId;
        this.usbUpgrad = usbUpgrad;
        this.usbVnum = usbVnum;
        this.isUac = isUac;
        this.ip = ip;
        this.netType = netType;
        this.videoF = videoF;
        this.bssid = bssid;
        this.timeZone = timeZone;
        this.dualCamera = dualCamera;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.supportAlbum = supportAlbum;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgTypeId() {
        return msgTypeId;
    }

    public void setMsgTypeId(String msgTypeId) {
        this.msgTypeId = msgTypeId;
    }

    public int getDevTypeId() {
        return devTypeId;
    }

    public void setDevTypeId(int devTypeId) {
        this.devTypeId = devTypeId;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getRev() {
        return rev;
    }

    public void setRev(String rev) {
        this.rev = rev;
    }

    public int getPirStat() {
        return pirStat;
    }

    public void setPirStat(int pirStat) {
        this.pirStat = pirStat;
    }

    public int getAlmDly() {
        return almDly;
    }

    public void setAlmDly(int almDly) {
        this.almDly = almDly;
    }

    public int getAlmSens() {
        return almSens;
    }

    public void setAlmSens(int almSens) {
        this.almSens = almSens;
    }

    public int getAlmMod() {
        return almMod;
    }

    public void setAlmMod(int almMod) {
        this.almMod = almMod;
    }

    public int getAlmTone() {
        return almTone;
    }

    public void setAlmTone(int almTone) {
        this.almTone = almTone;
    }

    public int getAlmVol() {
        return almVol;
    }

    public void setAlmVol(int almVol) {
        this.almVol = almVol;
    }

    public int getRingTone() {
        return ringTone;
    }

    public void setRingTone(int ringTone) {
        this.ringTone = ringTone;
    }

    public int getRingVol() {
        return ringVol;
    }

    public void setRingVol(int ringVol) {
        this.ringVol = ringVol;
    }

    public int getRingLed() {
        return ringLed;
    }

    public void setRingLed(int ringLed) {
        this.ringLed = ringLed;
    }

    public int getNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(int noDisturb) {
        this.noDisturb = noDisturb;
    }

    public int getBatLvl() {
        return batLvl;
    }

    public void setBatLvl(int batLvl) {
        this.batLvl = batLvl;
    }

    public int getChgStat() {
        return chgStat;
    }

    public void setChgStat(int chgStat) {
        this.chgStat = chgStat;
    }

    public int getSigLvl() {
        return sigLvl;
    }

    public void setSigLvl(int sigLvl) {
        this.sigLvl = sigLvl;
    }

    public int getResol() {
        return resol;
    }

    public void setResol(int resol) {
        this.resol = resol;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getWifiLevel() {
        return wifiLevel;
    }

    public void setWifiLevel(int wifiLevel) {
        this.wifiLevel = wifiLevel;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public int getAlmPicNum() {
        return almPicNum;
    }

    public void setAlmPicNum(int almPicNum) {
        this.almPicNum = almPicNum;
    }

    public int getLingerAlmTime() {
        return lingerAlmTime;
    }

    public void setLingerAlmTime(int lingerAlmTime) {
        this.lingerAlmTime = lingerAlmTime;
    }

    public int getLcdLum() {
        return lcdLum;
    }

    public void setLcdLum(int lcdLum) {
        this.lcdLum = lcdLum;
    }

    public int getLcdTimeout() {
        return lcdTimeout;
    }

    public void setLcdTimeout(int lcdTimeout) {
        this.lcdTimeout = lcdTimeout;
    }

    public int getSdStat() {
        return sdStat;
    }

    public void setSdStat(int sdStat) {
        this.sdStat = sdStat;
    }

    public int getSdTotal() {
        return sdTotal;
    }

    public void setSdTotal(int sdTotal) {
        this.sdTotal = sdTotal;
    }

    public int getSdRem() {
        return sdRem;
    }

    public void setSdRem(int sdRem) {
        this.sdRem = sdRem;
    }

    public int getPsStat() {
        return psStat;
    }

    public void setPsStat(int psStat) {
        this.psStat = psStat;
    }

    public int getPirPsStat() {
        return pirPsStat;
    }

    public void setPirPsStat(int pirPsStat) {
        this.pirPsStat = pirPsStat;
    }

    public int getFramerate() {
        return framerate;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public String getProductkey() {
        return productkey;
    }

    public void setProductkey(String productkey) {
        this.productkey = productkey;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public int getWifiSavePower() {
        return wifiSavePower;
    }

    public void setWifiSavePower(int wifiSavePower) {
        this.wifiSavePower = wifiSavePower;
    }

    public int getCameraWidth() {
        return cameraWidth;
    }

    public void setCameraWidth(int cameraWidth) {
        this.cameraWidth = cameraWidth;
    }

    public int getCameraHeight() {
        return cameraHeight;
    }

    public void setCameraHeight(int cameraHeight) {
        this.cameraHeight = cameraHeight;
    }

    public int getRingNotifyTmall() {
        return ringNotifyTmall;
    }

    public void setRingNotifyTmall(int ringNotifyTmall) {
        this.ringNotifyTmall = ringNotifyTmall;
    }

    public int getNotIdentifyNotifyTmall() {
        return notIdentifyNotifyTmall;
    }

    public void setNotIdentifyNotifyTmall(int notIdentifyNotifyTmall) {
        this.notIdentifyNotifyTmall = notIdentifyNotifyTmall;
    }

    public int getFirstIdentifyNotifyTmall() {
        return firstIdentifyNotifyTmall;
    }

    public void setFirstIdentifyNotifyTmall(int firstIdentifyNotifyTmall) {
        this.firstIdentifyNotifyTmall = firstIdentifyNotifyTmall;
    }

    public int getTmallBind() {
        return tmallBind;
    }

    public void setTmallBind(int tmallBind) {
        this.tmallBind = tmallBind;
    }

    public int getTmallBindStat() {
        return tmallBindStat;
    }

    public void setTmallBindStat(int tmallBindStat) {
        this.tmallBindStat = tmallBindStat;
    }

    public int getIsT1ZeroDev() {
        return isT1ZeroDev;
    }

    public void setIsT1ZeroDev(int isT1ZeroDev) {
        this.isT1ZeroDev = isT1ZeroDev;
    }

    public int getRingtoneV() {
        return ringtoneV;
    }

    public void setRingtoneV(int ringtoneV) {
        this.ringtoneV = ringtoneV;
    }

    public int getDaynightSwitch() {
        return daynightSwitch;
    }

    public void setDaynightSwitch(int daynightSwitch) {
        this.daynightSwitch = daynightSwitch;
    }

    public int getCameraEffect() {
        return cameraEffect;
    }

    public void setCameraEffect(int cameraEffect) {
        this.cameraEffect = cameraEffect;
    }

    public int getPicSupport() {
        return picSupport;
    }

    public void setPicSupport(int picSupport) {
        this.picSupport = picSupport;
    }

    public int getMp4Support() {
        return mp4Support;
    }

    public void setMp4Support(int mp4Support) {
        this.mp4Support = mp4Support;
    }

    public int getLockState() {
        return lockState;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }

    public int getLockOffRemind() {
        return lockOffRemind;
    }

    public void setLockOffRemind(int lockOffRemind) {
        this.lockOffRemind = lockOffRemind;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getMainBoltState() {
        return mainBoltState;
    }

    public void setMainBoltState(int mainBoltState) {
        this.mainBoltState = mainBoltState;
    }

    public int getBackLockState() {
        return backLockState;
    }

    public void setBackLockState(int backLockState) {
        this.backLockState = backLockState;
    }

    public int getVnum() {
        return vnum;
    }

    public void setVnum(int vnum) {
        this.vnum = vnum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getFlexibleUnlock() {
        return flexibleUnlock;
    }

    public void setFlexibleUnlock(int flexibleUnlock) {
        this.flexibleUnlock = flexibleUnlock;
    }

    public int getNoAlive() {
        return noAlive;
    }

    public void setNoAlive(int noAlive) {
        this.noAlive = noAlive;
    }

    public int getShowOpenLockButton() {
        return showOpenLockButton;
    }

    public void setShowOpenLockButton(int showOpenLockButton) {
        this.showOpenLockButton = showOpenLockButton;
    }

    public int getWifiRssi() {
        return wifiRssi;
    }

    public void setWifiRssi(int wifiRssi) {
        this.wifiRssi = wifiRssi;
    }

    public int getDebug() {
        return debug;
    }

    public void setDebug(int debug) {
        this.debug = debug;
    }

    public int getBluetoothUnlock() {
        return bluetoothUnlock;
    }

    public void setBluetoothUnlock(int bluetoothUnlock) {
        this.bluetoothUnlock = bluetoothUnlock;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public String getHideVoice() {
        return hideVoice;
    }

    public void setHideVoice(String hideVoice) {
        this.hideVoice = hideVoice;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getUsbUpgrad() {
        return usbUpgrad;
    }

    public void setUsbUpgrad(int usbUpgrad) {
        this.usbUpgrad = usbUpgrad;
    }

    public String getUsbVnum() {
        return usbVnum;
    }

    public void setUsbVnum(String usbVnum) {
        this.usbVnum = usbVnum;
    }

    public int getIsUac() {
        return isUac;
    }

    public void setIsUac(int isUac) {
        this.isUac = isUac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public String getVideoF() {
        return videoF;
    }

    public void setVideoF(String videoF) {
        this.videoF = videoF;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getDualCamera() {
        return dualCamera;
    }

    public void setDualCamera(int dualCamera) {
        this.dualCamera = dualCamera;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getSupportAlbum() {
        return supportAlbum;
    }

    public void setSupportAlbum(int supportAlbum) {
        this.supportAlbum = supportAlbum;
    }

    public int getTalkMode() {
        return talkMode;
    }

    public void setTalkMode(int talkMode) {
        this.talkMode = talkMode;
    }

    public int getCallMode() {
        return callMode;
    }

    public void setCallMode(int callMode) {
        this.callMode = callMode;
    }

    public int getShareState() {
        return shareState;
    }

    public int getUnreadState() {
        return unreadState;
    }

    public int getOwnerWarn() {
        return ownerWarn;
    }

    public void setOwnerWarn(int ownerWarn) {
        this.ownerWarn = ownerWarn;
    }

    public int getTamperState() {
        return tamperState;
    }

    public void setTamperState(int tamperState) {
        this.tamperState = tamperState;
    }

    public String getRemindConfig() {
        return remindConfig;
    }

    public String getRemindExtra() {
        return remindExtra;
    }

    public int getAlarmState() {
        return pirStat;
    }

    public int getAlmMode() {
        return almMod;
    }

    public int getAutoBrightScreenState() {
        return isUac;
    }

    public int getBacklightMode() {
        return tmallBind;
    }

    public int getBatteryLevel() {
        return batLvl;
    }

    public int getBuddyState() {
        return stat;
    }

    public int getCameraType() {
        return dualCamera;
    }

    public int getCaptureTime() {
        return almPicNum;
    }

    @Override
    public int getChannelType() {
        return netType;
    }

    public int getChargeStatus() {
        return chgStat;
    }

    @Override
    public String getCodec() {
        return videoF;
    }

    public int getDbm() {
        return wifiRssi;
    }

    public String getDevVersion() {
        return rev;
    }

    public int getDisplayMode() {
        return dualCamera;
    }

    public int getDistanceSensingState() {
        return pirPsStat;
    }

    public int getDoorRemindState() {
        return lockOffRemind;
    }

    public int getDoorState() {
        return mainBoltState;
    }

    public String getFirmwareVersion() {
        return rev;
    }

    public int getFirstIdentifyRemindState() {
        return firstIdentifyNotifyTmall;
    }

    public int getFrameRate() {
        return framerate;
    }

    public int getInfraredMode() {
        return daynightSwitch;
    }

    public int getLightState() {
        return ringLed;
    }

    public int getLightStatus() {
        return ringLed;
    }

    public int getLockMode() {
        return lockState;
    }

    public int getLuminance() {
        return lcdLum;
    }

    public int getMaxResolution() {
        return resol;
    }

    @Override
    public int getNightMode() {
        return daynightSwitch;
    }

    public int getNotIdentifyRemindState() {
        return notIdentifyNotifyTmall;
    }

    @Override
    public int getOnlineStatus() {
        return stat;
    }

    public int getOpenLockFlag() {
        return flexibleUnlock;
    }

    public int getPirMode() {
        return almMod;
    }

    /** Whether the device can take alarm pictures without an SD card (pic_support). */
    public int getCaptureFlag() {
        return picSupport;
    }

    /** Whether the device can record alarm videos without an SD card (mp4_support). */
    public int getRecordFlag() {
        return mp4Support;
    }

    /** The SD card state (sd_stat): 0 no card. */
    public int getSdCardFlag() {
        return sdStat;
    }

    /** The length of a PIR alarm's video, in seconds. */
    public int getPirVideoTime() {
        return videoTime;
    }

    public int getPirStatus() {
        return pirStat;
    }

    public int getPower() {
        return battery;
    }

    public int getPowerSaveMode() {
        return psStat;
    }

    public int getPowerSaveStatus() {
        return psStat;
    }

    public int getRemindSwitch() {
        return ringNotifyTmall;
    }

    public int getRemoteUnlockType() {
        return showOpenLockButton;
    }

    public int getResolution() {
        return resol;
    }

    public int getRingDuration() {
        return videoTime;
    }

    public int getRingRemindState() {
        return ringNotifyTmall;
    }

    public int getRingTimeout() {
        return videoTime;
    }

    public int getRingType() {
        return ringTone;
    }

    public int getRingVolume() {
        return ringVol;
    }

    public int getRingtone() {
        return almTone;
    }

    public int getRingtoneVersion() {
        return ringtoneV;
    }

    public int getRotation() {
        return angle;
    }

    public int getScreenTime() {
        return lcdTimeout;
    }

    public int getScreenTimeout() {
        return lcdTimeout;
    }

    public int getSensitivity() {
        return almSens;
    }

    public int getShowOpenButton() {
        return showOpenLockButton;
    }

    public int getSignalLevel() {
        return sigLvl;
    }

    public int getStatus() {
        return stat;
    }

    public int getStatusCode() {
        return stat;
    }

    public int getStayTime() {
        return lingerAlmTime;
    }

    @Override
    public int getSurplusCapacity() {
        return sdRem;
    }

    public String getSwVersion() {
        return rev;
    }

    public int getT1ZeroDev() {
        return isT1ZeroDev;
    }

    @Override
    public int getTotalCapacity() {
        return sdTotal;
    }

    @Override
    public int getUnlockEnabled() {
        return bluetoothUnlock;
    }

    public int getUnlockFlag() {
        return flexibleUnlock;
    }

    public int getUsbUpgradeStatus() {
        return usbUpgrad;
    }

    public String getUsbVersion() {
        return usbVnum;
    }

    public String getVideoCodec() {
        return videoF;
    }

    public int getVideoHeight() {
        return cameraHeight;
    }

    public int getVideoWidth() {
        return cameraWidth;
    }

    public int getVolume() {
        return ringVol;
    }

    public int getWifi() {
        return wifiLevel;
    }

    public String getWifiName() {
        return wifiSsid;
    }

    public int getWorkMode() {
        return psStat;
    }
}
