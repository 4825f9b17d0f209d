/*
 * Holds the game's own order id for one payment, taken from the orderId key, which may be null.
 */
package com.s.plugin.platform.entity;

/**
 * 支付订单
 */
public class SPayOrder {

    public final String orderId;

    public SPayOrder(String orderId) {
        this.orderId = orderId;
    }
}
