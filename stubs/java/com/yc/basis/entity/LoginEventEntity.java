// Stand-in for com.yc.basis: EventBus event posted after a login.
package com.yc.basis.entity;

public class LoginEventEntity {
    public String type;

    public LoginEventEntity(String type) {
        this.type = type;
    }
}
