package com.brivaro.doorbell.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable without a serialVersionUID, so changing any field changes the derived id and breaks
 * reading of earlier serialized copies.
 */
public class ServicePlanDetailsBean implements Serializable {

    private int code;
    /**
     * Held as long so that large values fit. An int tops out at 2,147,483,647, which is below a
     * millisecond count such as 1,700,000,000,000.
     */
    private long timestamp;
    private String cloudServicePromotedDocment;
    private String serviceName;
    private String voiceServicePromotedDocment;
    /**
     * Stored and returned by reference, and null until set.
     */
    private List<ServicePlansBean> servicePlans;

    public String getCloudServicePromotedDocment() {
        return cloudServicePromotedDocment;
    }

    public int getCode() {
        return code;
    }

    public String getServiceName() {
        return serviceName;
    }

    public List<ServicePlansBean> getServicePlans() {
        return servicePlans;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getVoiceServicePromotedDocment() {
        return voiceServicePromotedDocment;
    }

    public void setCloudServicePromotedDocment(String cloudServicePromotedDocment) {
        this.cloudServicePromotedDocment = cloudServicePromotedDocment;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServicePlans(List<ServicePlansBean> servicePlans) {
        this.servicePlans = servicePlans;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVoiceServicePromotedDocment(String voiceServicePromotedDocment) {
        this.voiceServicePromotedDocment = voiceServicePromotedDocment;
    }

    @Override
    public String toString() {
        return "ServicePlanDetailsBean{" +
                ", code=" + code +
                ", timestamp=" + timestamp +
                ", cloudServicePromotedDocment='" + cloudServicePromotedDocment + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", voiceServicePromotedDocment='" + voiceServicePromotedDocment + '\'' +
                ", servicePlans=" + servicePlans +
                '}';
    }

    /**
     * One entry per plan. All money fields are strings and must be parsed before comparison or
     * arithmetic.
     */
    public static class ServicePlansBean implements Serializable {

        private long lastUpdate;
        private String body;
        private String subject;
        private String promoLabel;
        /**
         * Nothing in this class sorts by seq, so any ordering must be applied by the caller.
         */
        private int seq;
        private String planName;
        /**
         * receiptAmount, discountAmount and totalAmount are independent strings. Nothing here
         * derives one from the others or keeps them consistent.
         */
        private String receiptAmount;
        private String discountAmount;
        private String totalAmount;
        /**
         * The user-prefixed amounts are separate fields from the plain ones and are not computed
         * from them.
         */
        private String userReceiptAmount;
        private String userTotalAmount;
        private String oemSubject;
        private int callLimit;
        private int favoriteLimit;
        /** Favorites space of the plan, as the server words it (cloud plans). */
        private String favoriteSize;
        /**
         * The boolean accessors isSelect() and setSelect() make the bean property "select", while
         * the field itself is named isSelect. Code that matches by field name and code that
         * matches by property name therefore see different keys.
         */
        private boolean isSelect;
        private String planId;
        private String serviceName;
        private String lengthUnit;
        private int rolloverDay;
        private int length;
        /**
         * Wildcard type: elements can be read only as Object, and nothing but null can be added
         * through this reference.
         */
        private List<?> giftedServicePlans;
        private String id;

        public String getBody() {
            return body;
        }

        public int getCallLimit() {
            return callLimit;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public int getFavoriteLimit() {
            return favoriteLimit;
        }

        public String getFavoriteSize() {
            return favoriteSize;
        }

        public List<?> getGiftedServicePlans() {
            return giftedServicePlans;
        }

        public String getId() {
            return id;
        }

        public long getLastUpdate() {
            return lastUpdate;
        }

        public int getLength() {
            return length;
        }

        public String getLengthUnit() {
            return lengthUnit;
        }

        public String getOemSubject() {
            return oemSubject;
        }

        public String getPlanId() {
            return planId;
        }

        public String getPlanName() {
            return planName;
        }

        public String getPromoLabel() {
            return promoLabel;
        }

        public String getReceiptAmount() {
            return receiptAmount;
        }

        public int getRolloverDay() {
            return rolloverDay;
        }

        public int getSeq() {
            return seq;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getSubject() {
            return subject;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getUserReceiptAmount() {
            return userReceiptAmount;
        }

        public String getUserTotalAmount() {
            return userTotalAmount;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setCallLimit(int callLimit) {
            this.callLimit = callLimit;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public void setFavoriteLimit(int favoriteLimit) {
            this.favoriteLimit = favoriteLimit;
        }

        public void setGiftedServicePlans(List<?> giftedServicePlans) {
            this.giftedServicePlans = giftedServicePlans;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLastUpdate(long lastUpdate) {
            this.lastUpdate = lastUpdate;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setLengthUnit(String lengthUnit) {
            this.lengthUnit = lengthUnit;
        }

        public void setOemSubject(String oemSubject) {
            this.oemSubject = oemSubject;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public void setPromoLabel(String promoLabel) {
            this.promoLabel = promoLabel;
        }

        public void setReceiptAmount(String receiptAmount) {
            this.receiptAmount = receiptAmount;
        }

        public void setRolloverDay(int rolloverDay) {
            this.rolloverDay = rolloverDay;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setUserReceiptAmount(String userReceiptAmount) {
            this.userReceiptAmount = userReceiptAmount;
        }

        public void setUserTotalAmount(String userTotalAmount) {
            this.userTotalAmount = userTotalAmount;
        }

        @Override
        public String toString() {
            return "ServicePlansBean{" +
                    "id='" + id + '\'' +
                    ", planId='" + planId + '\'' +
                    ", serviceName='" + serviceName + '\'' +
                    ", planName='" + planName + '\'' +
                    ", lengthUnit='" + lengthUnit + '\'' +
                    ", length=" + length +
                    ", rolloverDay=" + rolloverDay +
                    ", favoriteLimit=" + favoriteLimit +
                    ", receiptAmount='" + receiptAmount + '\'' +
                    ", discountAmount='" + discountAmount + '\'' +
                    ", totalAmount='" + totalAmount + '\'' +
                    ", lastUpdate=" + lastUpdate +
                    ", subject='" + subject + '\'' +
                    ", body='" + body + '\'' +
                    ", promoLabel='" + promoLabel + '\'' +
                    ", seq=" + seq +
                    ", userReceiptAmount='" + userReceiptAmount + '\'' +
                    ", userTotalAmount='" + userTotalAmount + '\'' +
                    ", oemSubject='" + oemSubject + '\'' +
                    ", callLimit=" + callLimit +
                    ", isSelect=" + isSelect +
                    ", giftedServicePlans=" + giftedServicePlans +
                    '}';
        }
    }
}
