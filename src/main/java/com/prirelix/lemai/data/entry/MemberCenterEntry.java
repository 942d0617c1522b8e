/*
 * Serializable holder for a member profile. nickname, avatar path, level, points and card number
 * are public fields set directly, and status is private.
 */
package com.prirelix.lemai.data.entry;

import java.io.Serializable;

public class MemberCenterEntry implements Serializable{
    /**
     * 昵称
     */
    public String nickname;
    /**
     * 头像路径
     */
    public String avatarUrl;
    /**
     * 等级
     */
    public int level;
    /**
     * 积分
     */
    public int points;
    /**
     * 卡号
     */
    public String cardNo;
    /**
     * 状态
     */
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
