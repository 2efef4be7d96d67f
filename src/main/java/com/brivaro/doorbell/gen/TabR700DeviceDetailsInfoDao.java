/*
 * Maps DeviceInfo2 objects to rows of one SQLite table and back, as a greenDAO AbstractDao keyed
 * by a Long id. The same 82 columns are described five times, in one order: by the Properties
 * ordinals, by the column list in createTable, by the 1-based bind indexes in both bindValues
 * methods, and by the 0-based cursor offsets in both readEntity methods. Any added, removed or
 * reordered column must therefore be changed in all of them together. On write, a null String
 * field is left unbound and every int field is always bound. On read, only the id and the TEXT
 * columns are checked for NULL. After an insert, the row id SQLite assigns is copied into the
 * entity's id, which getKey and hasKey then report.
 */
package com.brivaro.doorbell.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import entity.DeviceInfo2;

import dao.DaoSession;

/**
 * DAO for table "TAB_R700_DEVICE_DETAILS_INFO".
*/
public class TabR700DeviceDetailsInfoDao extends AbstractDao<DeviceInfo2, Long> {

    /**
     * The same table name is written out again inside the CREATE TABLE string in createTable, so
     * renaming the table means changing both places.
     */
    public static final String TABLENAME = "TAB_R700_DEVICE_DETAILS_INFO";

