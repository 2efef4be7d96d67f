package com.brivaro.doorbell.bean;

import java.io.Serializable;
import java.util.List;

/**
 * This has the same envelope as OrderListPayInBean but is a separate type. total is not tied to
 * list.size().
 */
public class OrderListPayOutBean {

    private int code;
    private String reason;
    private int total;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns the stored list itself, or null if it was never set. Callers that modify it change
     * this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "OrderListPayOutBean{" +
                "code=" + code +
                ", reason='" + reason + '\'' +
                ", total=" + total +
                ", list=" + list +
                '}';
    }

    /**
     * Serializable without a serialVersionUID, so any field change alters the derived id and stops
     * earlier serialized entries from loading.
     */
    public static class ListBean implements Serializable {

        /**
         * The fields match OrderListPayInBean.ListBean minus active, validStart, validEnd and
         * paymentTime. The two ListBean classes are unrelated types, so one cannot be cast to or
         * passed as the other.
         */
        private String id;
        private String userId;
        private String serviceName;
        private int rolloverDay;
        private int serviceLength;
        private String lengthUnit;
        private int callLimit;
        /**
         * Amounts are strings, so compare them only after parsing: as text, "10.00" is less than
         * "9.00".
         */
        private String totalAmount;
        private String receiptAmount;
        private int maxUsablePoints;
        private int pointsAmount;
        private String payName;
        private String createdTime;

        public int getCallLimit() {
            return callLimit;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getId() {
            return id;
        }

        public String getLengthUnit() {
            return lengthUnit;
        }

        public int getMaxUsablePoints() {
            return maxUsablePoints;
        }

        public String getPayName() {
            return payName;
        }

        public int getPointsAmount() {
            return pointsAmount;
        }

        public String getReceiptAmount() {
            return receiptAmount;
        }

        public int getRolloverDay() {
            return rolloverDay;
        }

        public int getServiceLength() {
            return serviceLength;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getUserId() {
            return userId;
        }

        public void setCallLimit(int callLimit) {
            this.callLimit = callLimit;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLengthUnit(String lengthUnit) {
            this.lengthUnit = lengthUnit;
        }

        public void setMaxUsablePoints(int maxUsablePoints) {
            this.maxUsablePoints = maxUsablePoints;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public void setPointsAmount(int pointsAmount) {
            this.pointsAmount = pointsAmount;
        }

        public void setReceiptAmount(String receiptAmount) {
            this.receiptAmount = receiptAmount;
        }

        public void setRolloverDay(int rolloverDay) {
            this.rolloverDay = rolloverDay;
        }

        public void setServiceLength(int serviceLength) {
            this.serviceLength = serviceLength;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "id='" + id + '\'' +
                    ", userId='" + userId + '\'' +
                    ", serviceName='" + serviceName + '\'' +
                    ", rolloverDay=" + rolloverDay +
                    ", serviceLength=" + serviceLength +
                    ", lengthUnit='" + lengthUnit + '\'' +
                    ", callLimit=" + callLimit +
                    ", totalAmount='" + totalAmount + '\'' +
                    ", receiptAmount='" + receiptAmount + '\'' +
                    ", maxUsablePoints=" + maxUsablePoints +
                    ", pointsAmount=" + pointsAmount +
                    ", payName='" + payName + '\'' +
                    ", createdTime='" + createdTime + '\'' +
                    '}';
        }
    }
}
