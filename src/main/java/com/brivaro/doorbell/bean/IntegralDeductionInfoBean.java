package com.brivaro.doorbell.bean;

/**
 * How far the user's points lower an amount: the points that may be used, what they are worth and
 * the amount left to pay.
 */
public class IntegralDeductionInfoBean extends BaseObjectBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "IntegralDeductionInfoBean{code=" + getCode() + ", data=" + data + '}';
    }

    public static class DataBean {
        /** Points the user holds. */
        private int currentPoints;
        /** Points this payment may use. */
        private int maxUsablePoints;
        /** What maxUsablePoints are worth, in yuan. */
        private int pointsAmount;
        /** Points per yuan. */
        private int exchangeRate;
        /** The amount left to pay when the points are used. */
        private String receiptAmount;

        public int getCurrentPoints() {
            return currentPoints;
        }

        public void setCurrentPoints(int currentPoints) {
            this.currentPoints = currentPoints;
        }

        public int getMaxUsablePoints() {
            return maxUsablePoints;
        }

        public void setMaxUsablePoints(int maxUsablePoints) {
            this.maxUsablePoints = maxUsablePoints;
        }

        public int getPointsAmount() {
            return pointsAmount;
        }

        public void setPointsAmount(int pointsAmount) {
            this.pointsAmount = pointsAmount;
        }

        public int getExchangeRate() {
            return exchangeRate;
        }

        public void setExchangeRate(int exchangeRate) {
            this.exchangeRate = exchangeRate;
        }

        public String getReceiptAmount() {
            return receiptAmount;
        }

        public void setReceiptAmount(String receiptAmount) {
            this.receiptAmount = receiptAmount;
        }

        @Override
        public String toString() {
            return "DataBean{currentPoints=" + currentPoints + ", maxUsablePoints=" + maxUsablePoints
                    + ", pointsAmount=" + pointsAmount + ", exchangeRate=" + exchangeRate
                    + ", receiptAmount='" + receiptAmount + "'}";
        }
    }
}
