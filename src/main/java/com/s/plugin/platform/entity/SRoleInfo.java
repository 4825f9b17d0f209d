/*
 * Copies a role from the game's string map; the three numeric fields go through Integer.parseInt
 * and the rest are kept as given, with null for a missing key.
 */
package com.s.plugin.platform.entity;

import java.util.Map;

/**
 * 游戏的角色信息, 由游戏的键值(字段名)得出
 */
public class SRoleInfo {

    public String roleId;
    public String roleName;
    public int roleLevel;
    public int roleVipLevel;
    public String zoneId;
    public String zoneName;
    public String partyName;
    public int balance;

    public SRoleInfo(Map<String, String> info) {
        roleId = info.get("roleId");
        roleName = info.get("roleName");
        // A missing or non-numeric roleLevel, roleVipLevel or balance throws
        // NumberFormatException: "9" gives 9, but "nine" or null throws.
        roleLevel = Integer.parseInt(info.get("roleLevel"));
        roleVipLevel = Integer.parseInt(info.get("roleVipLevel"));
        zoneId = info.get("zoneId");
        zoneName = info.get("zoneName");
        partyName = info.get("partyName");
        balance = Integer.parseInt(info.get("balance"));
    }
}