    /**
     * Properties of entity DeviceInfo2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives, in order, the ordinal, the Java type, the entity property name, the
         * primary-key flag and the column name. Ordinal N becomes bind index N + 1 and cursor
         * position offset + N in the methods below. Id is the only property flagged as primary
         * key, and it is stored in column "_id". Its type is Long rather than long, so an entity
         * can carry no id before it has been inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * String properties such as this one map to TEXT columns with no constraint, so they may
         * hold NULL. The int properties map to INTEGER NOT NULL columns, so a row written through
         * this schema always has a value in each of them.
         */
        public final static Property Msg_type_id = new Property(1, String.class, "msg_type_id", false, "MSG_TYPE_ID");
        /**
         * An int property. bindValues always binds it, and readEntity reads it with getInt without
         * a null check, because the NOT NULL constraint rules NULL out.
         */
        public final static Property Dev_type_id = new Property(2, int.class, "dev_type_id", false, "DEV_TYPE_ID");
        public final static Property Stat = new Property(3, int.class, "stat", false, "STAT");
        /**
         * Datetime is stored as text. Query conditions built on it compare strings, not times, so
         * its order in a query follows character order, whatever format the text is in.
         */
        public final static Property Datetime = new Property(4, String.class, "datetime", false, "DATETIME");
        public final static Property Rev = new Property(5, String.class, "rev", false, "REV");
        public final static Property Pir_stat = new Property(6, int.class, "pir_stat", false, "PIR_STAT");
        public final static Property Alm_dly = new Property(7, int.class, "alm_dly", false, "ALM_DLY");
        public final static Property Alm_sens = new Property(8, int.class, "alm_sens", false, "ALM_SENS");
        public final static Property Alm_mod = new Property(9, int.class, "alm_mod", false, "ALM_MOD");
        public final static Property Alm_tone = new Property(10, int.class, "alm_tone", false, "ALM_TONE");
        public final static Property Alm_vol = new Property(11, int.class, "alm_vol", false, "ALM_VOL");
        public final static Property Ring_tone = new Property(12, int.class, "ring_tone", false, "RING_TONE");
        public final static Property Ring_vol = new Property(13, int.class, "ring_vol", false, "RING_VOL");
        public final static Property Ring_led = new Property(14, int.class, "ring_led", false, "RING_LED");
        public final static Property No_disturb = new Property(15, int.class, "no_disturb", false, "NO_DISTURB");
        public final static Property Bat_lvl = new Property(16, int.class, "bat_lvl", false, "BAT_LVL");
        public final static Property Chg_stat = new Property(17, int.class, "chg_stat", false, "CHG_STAT");
        public final static Property Sig_lvl = new Property(18, int.class, "sig_lvl", false, "SIG_LVL");
        public final static Property Resol = new Property(19, int.class, "resol", false, "RESOL");
        public final static Property Angle = new Property(20, int.class, "angle", false, "ANGLE");
        public final static Property Bid = new Property(21, String.class, "bid", false, "BID");
        /**
         * Column names are the property names in upper case with an underscore before each capital
         * letter, so userName becomes USER_NAME. The Javadoc above says QueryBuilder conditions
         * built from these Property objects refer to that column name, not to the Java name.
         */
        public final static Property UserName = new Property(22, String.class, "userName", false, "USER_NAME");
        public final static Property Wifi_level = new Property(23, int.class, "wifi_level", false, "WIFI_LEVEL");
        public final static Property Wifi_ssid = new Property(24, String.class, "wifi_ssid", false, "WIFI_SSID");
        public final static Property Alm_pic_num = new Property(25, int.class, "alm_pic_num", false, "ALM_PIC_NUM");
        public final static Property Linger_alm_time = new Property(26, int.class, "linger_alm_time", false, "LINGER_ALM_TIME");
        public final static Property Lcd_lum = new Property(27, int.class, "lcd_lum", false, "LCD_LUM");
        public final static Property Lcd_timeout = new Property(28, int.class, "lcd_timeout", false, "LCD_TIMEOUT");
        public final static Property Sd_stat = new Property(29, int.class, "sd_stat", false, "SD_STAT");
        public final static Property Sd_total = new Property(30, int.class, "sd_total", false, "SD_TOTAL");
        public final static Property Sd_rem = new Property(31, int.class, "sd_rem", false, "SD_REM");
        public final static Property Ps_stat = new Property(32, int.class, "ps_stat", false, "PS_STAT");
        public final static Property Pir_ps_stat = new Property(33, int.class, "pir_ps_stat", false, "PIR_PS_STAT");
        public final static Property Framerate = new Property(34, int.class, "framerate", false, "FRAMERATE");
        public final static Property Productkey = new Property(35, String.class, "productkey", false, "PRODUCTKEY");
        public final static Property Devicename = new Property(36, String.class, "devicename", false, "DEVICENAME");
        public final static Property Wifi_save_power = new Property(37, int.class, "wifi_save_power", false, "WIFI_SAVE_POWER");
        public final static Property Camera_width = new Property(38, int.class, "camera_width", false, "CAMERA_WIDTH");
        public final static Property Camera_height = new Property(39, int.class, "camera_height", false, "CAMERA_HEIGHT");
        public final static Property Ring_notify_tmall = new Property(40, int.class, "ring_notify_tmall", false, "RING_NOTIFY_TMALL");
        public final static Property Not_identify_notify_tmall = new Property(41, int.class, "not_identify_notify_tmall", false, "NOT_IDENTIFY_NOTIFY_TMALL");
        public final static Property First_identify_notify_tmall = new Property(42, int.class, "first_identify_notify_tmall", false, "FIRST_IDENTIFY_NOTIFY_TMALL");
        public final static Property Tmall_bind = new Property(43, int.class, "tmall_bind", false, "TMALL_BIND");
        public final static Property Tmall_bind_stat = new Property(44, int.class, "tmall_bind_stat", false, "TMALL_BIND_STAT");
        /**
         * The same naming rule applies around the digit: isT1ZeroDev is stored in column
         * IS_T1_ZERO_DEV.
         */
        public final static Property IsT1ZeroDev = new Property(45, int.class, "isT1ZeroDev", false, "IS_T1_ZERO_DEV");
        public final static Property Ringtone_v = new Property(46, int.class, "ringtone_v", false, "RINGTONE_V");
        public final static Property Daynight_switch = new Property(47, int.class, "daynight_switch", false, "DAYNIGHT_SWITCH");
        public final static Property Camera_effect = new Property(48, int.class, "camera_effect", false, "CAMERA_EFFECT");
        public final static Property Pic_support = new Property(49, int.class, "pic_support", false, "PIC_SUPPORT");
        public final static Property Mp4_support = new Property(50, int.class, "mp4_support", false, "MP4_SUPPORT");
        public final static Property Lock_state = new Property(51, int.class, "lock_state", false, "LOCK_STATE");
        public final static Property Lock_off_remind = new Property(52, int.class, "lock_off_remind", false, "LOCK_OFF_REMIND");
        public final static Property Battery = new Property(53, int.class, "battery", false, "BATTERY");
        public final static Property Main_bolt_state = new Property(54, int.class, "main_bolt_state", false, "MAIN_BOLT_STATE");
        public final static Property Back_lock_state = new Property(55, int.class, "back_lock_state", false, "BACK_LOCK_STATE");
        /**
         * Vnum is an int and lives in an INTEGER column, while Usb_vnum below is a String in a
         * TEXT column. Conditions on the two therefore compare numbers in one case and text in the
         * other.
         */
        public final static Property Vnum = new Property(56, int.class, "vnum", false, "VNUM");
        public final static Property StartTime = new Property(57, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(58, String.class, "endTime", false, "END_TIME");
        public final static Property Camera_id = new Property(59, int.class, "camera_id", false, "CAMERA_ID");
        public final static Property Flexible_unlock = new Property(60, int.class, "flexible_unlock", false, "FLEXIBLE_UNLOCK");
        public final static Property No_alive = new Property(61, int.class, "no_alive", false, "NO_ALIVE");
        public final static Property Show_open_lock_button = new Property(62, int.class, "show_open_lock_button", false, "SHOW_OPEN_LOCK_BUTTON");
        public final static Property Wifi_rssi = new Property(63, int.class, "wifi_rssi", false, "WIFI_RSSI");
        public final static Property Debug = new Property(64, int.class, "debug", false, "DEBUG");
        public final static Property Bluetooth_unlock = new Property(65, int.class, "bluetooth_unlock", false, "BLUETOOTH_UNLOCK");
        public final static Property Video_time = new Property(66, int.class, "video_time", false, "VIDEO_TIME");
        /**
         * Voltage is a String property, so text ordering applies in queries: "10" sorts before
         * "9". Numeric comparisons would need the value converted elsewhere.
         */
        public final static Property Voltage = new Property(67, String.class, "voltage", false, "VOLTAGE");
        public final static Property Hide_voice = new Property(68, String.class, "hide_voice", false, "HIDE_VOICE");
        public final static Property Brand_id = new Property(69, int.class, "brand_id", false, "BRAND_ID");
        public final static Property Usb_upgrad = new Property(70, int.class, "usb_upgrad", false, "USB_UPGRAD");
        public final static Property Usb_vnum = new Property(71, String.class, "usb_vnum", false, "USB_VNUM");
        public final static Property Is_uac = new Property(72, int.class, "is_uac", false, "IS_UAC");
        public final static Property Ip = new Property(73, String.class, "ip", false, "IP");
        /**
         * NetType follows the camel-case rule and becomes column NET_TYPE.
         */
        public final static Property NetType = new Property(74, int.class, "netType", false, "NET_TYPE");
        public final static Property Video_f = new Property(75, String.class, "video_f", false, "VIDEO_F");
        public final static Property Bssid = new Property(76, String.class, "bssid", false, "BSSID");
        public final static Property TimeZone = new Property(77, String.class, "timeZone", false, "TIME_ZONE");
        public final static Property Dual_camera = new Property(78, int.class, "dual_camera", false, "DUAL_CAMERA");
        public final static Property Image_height = new Property(79, int.class, "image_height", false, "IMAGE_HEIGHT");
        public final static Property Image_width = new Property(80, int.class, "image_width", false, "IMAGE_WIDTH");
        /**
         * Support_album has the last ordinal, 81, which gives the table 82 columns. A new property
         * would take ordinal 82, bind index 83 and cursor position offset + 82. It would also have
         * to be appended in the same position in createTable, in both bindValues methods and in
         * both readEntity methods.
         */
        public final static Property Support_album = new Property(81, int.class, "support_album", false, "SUPPORT_ALBUM");
    }

