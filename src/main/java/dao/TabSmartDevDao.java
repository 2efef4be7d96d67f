package dao;

import com.brivaro.doorbell.gen.AlarmMessage2Dao;
import com.brivaro.doorbell.gen.AlarmMessage2Dao.Properties;

import java.util.ArrayList;
import java.util.List;

import bean.SmartDevInfo;
import model.AlarmMessage2;
import v1.SmartDev;

import org.greenrobot.greendao.Property;

/**
 * Smart sub-devices of users (TAB_SMART_DEV_INFO), one row per bid and user name, each under the
 * owner (base / gateway) device ownerBid, in a group and on a floor.
 */
public class TabSmartDevDao {

    private static final TabSmartDevDao INSTANCE = new TabSmartDevDao();

    public static TabSmartDevDao getInstance() {
        return INSTANCE;
    }

    private AlarmMessage2Dao dao() {
        return DaoSession.getInstance().getAlarmMessage2Dao();
    }

    /** The user's devices whose property equals value, in stored order. */
    private List<AlarmMessage2> where(String userName, Property property, String value) {
        if (QueryUtils.anyNull(userName, value)) {
            return new ArrayList<>();
        }
        return dao().queryBuilder().where(Properties.UserName.eq(userName), property.eq(value))
                .orderAsc(Properties.Id).list();
    }

    // ---- one device ----

    public AlarmMessage2 find(String userName, String bid) {
        return QueryUtils.first(where(userName, Properties.Bid, bid));
    }

    public AlarmMessage2 findSmartDev(String userName, String bid) {
        return find(userName, bid);
    }

    public AlarmMessage2 getDevice(String userName, String bid) {
        return find(userName, bid);
    }

    public AlarmMessage2 queryDevice(String userName, String bid) {
        return find(userName, bid);
    }

    public AlarmMessage2 queryByDevId(String userName, String bid) {
        return find(userName, bid);
    }

    public SmartDev getSmartDev(String userName, String bid) {
        return toSmartDev(find(userName, bid));
    }

    public SmartDevInfo query(String userName, String bid) {
        return toSmartDevInfo(find(userName, bid));
    }

    // ---- devices under an owner device ----

    public List<AlarmMessage2> queryDevices(String userName, String ownerBid) {
        return where(userName, Properties.OwnerBid, ownerBid);
    }

    public List<AlarmMessage2> queryByOwner(String userName, String ownerBid) {
        return queryDevices(userName, ownerBid);
    }

    public List<AlarmMessage2> queryByBid(String userName, String ownerBid) {
        return queryDevices(userName, ownerBid);
    }

    public List<AlarmMessage2> queryByBaseId(String userName, String ownerBid) {
        return queryDevices(userName, ownerBid);
    }

    public List<AlarmMessage2> getDevices(String userName, String ownerBid) {
        return queryDevices(userName, ownerBid);
    }

    public List<AlarmMessage2> queryDevs(String userName, String ownerBid) {
        return queryDevices(userName, ownerBid);
    }

    public List<AlarmMessage2> querySubDevices(String userName, String ownerBid) {
        return queryDevices(userName, ownerBid);
    }

    public List<AlarmMessage2> queryTabSmartDevs(String userName, String ownerBid) {
        return queryDevices(userName, ownerBid);
    }

    public List<AlarmMessage2> queryAllTabSmartDevs(String userName, String ownerBid) {
        return queryDevices(userName, ownerBid);
    }

    /** Devices of this role under the owner device. */
    public List<AlarmMessage2> queryDevices(String userName, String ownerBid, int role) {
        List<AlarmMessage2> result = new ArrayList<>();
        for (AlarmMessage2 dev : queryDevices(userName, ownerBid)) {
            if (dev.getRole() == role) {
                result.add(dev);
            }
        }
        return result;
    }

    public List<AlarmMessage2> queryByRole(String userName, String ownerBid, int role) {
        return queryDevices(userName, ownerBid, role);
    }

    public List<AlarmMessage2> queryDevicesByType(String userName, String ownerBid, int role) {
        return queryDevices(userName, ownerBid, role);
    }

    // ---- groups and floors ----

    public List<AlarmMessage2> findByGroup(String userName, String groupId) {
        return where(userName, Properties.GroupId, groupId);
    }

    public List<SmartDev> getSmartDevList(String userName, String groupId) {
        List<SmartDev> result = new ArrayList<>();
        for (AlarmMessage2 dev : findByGroup(userName, groupId)) {
            result.add(toSmartDev(dev));
        }
        return result;
    }

    public List<SmartDevInfo> queryByFloor(String userName, String floorId) {
        List<SmartDevInfo> result = new ArrayList<>();
        for (AlarmMessage2 dev : where(userName, Properties.FloorId, floorId)) {
            result.add(toSmartDevInfo(dev));
        }
        return result;
    }

    // ---- updates ----

    public void updateNick(String nick, String bid, String userName) {
        AlarmMessage2 dev = find(userName, bid);
        if (dev != null) {
            dev.setNick(nick);
            dao().update(dev);
        }
    }

    private static SmartDev toSmartDev(AlarmMessage2 dev) {
        if (dev == null) {
            return null;
        }
        SmartDev smartDev = new SmartDev();
        smartDev.setUid(dev.getUid());
        smartDev.setNick(dev.getNick());
        smartDev.setName(dev.getName());
        smartDev.setRole(dev.getRole());
        smartDev.setUserName(dev.getUserName());
        smartDev.setGroupId(dev.getGroupId());
        return smartDev;
    }

    private static SmartDevInfo toSmartDevInfo(AlarmMessage2 dev) {
        if (dev == null) {
            return null;
        }
        SmartDevInfo info = new SmartDevInfo();
        info.setBid(dev.getBid());
        info.setNick(dev.getNick());
        info.setRole(dev.getRole());
        info.setFloorId(dev.getFloorId());
        return info;
    }
}
