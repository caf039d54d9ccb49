/*
 * Holds one followed team's id and name as strings, with getters and no setters.
 */
package com.brarivik.s_ecg_module.bean;

/**
 * 关注的团队
 */
public class SECGFocusTeamInfo {
    private String team_id;
    private String team_name;

    public String getTeam_id() {
        return team_id;
    }

    public String getTeam_name() {
        return team_name;
    }
}
