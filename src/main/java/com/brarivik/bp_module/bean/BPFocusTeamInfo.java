package com.brarivik.bp_module.bean;

import java.io.Serializable;

/**
 * 关注的团队(follow_teams)
 */
public class BPFocusTeamInfo implements Serializable {
}
