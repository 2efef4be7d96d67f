package com.brivaro.doorbell.entity;

import com.brivaro.doorbell.bean.ServicePlanDetailsBean;

/**
 * The server's plan list for a cloud storage or face service, as the open-service screens read it.
 * It is the plan list answer itself, so its plans are {@link ServicePlanDetailsBean.ServicePlansBean}.
 */
public class CloudStorageEntity extends ServicePlanDetailsBean {
}
