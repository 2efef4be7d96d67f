package dao;

import android.content.Context;

import com.brivaro.doorbell.gen.DaoMaster;
import com.brivaro.doorbell.gen.AdverInfoDao;
import com.brivaro.doorbell.gen.AlarmInfo2Dao;
import com.brivaro.doorbell.gen.AlarmInfoDao;
import com.brivaro.doorbell.gen.AlarmMessage2Dao;
import com.brivaro.doorbell.gen.AlarmMessageDao;
import com.brivaro.doorbell.gen.AlarmSettingsDao;
import com.brivaro.doorbell.gen.CloudServiceInfoDao;
import com.brivaro.doorbell.gen.CommunityGroupInfoDao;
import com.brivaro.doorbell.gen.DeviceInfoDao;
import com.brivaro.doorbell.gen.DeviceRecordDao;
import com.brivaro.doorbell.gen.DeviceSettingDao;
import com.brivaro.doorbell.gen.E1ProInfoDao;
import com.brivaro.doorbell.gen.LoginInfoDao;
import com.brivaro.doorbell.gen.SmartLockMessageInfoDao;
import com.brivaro.doorbell.gen.TabBuddyInfoDao;
import com.brivaro.doorbell.gen.TabDeviceDetailsDao;
import com.brivaro.doorbell.gen.TabFavoriteStatusDao;
import com.brivaro.doorbell.gen.LeaveMessageDao;
import com.brivaro.doorbell.gen.TabPersonalDataInfoDao;
import com.brivaro.doorbell.gen.TabR700DeviceDetailsInfoDao;
import com.brivaro.doorbell.gen.TabVisitorRecordInfoDao;
import com.brivaro.doorbell.ui.activity.base.BaseAppApplication;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.database.bean.TabPersonalDataInfo;
import entity.DeviceInfo2;
import entity.DeviceRecord;
import entity.E1ProInfo;
import model.AlarmInfo2;
import model.AlarmInfo;
import model.AlarmMessage2;
import model.AlarmMessage;
import model.DeviceInfo;
import model.DeviceSetting;
import model.SmartLockMessageInfo;
import model.TabVisitorRecordInfo;
import v1.AdverInfo;
import v1.AlarmSettings;
import v1.CloudServiceInfo;
import v1.CommunityGroupInfo;
import v1.DeviceDetails;
import v1.LoginInfo;
import v1.TabFavoriteStatus;
import model.LeaveMessage;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /** File name of the app database. */
    public static final String DB_NAME = "doorbell.db";

    private static DaoSession instance;
    private static Context instanceContext;

    private final DaoConfig tabBuddyInfoDaoConfig;
    private final DaoConfig loginInfoDaoConfig;
    private final DaoConfig deviceRecordDaoConfig;
    private final DaoConfig adverInfoDaoConfig;
    private final DaoConfig communityGroupInfoDaoConfig;
    private final DaoConfig alarmInfoDaoConfig;
    private final DaoConfig alarmInfo2DaoConfig;
    private final DaoConfig smartLockMessageInfoDaoConfig;
    private final DaoConfig alarmMessageDaoConfig;
    private final DaoConfig alarmMessage2DaoConfig;
    private final DaoConfig tabVisitorRecordInfoDaoConfig;
    private final DaoConfig deviceSettingDaoConfig;
    private final DaoConfig tabDeviceDetailsDaoConfig;
    private final DaoConfig e1ProInfoDaoConfig;
    private final DaoConfig deviceInfoDaoConfig;
    private final DaoConfig tabFavoriteStatusDaoConfig;
    private final DaoConfig leaveMessageDaoConfig;
    private final DaoConfig cloudServiceInfoDaoConfig;
    private final DaoConfig alarmSettingsDaoConfig;
    private final DaoConfig tabR700DeviceDetailsInfoDaoConfig;
    private final DaoConfig tabPersonalDataInfoDaoConfig;

    private final TabBuddyInfoDao tabBuddyInfoDao;
    private final LoginInfoDao loginInfoDao;
    private final DeviceRecordDao deviceRecordDao;
    private final AdverInfoDao adverInfoDao;
    private final CommunityGroupInfoDao communityGroupInfoDao;
    private final AlarmInfoDao alarmInfoDao;
    private final AlarmInfo2Dao alarmInfo2Dao;
    private final SmartLockMessageInfoDao smartLockMessageInfoDao;
    private final AlarmMessageDao alarmMessageDao;
    private final AlarmMessage2Dao alarmMessage2Dao;
    private final TabVisitorRecordInfoDao tabVisitorRecordInfoDao;
    private final DeviceSettingDao deviceSettingDao;
    private final TabDeviceDetailsDao tabDeviceDetailsDao;
    private final E1ProInfoDao e1ProInfoDao;
    private final DeviceInfoDao deviceInfoDao;
    private final TabFavoriteStatusDao tabFavoriteStatusDao;
    private final LeaveMessageDao leaveMessageDao;
    private final CloudServiceInfoDao cloudServiceInfoDao;
    private final AlarmSettingsDao alarmSettingsDao;
    private final TabR700DeviceDetailsInfoDao tabR700DeviceDetailsInfoDao;
    private final TabPersonalDataInfoDao tabPersonalDataInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        tabBuddyInfoDaoConfig = daoConfigMap.get(TabBuddyInfoDao.class).clone();
        tabBuddyInfoDaoConfig.initIdentityScope(type);

        loginInfoDaoConfig = daoConfigMap.get(LoginInfoDao.class).clone();
        loginInfoDaoConfig.initIdentityScope(type);

        deviceRecordDaoConfig = daoConfigMap.get(DeviceRecordDao.class).clone();
        deviceRecordDaoConfig.initIdentityScope(type);

        adverInfoDaoConfig = daoConfigMap.get(AdverInfoDao.class).clone();
        adverInfoDaoConfig.initIdentityScope(type);

        communityGroupInfoDaoConfig = daoConfigMap.get(CommunityGroupInfoDao.class).clone();
        communityGroupInfoDaoConfig.initIdentityScope(type);

        alarmInfoDaoConfig = daoConfigMap.get(AlarmInfoDao.class).clone();
        alarmInfoDaoConfig.initIdentityScope(type);

        alarmInfo2DaoConfig = daoConfigMap.get(AlarmInfo2Dao.class).clone();
        alarmInfo2DaoConfig.initIdentityScope(type);

        smartLockMessageInfoDaoConfig = daoConfigMap.get(SmartLockMessageInfoDao.class).clone();
        smartLockMessageInfoDaoConfig.initIdentityScope(type);

        alarmMessageDaoConfig = daoConfigMap.get(AlarmMessageDao.class).clone();
        alarmMessageDaoConfig.initIdentityScope(type);

        alarmMessage2DaoConfig = daoConfigMap.get(AlarmMessage2Dao.class).clone();
        alarmMessage2DaoConfig.initIdentityScope(type);

        tabVisitorRecordInfoDaoConfig = daoConfigMap.get(TabVisitorRecordInfoDao.class).clone();
        tabVisitorRecordInfoDaoConfig.initIdentityScope(type);

        deviceSettingDaoConfig = daoConfigMap.get(DeviceSettingDao.class).clone();
        deviceSettingDaoConfig.initIdentityScope(type);

        tabDeviceDetailsDaoConfig = daoConfigMap.get(TabDeviceDetailsDao.class).clone();
        tabDeviceDetailsDaoConfig.initIdentityScope(type);

        e1ProInfoDaoConfig = daoConfigMap.get(E1ProInfoDao.class).clone();
        e1ProInfoDaoConfig.initIdentityScope(type);

        deviceInfoDaoConfig = daoConfigMap.get(DeviceInfoDao.class).clone();
        deviceInfoDaoConfig.initIdentityScope(type);

        tabFavoriteStatusDaoConfig = daoConfigMap.get(TabFavoriteStatusDao.class).clone();
        tabFavoriteStatusDaoConfig.initIdentityScope(type);

        leaveMessageDaoConfig = daoConfigMap.get(LeaveMessageDao.class).clone();
        leaveMessageDaoConfig.initIdentityScope(type);

        cloudServiceInfoDaoConfig = daoConfigMap.get(CloudServiceInfoDao.class).clone();
        cloudServiceInfoDaoConfig.initIdentityScope(type);

        alarmSettingsDaoConfig = daoConfigMap.get(AlarmSettingsDao.class).clone();
        alarmSettingsDaoConfig.initIdentityScope(type);

        tabR700DeviceDetailsInfoDaoConfig = daoConfigMap.get(TabR700DeviceDetailsInfoDao.class).clone();
        tabR700DeviceDetailsInfoDaoConfig.initIdentityScope(type);

        tabPersonalDataInfoDaoConfig = daoConfigMap.get(TabPersonalDataInfoDao.class).clone();
        tabPersonalDataInfoDaoConfig.initIdentityScope(type);

        tabBuddyInfoDao = new TabBuddyInfoDao(tabBuddyInfoDaoConfig, this);
        loginInfoDao = new LoginInfoDao(loginInfoDaoConfig, this);
        deviceRecordDao = new DeviceRecordDao(deviceRecordDaoConfig, this);
        adverInfoDao = new AdverInfoDao(adverInfoDaoConfig, this);
        communityGroupInfoDao = new CommunityGroupInfoDao(communityGroupInfoDaoConfig, this);
        alarmInfoDao = new AlarmInfoDao(alarmInfoDaoConfig, this);
        alarmInfo2Dao = new AlarmInfo2Dao(alarmInfo2DaoConfig, this);
        smartLockMessageInfoDao = new SmartLockMessageInfoDao(smartLockMessageInfoDaoConfig, this);
        alarmMessageDao = new AlarmMessageDao(alarmMessageDaoConfig, this);
        alarmMessage2Dao = new AlarmMessage2Dao(alarmMessage2DaoConfig, this);
        tabVisitorRecordInfoDao = new TabVisitorRecordInfoDao(tabVisitorRecordInfoDaoConfig, this);
        deviceSettingDao = new DeviceSettingDao(deviceSettingDaoConfig, this);
        tabDeviceDetailsDao = new TabDeviceDetailsDao(tabDeviceDetailsDaoConfig, this);
        e1ProInfoDao = new E1ProInfoDao(e1ProInfoDaoConfig, this);
        deviceInfoDao = new DeviceInfoDao(deviceInfoDaoConfig, this);
        tabFavoriteStatusDao = new TabFavoriteStatusDao(tabFavoriteStatusDaoConfig, this);
        leaveMessageDao = new LeaveMessageDao(leaveMessageDaoConfig, this);
        cloudServiceInfoDao = new CloudServiceInfoDao(cloudServiceInfoDaoConfig, this);
        alarmSettingsDao = new AlarmSettingsDao(alarmSettingsDaoConfig, this);
        tabR700DeviceDetailsInfoDao = new TabR700DeviceDetailsInfoDao(tabR700DeviceDetailsInfoDaoConfig, this);
        tabPersonalDataInfoDao = new TabPersonalDataInfoDao(tabPersonalDataInfoDaoConfig, this);

        registerDao(TabBuddyInfo.class, tabBuddyInfoDao);
        registerDao(LoginInfo.class, loginInfoDao);
        registerDao(DeviceRecord.class, deviceRecordDao);
        registerDao(AdverInfo.class, adverInfoDao);
        registerDao(CommunityGroupInfo.class, communityGroupInfoDao);
        registerDao(AlarmInfo.class, alarmInfoDao);
        registerDao(AlarmInfo2.class, alarmInfo2Dao);
        registerDao(SmartLockMessageInfo.class, smartLockMessageInfoDao);
        registerDao(AlarmMessage.class, alarmMessageDao);
        registerDao(AlarmMessage2.class, alarmMessage2Dao);
        registerDao(TabVisitorRecordInfo.class, tabVisitorRecordInfoDao);
        registerDao(DeviceSetting.class, deviceSettingDao);
        registerDao(DeviceDetails.class, tabDeviceDetailsDao);
        registerDao(E1ProInfo.class, e1ProInfoDao);
        registerDao(DeviceInfo.class, deviceInfoDao);
        registerDao(TabFavoriteStatus.class, tabFavoriteStatusDao);
        registerDao(LeaveMessage.class, leaveMessageDao);
        registerDao(CloudServiceInfo.class, cloudServiceInfoDao);
        registerDao(AlarmSettings.class, alarmSettingsDao);
        registerDao(DeviceInfo2.class, tabR700DeviceDetailsInfoDao);
        registerDao(TabPersonalDataInfo.class, tabPersonalDataInfoDao);
    }

    /**
     * The session of the app database, opened on first use with the application context. A new
     * application (each test run under Robolectric starts one) gets a new session.
     */
    public static synchronized DaoSession getInstance() {
        Context context = BaseAppApplication.getInstance();
        if (context == null) {
            throw new IllegalStateException("application not created yet");
        }
        if (instance == null || instanceContext != context) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            instance = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
            instanceContext = context;
        }
        return instance;
    }

    public TabBuddyInfoDao getTabBuddyInfoDao() {
        return tabBuddyInfoDao;
    }

    public LoginInfoDao getLoginInfoDao() {
        return loginInfoDao;
    }

    public DeviceRecordDao getDeviceRecordDao() {
        return deviceRecordDao;
    }

    public AdverInfoDao getAdverInfoDao() {
        return adverInfoDao;
    }

    public CommunityGroupInfoDao getCommunityGroupInfoDao() {
        return communityGroupInfoDao;
    }

    public AlarmInfoDao getAlarmInfoDao() {
        return alarmInfoDao;
    }

    public AlarmInfo2Dao getAlarmInfo2Dao() {
        return alarmInfo2Dao;
    }

    public SmartLockMessageInfoDao getSmartLockMessageInfoDao() {
        return smartLockMessageInfoDao;
    }

    public AlarmMessageDao getAlarmMessageDao() {
        return alarmMessageDao;
    }

    public AlarmMessage2Dao getAlarmMessage2Dao() {
        return alarmMessage2Dao;
    }

    public TabVisitorRecordInfoDao getTabVisitorRecordInfoDao() {
        return tabVisitorRecordInfoDao;
    }

    public DeviceSettingDao getDeviceSettingDao() {
        return deviceSettingDao;
    }

    public TabDeviceDetailsDao getTabDeviceDetailsDao() {
        return tabDeviceDetailsDao;
    }

    public E1ProInfoDao getE1ProInfoDao() {
        return e1ProInfoDao;
    }

    public DeviceInfoDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    public TabFavoriteStatusDao getTabFavoriteStatusDao() {
        return tabFavoriteStatusDao;
    }

    public LeaveMessageDao getLeaveMessageDao() {
        return leaveMessageDao;
    }

    public CloudServiceInfoDao getCloudServiceInfoDao() {
        return cloudServiceInfoDao;
    }

    public AlarmSettingsDao getAlarmSettingsDao() {
        return alarmSettingsDao;
    }

    public TabR700DeviceDetailsInfoDao getTabR700DeviceDetailsInfoDao() {
        return tabR700DeviceDetailsInfoDao;
    }

    public TabPersonalDataInfoDao getTabPersonalDataInfoDao() {
        return tabPersonalDataInfoDao;
    }
}
