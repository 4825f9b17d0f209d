/*
 * Stand-in for the channel SDK's payment request, written for this project: it keeps what each
 * setter gets in values, under the setter's name, for a test to read.
 */
package com.sum.wmly.domain;

import java.util.HashMap;
import java.util.Map;

public class PayInfor {

    public final Map<String, Object> values = new HashMap<>();

    public void setAmount(String value) { values.put("amount", value); }
    public void setCount(int value) { values.put("count", value); }
    public void setPrice(String value) { values.put("price", value); }
    public void setCpOrderID(String value) { values.put("cpOrderID", value); }
    public void setExtrasParams(String value) { values.put("extrasParams", value); }
    public void setGameRoleBalance(String value) { values.put("gameRoleBalance", value); }
    public void setGoodsdesc(String value) { values.put("goodsdesc", value); }
    public void setGoodsID(String value) { values.put("goodsID", value); }
    public void setGoodsName(String value) { values.put("goodsName", value); }
    public void setPartyName(String value) { values.put("partyName", value); }
    public void setRoleId(String value) { values.put("roleId", value); }
    public void setRoleName(String value) { values.put("roleName", value); }
    public void setServerId(String value) { values.put("serverId", value); }
    public void setServerName(String value) { values.put("serverName", value); }
    public void setUserLevel(String value) { values.put("userLevel", value); }
    public void setVipLevel(String value) { values.put("vipLevel", value); }
}
