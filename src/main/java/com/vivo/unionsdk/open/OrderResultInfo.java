/*
 * Immutable result of one order, made only through Builder or fromPayInfo; the private constructor
 * copies the builder's four fields, so later changes to a builder do not reach an object already
 * built. Pay callbacks receive it together with a separate result code.
 */
package com.vivo.unionsdk.open;

/**
 * Result of one order: the game's order number, the service's transaction number, price and result code.
 */
public class OrderResultInfo {
    private String cpOrderNumber;
    private String transNo;
    private String productPrice;
    private int resultCode;

    private OrderResultInfo(Builder builder) {
        this.cpOrderNumber = builder.cpOrderNumber;
        this.transNo = builder.transNo;
        this.productPrice = builder.productPrice;
        this.resultCode = builder.resultCode;
    }

    /**
     * The order result of a pay request that did not get an answer.
     */
    public static OrderResultInfo fromPayInfo(VivoPayInfo payInfo) {
        // A null payInfo still yields an object with every string null; resultCode is never set
        // here, so it is always 0.
        Builder builder = new Builder();
        if (payInfo != null) {
            builder.transNo(payInfo.getTransNo()).cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount());
        }
        return builder.build();
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getTransNo() {
        return transNo;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{cpOrderNumber=" + cpOrderNumber + ", transNo=" + transNo
                + ", productPrice=" + productPrice + ", resultCode=" + resultCode + "}";
    }

    /**
     * Each build() makes a new object from the current fields, so one builder can make several
     * results; unset strings stay null and resultCode stays 0.
     */
    public static class Builder {
        private String cpOrderNumber;
        private String transNo;
        private String productPrice;
        private int resultCode;

        public Builder cpOrderNumber(String cpOrderNumber) {
            this.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder transNo(String transNo) {
            this.transNo = transNo;
            return this;
        }

        public Builder productPrice(String productPrice) {
            this.productPrice = productPrice;
            return this;
        }

        public Builder resultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public OrderResultInfo build() {
            return new OrderResultInfo(this);
        }
    }
}