    /**
     * Passes the config and the session straight to AbstractDao. This class keeps no fields of its
     * own, so all of its behaviour comes from the overrides below.
     */
    public TabR700DeviceDetailsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts "CREATE TABLE IF NOT EXISTS " and does
        // nothing if the table is already there. With false, the prefix is empty, and the
        // statement fails when the table exists. The trailing space in the string keeps the
        // keyword apart from the quoted table name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the rowid, so an insert
        // that leaves it NULL gets the next row number. Every int property becomes INTEGER NOT
        // NULL and every String property becomes unconstrained TEXT. No index or other constraint
        // is declared besides the key.
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_R700_DEVICE_DETAILS_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MSG_TYPE_ID\" TEXT," + // 1: msg_type_id
                "\"DEV_TYPE_ID\" INTEGER NOT NULL ," + // 2: dev_type_id
                "\"STAT\" INTEGER NOT NULL ," + // 3: stat
                "\"DATETIME\" TEXT," + // 4: datetime
                "\"REV\" TEXT," + // 5: rev
                "\"PIR_STAT\" INTEGER NOT NULL ," + // 6: pir_stat
                "\"ALM_DLY\" INTEGER NOT NULL ," + // 7: alm_dly
                "\"ALM_SENS\" INTEGER NOT NULL ," + // 8: alm_sens
                "\"ALM_MOD\" INTEGER NOT NULL ," + // 9: alm_mod
                "\"ALM_TONE\" INTEGER NOT NULL ," + // 10: alm_tone
                "\"ALM_VOL\" INTEGER NOT NULL ," + // 11: alm_vol
                "\"RING_TONE\" INTEGER NOT NULL ," + // 12: ring_tone
                "\"RING_VOL\" INTEGER NOT NULL ," + // 13: ring_vol
                "\"RING_LED\" INTEGER NOT NULL ," + // 14: ring_led
                "\"NO_DISTURB\" INTEGER NOT NULL ," + // 15: no_disturb
                "\"BAT_LVL\" INTEGER NOT NULL ," + // 16: bat_lvl
                "\"CHG_STAT\" INTEGER NOT NULL ," + // 17: chg_stat
                "\"SIG_LVL\" INTEGER NOT NULL ," + // 18: sig_lvl
                "\"RESOL\" INTEGER NOT NULL ," + // 19: resol
                "\"ANGLE\" INTEGER NOT NULL ," + // 20: angle
                "\"BID\" TEXT," + // 21: bid
                "\"USER_NAME\" TEXT," + // 22: userName
                "\"WIFI_LEVEL\" INTEGER NOT NULL ," + // 23: wifi_level
                "\"WIFI_SSID\" TEXT," + // 24: wifi_ssid
                "\"ALM_PIC_NUM\" INTEGER NOT NULL ," + // 25: alm_pic_num
                "\"LINGER_ALM_TIME\" INTEGER NOT NULL ," + // 26: linger_alm_time
                "\"LCD_LUM\" INTEGER NOT NULL ," + // 27: lcd_lum
                "\"LCD_TIMEOUT\" INTEGER NOT NULL ," + // 28: lcd_timeout
                "\"SD_STAT\" INTEGER NOT NULL ," + // 29: sd_stat
                "\"SD_TOTAL\" INTEGER NOT NULL ," + // 30: sd_total
                "\"SD_REM\" INTEGER NOT NULL ," + // 31: sd_rem
                "\"PS_STAT\" INTEGER NOT NULL ," + // 32: ps_stat
                "\"PIR_PS_STAT\" INTEGER NOT NULL ," + // 33: pir_ps_stat
                "\"FRAMERATE\" INTEGER NOT NULL ," + // 34: framerate
                "\"PRODUCTKEY\" TEXT," + // 35: productkey
                "\"DEVICENAME\" TEXT," + // 36: devicename
                "\"WIFI_SAVE_POWER\" INTEGER NOT NULL ," + // 37: wifi_save_power
                "\"CAMERA_WIDTH\" INTEGER NOT NULL ," + // 38: camera_width
                "\"CAMERA_HEIGHT\" INTEGER NOT NULL ," + // 39: camera_height
                "\"RING_NOTIFY_TMALL\" INTEGER NOT NULL ," + // 40: ring_notify_tmall
                "\"NOT_IDENTIFY_NOTIFY_TMALL\" INTEGER NOT NULL ," + // 41: not_identify_notify_tmall
                "\"FIRST_IDENTIFY_NOTIFY_TMALL\" INTEGER NOT NULL ," + // 42: first_identify_notify_tmall
                "\"TMALL_BIND\" INTEGER NOT NULL ," + // 43: tmall_bind
                "\"TMALL_BIND_STAT\" INTEGER NOT NULL ," + // 44: tmall_bind_stat
                "\"IS_T1_ZERO_DEV\" INTEGER NOT NULL ," + // 45: isT1ZeroDev
                "\"RINGTONE_V\" INTEGER NOT NULL ," + // 46: ringtone_v
                "\"DAYNIGHT_SWITCH\" INTEGER NOT NULL ," + // 47: daynight_switch
                "\"CAMERA_EFFECT\" INTEGER NOT NULL ," + // 48: camera_effect
                "\"PIC_SUPPORT\" INTEGER NOT NULL ," + // 49: pic_support
                "\"MP4_SUPPORT\" INTEGER NOT NULL ," + // 50: mp4_support
                "\"LOCK_STATE\" INTEGER NOT NULL ," + // 51: lock_state
                "\"LOCK_OFF_REMIND\" INTEGER NOT NULL ," + // 52: lock_off_remind
                "\"BATTERY\" INTEGER NOT NULL ," + // 53: battery
                "\"MAIN_BOLT_STATE\" INTEGER NOT NULL ," + // 54: main_bolt_state
                "\"BACK_LOCK_STATE\" INTEGER NOT NULL ," + // 55: back_lock_state
                "\"VNUM\" INTEGER NOT NULL ," + // 56: vnum
                "\"START_TIME\" TEXT," + // 57: startTime
                "\"END_TIME\" TEXT," + // 58: endTime
                "\"CAMERA_ID\" INTEGER NOT NULL ," + // 59: camera_id
                "\"FLEXIBLE_UNLOCK\" INTEGER NOT NULL ," + // 60: flexible_unlock
                "\"NO_ALIVE\" INTEGER NOT NULL ," + // 61: no_alive
                "\"SHOW_OPEN_LOCK_BUTTON\" INTEGER NOT NULL ," + // 62: show_open_lock_button
                "\"WIFI_RSSI\" INTEGER NOT NULL ," + // 63: wifi_rssi
                "\"DEBUG\" INTEGER NOT NULL ," + // 64: debug
                "\"BLUETOOTH_UNLOCK\" INTEGER NOT NULL ," + // 65: bluetooth_unlock
                "\"VIDEO_TIME\" INTEGER NOT NULL ," + // 66: video_time
                "\"VOLTAGE\" TEXT," + // 67: voltage
                "\"HIDE_VOICE\" TEXT," + // 68: hide_voice
                "\"BRAND_ID\" INTEGER NOT NULL ," + // 69: brand_id
                "\"USB_UPGRAD\" INTEGER NOT NULL ," + // 70: usb_upgrad
                "\"USB_VNUM\" TEXT," + // 71: usb_vnum
                "\"IS_UAC\" INTEGER NOT NULL ," + // 72: is_uac
                "\"IP\" TEXT," + // 73: ip
                "\"NET_TYPE\" INTEGER NOT NULL ," + // 74: netType
                "\"VIDEO_F\" TEXT," + // 75: video_f
                "\"BSSID\" TEXT," + // 76: bssid
                "\"TIME_ZONE\" TEXT," + // 77: timeZone
                "\"DUAL_CAMERA\" INTEGER NOT NULL ," + // 78: dual_camera
                "\"IMAGE_HEIGHT\" INTEGER NOT NULL ," + // 79: image_height
                "\"IMAGE_WIDTH\" INTEGER NOT NULL ," + // 80: image_width
                "\"SUPPORT_ALBUM\" INTEGER NOT NULL );"); // 81: support_album
    }

    /**
     * Fills a greenDAO DatabaseStatement with all 82 values for an insert or update. Each value
     * goes to index = property ordinal + 1, because SQL parameters count from 1. The
     * SQLiteStatement overload below repeats the same sequence, and the superclass may use either
     * one. If the two drift apart, the stored rows would depend on which statement type was used.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfo2 entity) {
        // The statement object can be reused for one entity after another, so earlier bindings are
        // cleared first. Without this, a null String field would keep the previous entity's value
        // instead of being written as NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so _id receives NULL and SQLite chooses the row id. A
        // non-null id is written exactly as the entity holds it.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Every String field follows this pattern: it is read once and bound only when non-null,
        // so a null field reaches the database as NULL because of clearBindings. An empty string
        // is not null and is stored as empty text.
        String msg_type_id = entity.getMsgTypeId();
        if (msg_type_id != null) {
            stmt.bindString(2, msg_type_id);
        }
        // int values are bound unconditionally through bindLong, which widens them to long. Their
        // columns are NOT NULL, so a zero in the entity is stored as 0, never as NULL.
        stmt.bindLong(3, entity.getDevTypeId());
        stmt.bindLong(4, entity.getStat());
 
        // datetime has ordinal 4, so it binds at index 5. The pattern of index = ordinal + 1 holds
        // for every line in this method.
        String datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindString(5, datetime);
        }
 
        String rev = entity.getRev();
        if (rev != null) {
            stmt.bindString(6, rev);
        }
        stmt.bindLong(7, entity.getPirStat());
        stmt.bindLong(8, entity.getAlmDly());
        stmt.bindLong(9, entity.getAlmSens());
        stmt.bindLong(10, entity.getAlmMod());
        stmt.bindLong(11, entity.getAlmTone());
        stmt.bindLong(12, entity.getAlmVol());
        // Worked mapping: ring_tone has ordinal 12 in Properties, so it binds at index 13 here and
        // is read back from offset + 12 in both readEntity methods.
        stmt.bindLong(13, entity.getRingTone());
        stmt.bindLong(14, entity.getRingVol());
        stmt.bindLong(15, entity.getRingLed());
        stmt.bindLong(16, entity.getNoDisturb());
        stmt.bindLong(17, entity.getBatLvl());
        stmt.bindLong(18, entity.getChgStat());
        stmt.bindLong(19, entity.getSigLvl());
        stmt.bindLong(20, entity.getResol());
        stmt.bindLong(21, entity.getAngle());
 
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(22, bid);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(23, userName);
        }
        // wifi_level sits between two String columns, userName (23) and wifi_ssid (25). Indexes
        // keep following the column order, not the type, so int and String bindings interleave.
        stmt.bindLong(24, entity.getWifiLevel());
 
        String wifi_ssid = entity.getWifiSsid();
        if (wifi_ssid != null) {
            stmt.bindString(25, wifi_ssid);
        }
        stmt.bindLong(26, entity.getAlmPicNum());
        stmt.bindLong(27, entity.getLingerAlmTime());
        stmt.bindLong(28, entity.getLcdLum());
        stmt.bindLong(29, entity.getLcdTimeout());
        stmt.bindLong(30, entity.getSdStat());
        stmt.bindLong(31, entity.getSdTotal());
        stmt.bindLong(32, entity.getSdRem());
        stmt.bindLong(33, entity.getPsStat());
        stmt.bindLong(34, entity.getPirPsStat());
        stmt.bindLong(35, entity.getFramerate());
 
        String productkey = entity.getProductkey();
        if (productkey != null) {
            stmt.bindString(36, productkey);
        }
 
        String devicename = entity.getDevicename();
        if (devicename != null) {
            stmt.bindString(37, devicename);
        }
        stmt.bindLong(38, entity.getWifiSavePower());
        stmt.bindLong(39, entity.getCameraWidth());
        stmt.bindLong(40, entity.getCameraHeight());
        stmt.bindLong(41, entity.getRingNotifyTmall());
        stmt.bindLong(42, entity.getNotIdentifyNotifyTmall());
        stmt.bindLong(43, entity.getFirstIdentifyNotifyTmall());
        stmt.bindLong(44, entity.getTmallBind());
        stmt.bindLong(45, entity.getTmallBindStat());
        stmt.bindLong(46, entity.getIsT1ZeroDev());
        stmt.bindLong(47, entity.getRingtoneV());
        stmt.bindLong(48, entity.getDaynightSwitch());
        stmt.bindLong(49, entity.getCameraEffect());
        stmt.bindLong(50, entity.getPicSupport());
        stmt.bindLong(51, entity.getMp4Support());
        stmt.bindLong(52, entity.getLockState());
        stmt.bindLong(53, entity.getLockOffRemind());
        stmt.bindLong(54, entity.getBattery());
        stmt.bindLong(55, entity.getMainBoltState());
        stmt.bindLong(56, entity.getBackLockState());
        stmt.bindLong(57, entity.getVnum());
 
        // startTime and endTime are bound as plain strings. No parsing or format check happens
        // here, so whatever text the entity holds is stored unchanged.
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(58, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(59, endTime);
        }
        stmt.bindLong(60, entity.getCameraId());
        stmt.bindLong(61, entity.getFlexibleUnlock());
        stmt.bindLong(62, entity.getNoAlive());
        stmt.bindLong(63, entity.getShowOpenLockButton());
        stmt.bindLong(64, entity.getWifiRssi());
        stmt.bindLong(65, entity.getDebug());
        stmt.bindLong(66, entity.getBluetoothUnlock());
        stmt.bindLong(67, entity.getVideoTime());
 
        // voltage is a String even though its name suggests a measurement. It takes the nullable
        // TEXT path at index 68, not bindLong.
        String voltage = entity.getVoltage();
        if (voltage != null) {
            stmt.bindString(68, voltage);
        }
 
        String hide_voice = entity.getHideVoice();
        if (hide_voice != null) {
            stmt.bindString(69, hide_voice);
        }
        stmt.bindLong(70, entity.getBrandId());
        stmt.bindLong(71, entity.getUsbUpgrad());
 
        String usb_vnum = entity.getUsbVnum();
        if (usb_vnum != null) {
            stmt.bindString(72, usb_vnum);
        }
        stmt.bindLong(73, entity.getIsUac());
 
        // ip is stored as text and left NULL when absent. The int netType that follows is always
        // bound.
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(74, ip);
        }
        stmt.bindLong(75, entity.getNetType());
 
        String video_f = entity.getVideoF();
        if (video_f != null) {
            stmt.bindString(76, video_f);
        }
 
        String bssid = entity.getBssid();
        if (bssid != null) {
            stmt.bindString(77, bssid);
        }
 
        String timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindString(78, timeZone);
        }
        // The last four values are all ints, so every row ends with four non-null INTEGER columns.
        stmt.bindLong(79, entity.getDualCamera());
        stmt.bindLong(80, entity.getImageHeight());
        stmt.bindLong(81, entity.getImageWidth());
        // Index 82 is the final parameter. It matches ordinal 81, SUPPORT_ALBUM, the last column
        // in createTable, so the highest index here must always equal the column count.
        stmt.bindLong(82, entity.getSupportAlbum());
    }

    /**
     * Does the same work as the DatabaseStatement overload, written against Android's
     * SQLiteStatement directly. The indexes, null checks and order are identical, and any edit to
     * one overload has to be repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfo2 entity) {
        // Clears bindings here as well, for the same reason: a reused SQLiteStatement would
        // otherwise carry over the values of a previous entity in every String slot left unbound.
        stmt.clearBindings();
 
        // The Long id is unboxed into bindLong only after the null check, so a new entity without
        // an id never unboxes null.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Apart from the receiver type, each line from here on matches its counterpart in the
        // overload above, index for index.
        String msg_type_id = entity.getMsgTypeId();
        if (msg_type_id != null) {
            stmt.bindString(2, msg_type_id);
        }
        stmt.bindLong(3, entity.getDevTypeId());
        stmt.bindLong(4, entity.getStat());
 
        String datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindString(5, datetime);
        }
 
        String rev = entity.getRev();
        if (rev != null) {
            stmt.bindString(6, rev);
        }
        stmt.bindLong(7, entity.getPirStat());
        stmt.bindLong(8, entity.getAlmDly());
        stmt.bindLong(9, entity.getAlmSens());
        stmt.bindLong(10, entity.getAlmMod());
        stmt.bindLong(11, entity.getAlmTone());
        stmt.bindLong(12, entity.getAlmVol());
        stmt.bindLong(13, entity.getRingTone());
        stmt.bindLong(14, entity.getRingVol());
        stmt.bindLong(15, entity.getRingLed());
        stmt.bindLong(16, entity.getNoDisturb());
        stmt.bindLong(17, entity.getBatLvl());
        stmt.bindLong(18, entity.getChgStat());
        stmt.bindLong(19, entity.getSigLvl());
        stmt.bindLong(20, entity.getResol());
        stmt.bindLong(21, entity.getAngle());
 
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(22, bid);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(23, userName);
        }
        stmt.bindLong(24, entity.getWifiLevel());
 
        String wifi_ssid = entity.getWifiSsid();
        if (wifi_ssid != null) {
            stmt.bindString(25, wifi_ssid);
        }
        stmt.bindLong(26, entity.getAlmPicNum());
        stmt.bindLong(27, entity.getLingerAlmTime());
        stmt.bindLong(28, entity.getLcdLum());
        stmt.bindLong(29, entity.getLcdTimeout());
        stmt.bindLong(30, entity.getSdStat());
        stmt.bindLong(31, entity.getSdTotal());
        stmt.bindLong(32, entity.getSdRem());
        stmt.bindLong(33, entity.getPsStat());
        stmt.bindLong(34, entity.getPirPsStat());
        stmt.bindLong(35, entity.getFramerate());
 
        String productkey = entity.getProductkey();
        if (productkey != null) {
            stmt.bindString(36, productkey);
        }
 
        String devicename = entity.getDevicename();
        if (devicename != null) {
            stmt.bindString(37, devicename);
        }
        stmt.bindLong(38, entity.getWifiSavePower());
        stmt.bindLong(39, entity.getCameraWidth());
        stmt.bindLong(40, entity.getCameraHeight());
        stmt.bindLong(41, entity.getRingNotifyTmall());
        stmt.bindLong(42, entity.getNotIdentifyNotifyTmall());
        stmt.bindLong(43, entity.getFirstIdentifyNotifyTmall());
        stmt.bindLong(44, entity.getTmallBind());
        stmt.bindLong(45, entity.getTmallBindStat());
        stmt.bindLong(46, entity.getIsT1ZeroDev());
        stmt.bindLong(47, entity.getRingtoneV());
        stmt.bindLong(48, entity.getDaynightSwitch());
        stmt.bindLong(49, entity.getCameraEffect());
        stmt.bindLong(50, entity.getPicSupport());
        stmt.bindLong(51, entity.getMp4Support());
        stmt.bindLong(52, entity.getLockState());
        stmt.bindLong(53, entity.getLockOffRemind());
        stmt.bindLong(54, entity.getBattery());
        stmt.bindLong(55, entity.getMainBoltState());
        stmt.bindLong(56, entity.getBackLockState());
        stmt.bindLong(57, entity.getVnum());
 
        // startTime and endTime again go to 58 and 59, keeping the String-versus-int pattern
        // intact, and the same null handling applies.
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(58, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(59, endTime);
        }
        stmt.bindLong(60, entity.getCameraId());
        stmt.bindLong(61, entity.getFlexibleUnlock());
        stmt.bindLong(62, entity.getNoAlive());
        stmt.bindLong(63, entity.getShowOpenLockButton());
        stmt.bindLong(64, entity.getWifiRssi());
        stmt.bindLong(65, entity.getDebug());
        stmt.bindLong(66, entity.getBluetoothUnlock());
        stmt.bindLong(67, entity.getVideoTime());
 
        String voltage = entity.getVoltage();
        if (voltage != null) {
            stmt.bindString(68, voltage);
        }
 
        String hide_voice = entity.getHideVoice();
        if (hide_voice != null) {
            stmt.bindString(69, hide_voice);
        }
        stmt.bindLong(70, entity.getBrandId());
        stmt.bindLong(71, entity.getUsbUpgrad());
 
        String usb_vnum = entity.getUsbVnum();
        if (usb_vnum != null) {
            stmt.bindString(72, usb_vnum);
        }
        stmt.bindLong(73, entity.getIsUac());
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(74, ip);
        }
        stmt.bindLong(75, entity.getNetType());
 
        String video_f = entity.getVideoF();
        if (video_f != null) {
            stmt.bindString(76, video_f);
        }
 
        String bssid = entity.getBssid();
        if (bssid != null) {
            stmt.bindString(77, bssid);
        }
 
        String timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindString(78, timeZone);
        }
        stmt.bindLong(79, entity.getDualCamera());
        stmt.bindLong(80, entity.getImageHeight());
        stmt.bindLong(81, entity.getImageWidth());
        // Ends at index 82, like the other overload. Both must bind exactly the same positions.
        stmt.bindLong(82, entity.getSupportAlbum());
    }

    /**
     * The key is the first of this entity's columns, at offset + 0. offset lets the caller read an
     * entity whose columns start partway through a wider cursor row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check turns a NULL _id into a null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity by passing all 82 columns to DeviceInfo2's constructor by position, from
     * offset + 0 to offset + 81 in Properties order. The argument order must therefore match both
     * the column order and the constructor's parameter order. For example, with offset 0 ring_tone
     * comes from cursor column 12, and with offset 5 it comes from column 17.
     */
    @Override
    public DeviceInfo2 readEntity(Cursor cursor, int offset) {
        DeviceInfo2 entity = new DeviceInfo2(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msg_type_id
            cursor.getInt(offset + 2), // dev_type_id
            cursor.getInt(offset + 3), // stat
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // datetime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rev
            cursor.getInt(offset + 6), // pir_stat
            cursor.getInt(offset + 7), // alm_dly
            cursor.getInt(offset + 8), // alm_sens
            cursor.getInt(offset + 9), // alm_mod
            cursor.getInt(offset + 10), // alm_tone
            cursor.getInt(offset + 11), // alm_vol
            cursor.getInt(offset + 12), // ring_tone
            cursor.getInt(offset + 13), // ring_vol
            cursor.getInt(offset + 14), // ring_led
            cursor.getInt(offset + 15), // no_disturb
            cursor.getInt(offset + 16), // bat_lvl
            cursor.getInt(offset + 17), // chg_stat
            cursor.getInt(offset + 18), // sig_lvl
            cursor.getInt(offset + 19), // resol
            cursor.getInt(offset + 20), // angle
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // bid
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // userName
            cursor.getInt(offset + 23), // wifi_level
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // wifi_ssid
            cursor.getInt(offset + 25), // alm_pic_num
            cursor.getInt(offset + 26), // linger_alm_time
            cursor.getInt(offset + 27), // lcd_lum
            cursor.getInt(offset + 28), // lcd_timeout
            cursor.getInt(offset + 29), // sd_stat
            cursor.getInt(offset + 30), // sd_total
            cursor.getInt(offset + 31), // sd_rem
            cursor.getInt(offset + 32), // ps_stat
            cursor.getInt(offset + 33), // pir_ps_stat
            cursor.getInt(offset + 34), // framerate
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // productkey
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // devicename
            cursor.getInt(offset + 37), // wifi_save_power
            cursor.getInt(offset + 38), // camera_width
            cursor.getInt(offset + 39), // camera_height
            cursor.getInt(offset + 40), // ring_notify_tmall
            cursor.getInt(offset + 41), // not_identify_notify_tmall
            cursor.getInt(offset + 42), // first_identify_notify_tmall
            cursor.getInt(offset + 43), // tmall_bind
            cursor.getInt(offset + 44), // tmall_bind_stat
            cursor.getInt(offset + 45), // isT1ZeroDev
            cursor.getInt(offset + 46), // ringtone_v
            cursor.getInt(offset + 47), // daynight_switch
            cursor.getInt(offset + 48), // camera_effect
            cursor.getInt(offset + 49), // pic_support
            cursor.getInt(offset + 50), // mp4_support
            cursor.getInt(offset + 51), // lock_state
            cursor.getInt(offset + 52), // lock_off_remind
            cursor.getInt(offset + 53), // battery
            cursor.getInt(offset + 54), // main_bolt_state
            cursor.getInt(offset + 55), // back_lock_state
            cursor.getInt(offset + 56), // vnum
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // startTime
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // endTime
            cursor.getInt(offset + 59), // camera_id
            cursor.getInt(offset + 60), // flexible_unlock
            cursor.getInt(offset + 61), // no_alive
            cursor.getInt(offset + 62), // show_open_lock_button
            cursor.getInt(offset + 63), // wifi_rssi
            cursor.getInt(offset + 64), // debug
            cursor.getInt(offset + 65), // bluetooth_unlock
            cursor.getInt(offset + 66), // video_time
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // voltage
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // hide_voice
            cursor.getInt(offset + 69), // brand_id
            cursor.getInt(offset + 70), // usb_upgrad
            cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // usb_vnum
            cursor.getInt(offset + 72), // is_uac
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // ip
            cursor.getInt(offset + 74), // netType
            cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75), // video_f
            cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76), // bssid
            cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77), // timeZone
            cursor.getInt(offset + 78), // dual_camera
            cursor.getInt(offset + 79), // image_height
            cursor.getInt(offset + 80), // image_width
            cursor.getInt(offset + 81) // support_album
        );
        // Each call returns a newly constructed entity. No instance is looked up or reused by this
        // method.
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place instead of allocating one, using the same offsets as
     * the constructor version. All 82 fields are overwritten, id included, so any in-memory change
     * not yet saved is replaced by the stored values.
     */
    @Override
    public void readEntity(Cursor cursor, DeviceInfo2 entity, int offset) {
        // The id and every String column go through isNull, so SQL NULL becomes Java null. The int
        // columns use getInt directly because their NOT NULL constraint guarantees a value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgTypeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // An int column read at offset + 2 here must stay at the same offset as in the constructor
        // version above, or the two readers would disagree.
        entity.setDevTypeId(cursor.getInt(offset + 2));
        entity.setStat(cursor.getInt(offset + 3));
        entity.setDatetime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRev(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPirStat(cursor.getInt(offset + 6));
        entity.setAlmDly(cursor.getInt(offset + 7));
        entity.setAlmSens(cursor.getInt(offset + 8));
        entity.setAlmMod(cursor.getInt(offset + 9));
        entity.setAlmTone(cursor.getInt(offset + 10));
        entity.setAlmVol(cursor.getInt(offset + 11));
        entity.setRingTone(cursor.getInt(offset + 12));
        entity.setRingVol(cursor.getInt(offset + 13));
        entity.setRingLed(cursor.getInt(offset + 14));
        entity.setNoDisturb(cursor.getInt(offset + 15));
        entity.setBatLvl(cursor.getInt(offset + 16));
        entity.setChgStat(cursor.getInt(offset + 17));
        entity.setSigLvl(cursor.getInt(offset + 18));
        entity.setResol(cursor.getInt(offset + 19));
        entity.setAngle(cursor.getInt(offset + 20));
        entity.setBid(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUserName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setWifiLevel(cursor.getInt(offset + 23));
        entity.setWifiSsid(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setAlmPicNum(cursor.getInt(offset + 25));
        entity.setLingerAlmTime(cursor.getInt(offset + 26));
        entity.setLcdLum(cursor.getInt(offset + 27));
        entity.setLcdTimeout(cursor.getInt(offset + 28));
        entity.setSdStat(cursor.getInt(offset + 29));
        entity.setSdTotal(cursor.getInt(offset + 30));
        entity.setSdRem(cursor.getInt(offset + 31));
        entity.setPsStat(cursor.getInt(offset + 32));
        entity.setPirPsStat(cursor.getInt(offset + 33));
        entity.setFramerate(cursor.getInt(offset + 34));
        // productkey and devicename at 35 and 36 follow the nullable String pattern, like every
        // TEXT column in this method.
        entity.setProductkey(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setDevicename(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setWifiSavePower(cursor.getInt(offset + 37));
        entity.setCameraWidth(cursor.getInt(offset + 38));
        entity.setCameraHeight(cursor.getInt(offset + 39));
        entity.setRingNotifyTmall(cursor.getInt(offset + 40));
        entity.setNotIdentifyNotifyTmall(cursor.getInt(offset + 41));
        entity.setFirstIdentifyNotifyTmall(cursor.getInt(offset + 42));
        entity.setTmallBind(cursor.getInt(offset + 43));
        entity.setTmallBindStat(cursor.getInt(offset + 44));
        entity.setIsT1ZeroDev(cursor.getInt(offset + 45));
        entity.setRingtoneV(cursor.getInt(offset + 46));
        entity.setDaynightSwitch(cursor.getInt(offset + 47));
        entity.setCameraEffect(cursor.getInt(offset + 48));
        entity.setPicSupport(cursor.getInt(offset + 49));
        entity.setMp4Support(cursor.getInt(offset + 50));
        entity.setLockState(cursor.getInt(offset + 51));
        entity.setLockOffRemind(cursor.getInt(offset + 52));
        entity.setBattery(cursor.getInt(offset + 53));
        entity.setMainBoltState(cursor.getInt(offset + 54));
        entity.setBackLockState(cursor.getInt(offset + 55));
        entity.setVnum(cursor.getInt(offset + 56));
        entity.setStartTime(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setEndTime(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setCameraId(cursor.getInt(offset + 59));
        entity.setFlexibleUnlock(cursor.getInt(offset + 60));
        entity.setNoAlive(cursor.getInt(offset + 61));
        entity.setShowOpenLockButton(cursor.getInt(offset + 62));
        entity.setWifiRssi(cursor.getInt(offset + 63));
        entity.setDebug(cursor.getInt(offset + 64));
        entity.setBluetoothUnlock(cursor.getInt(offset + 65));
        entity.setVideoTime(cursor.getInt(offset + 66));
        // voltage and hide_voice are both read as strings, so whatever text was stored comes back
        // unchanged.
        entity.setVoltage(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setHideVoice(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setBrandId(cursor.getInt(offset + 69));
        entity.setUsbUpgrad(cursor.getInt(offset + 70));
        entity.setUsbVnum(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setIsUac(cursor.getInt(offset + 72));
        entity.setIp(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setNetType(cursor.getInt(offset + 74));
        entity.setVideoF(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setBssid(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        entity.setTimeZone(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setDualCamera(cursor.getInt(offset + 78));
        entity.setImageHeight(cursor.getInt(offset + 79));
        entity.setImageWidth(cursor.getInt(offset + 80));
        // offset + 81 is the last column. It matches ordinal 81 and bind index 82 in the
        // bindValues methods.
        entity.setSupportAlbum(cursor.getInt(offset + 81));
     }
    
    /**
     * Called with the row id from the insert. The id is stored on the entity so later updates and
     * deletes can address the row, and the same value is returned as the key. Because _id is the
     * INTEGER PRIMARY KEY, the row id and the key are one number: an insert returning 15 leaves
     * entity.getId() equal to 15.
     */
    @Override
    protected final Long updateKeyAfterInsert(DeviceInfo2 entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's id. It returns null both for a null entity and for an entity that has
     * no id yet, so the return value alone does not tell those two cases apart.
     */
    @Override
    public Long getKey(DeviceInfo2 entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity already carries an id. Unlike getKey, it calls entity.getId()
     * without a null check, so the entity passed in must not be null.
     */
    @Override
    public boolean hasKey(DeviceInfo2 entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true marks this table's entities as updatable, so AbstractDao allows update
     * operations on them, which bind values through the overloads above.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
