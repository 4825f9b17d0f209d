/*
 * Stand-in for the channel SDK's role record, written for this project: it keeps what each setter
 * gets in values, under the setter's name, for a test to read.
 */
package com.sum.wmly.domain;

import java.util.HashMap;
import java.util.Map;

public class RoleInfo {

    public final Map<String, String> values = new HashMap<>();

    public void setFriendlist(String value) { values.put("friendlist", value); }
    public void setGameRoleBalance(String value) { values.put("gameRoleBalance", value); }
    public void setGameRoleGender(String value) { values.put("gameRoleGender", value); }
    public void setGameRolePower(String value) { values.put("gameRolePower", value); }
    public void setPartyId(String value) { values.put("partyId", value); }
    public void setPartyName(String value) { values.put("partyName", value); }
    public void setPartyRoleName(String value) { values.put("partyRoleName", value); }
    public void setPartyRoleId(String value) { values.put("partyRoleId", value); }
    public void setRoleName(String value) { values.put("roleName", value); }
    public void setRoleCreateTime(String value) { values.put("roleCreateTime", value); }
    public void setProfession(String value) { values.put("profession", value); }
    public void setProfessionId(String value) { values.put("professionId", value); }
    public void setRoleLevel(String value) { values.put("roleLevel", value); }
    public void setRoleId(String value) { values.put("roleId", value); }
    public void setServerId(String value) { values.put("serverId", value); }
    public void setServerName(String value) { values.put("serverName", value); }
    public void setVipLevel(String value) { values.put("vipLevel", value); }
}
