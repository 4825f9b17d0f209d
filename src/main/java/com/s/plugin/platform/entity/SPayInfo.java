/*
 * Builds the payment details from the same string map as SRoleInfo. The super constructor parses
 * the role keys first, so a pay request must carry them too; the four product keys are then copied
 * as strings, and a missing one leaves null.
 */
package com.s.plugin.platform.entity;

import java.util.Map;

/**
 * 游戏的支付信息: 角色信息, 加上商品
 */
public class SPayInfo extends SRoleInfo {

    public String productId;
    public String productName;
    public String productDesc;
    public String productPrice;

    public SPayInfo(Map<String, String> info) {
        super(info);
        productId = info.get("productId");
        productName = info.get("productName");
        productDesc = info.get("productDesc");
        productPrice = info.get("productPrice");
    }
}
