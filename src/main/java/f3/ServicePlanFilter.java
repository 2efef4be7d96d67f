package f3;

import com.brivaro.doorbell.bean.ServicePlanDetailsBean;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** Sorts cloud storage plans by how many days of recordings they keep (rollover days). */
public final class ServicePlanFilter {

    private ServicePlanFilter() {
    }

    /**
     * The distinct rollover days of the plans, smallest first. For cloud storage only days longer
     * than maxRolloverDay (what the devices already keep) are listed, unless none is.
     */
    public static List<Integer> collectRolloverDays(List<ServicePlanDetailsBean.ServicePlansBean> plans,
                                                    int maxRolloverDay, boolean isCloudStorage) {
        TreeSet<Integer> all = new TreeSet<>();
        TreeSet<Integer> longer = new TreeSet<>();
        if (plans != null) {
            for (ServicePlanDetailsBean.ServicePlansBean plan : plans) {
                all.add(plan.getRolloverDay());
                if (plan.getRolloverDay() > maxRolloverDay) {
                    longer.add(plan.getRolloverDay());
                }
            }
        }
        return new ArrayList<>(isCloudStorage && !longer.isEmpty() ? longer : all);
    }

    public static List<Integer> getRolloverDays(List<ServicePlanDetailsBean.ServicePlansBean> plans,
                                                int maxRolloverDay, boolean isCloudStorage) {
        return collectRolloverDays(plans, maxRolloverDay, isCloudStorage);
    }

    /** The longest default rollover day of the devices (0 for none). */
    public static int getMaxRolloverDay(List<TabBuddyInfo> buddies) {
        int max = 0;
        if (buddies != null) {
            for (TabBuddyInfo buddy : buddies) {
                max = Math.max(max, buddy.getDefault_rollover_day());
            }
        }
        return max;
    }
}
