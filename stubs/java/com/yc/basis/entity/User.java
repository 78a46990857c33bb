// Stand-in for com.yc.basis: the logged-in user.
package com.yc.basis.entity;

public class User {
    public String name, photo, id, vipId, timeText;
    public boolean isVip;
    public long time;
}
