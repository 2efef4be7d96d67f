package com.brivaro.doorbell.bean;

import java.io.Serializable;
import java.util.List;

/**
 * total is stored apart from list, and nothing here keeps it equal to list.size().
 */
public class OrderListPayInBean {

    private int code;
    private String reason;
    private int total;
    /**
     * Null until set, so iterate only after a null check. The getter returns the stored list
     * itself, not a copy.
     */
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
        return "OrderListPayInBean{" +
                "code=" + code +
                ", reason='" + reason + '\'' +
                ", total=" + total +
                ", list=" + list +
                '}';
    }

    /**
     * Serializable with no serialVersionUID, so the runtime derives one from the class shape.
     * Adding, removing or renaming a field makes earlier serialized entries fail to load. The
     * outer bean is not Serializable, so only single entries can be serialized this way.
     */
    public static class ListBean implements Serializable {

        private String id;
        private String userId;
        private String serviceName;
        private int rolloverDay;
        private int serviceLength;
        private String lengthUnit;
        private int callLimit;
        /**
         * Money values are kept as text. Parse them before arithmetic or ordering, because string
         * order is not numeric order: "10.00" sorts before "9.00".
         */
        private String totalAmount;
        private String receiptAmount;
        /**
         * Points are whole ints while amounts are strings, so combining the two needs an explicit
         * conversion.
         */
        private int maxUsablePoints;
        private int pointsAmount;
        private String payName;
        /**
         * active is an int, not a boolean, and reads 0 when never set.
         */
        private int active;
        /**
         * Validity and time fields stay as raw strings, and this class never parses them.
         */
        private String validStart;
        private String validEnd;
        private String createdTime;
        private String paymentTime;

        public int getActive() {
            return active;
        }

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

        public String getPaymentTime() {
            return paymentTime;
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

        public String getValidEnd() {
            return validEnd;
        }

        public String getValidStart() {
            return validStart;
        }

        public void setActive(int active) {
            this.active = active;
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

        public void setPaymentTime(String paymentTime) {
            this.paymentTime = paymentTime;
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

        public void setValidEnd(String validEnd) {
            this.validEnd = validEnd;
        }

        public void setValidStart(String validStart) {
            this.validStart = validStart;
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
                    ", validStart='" + validStart + '\'' +
                    ", validEnd='" + validEnd + '\'' +
                    ", createdTime='" + createdTime + '\'' +
                    ", paymentTime='" + paymentTime + '\'' +
                    '}';
        }
    }
}
