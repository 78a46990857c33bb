// Stand-in for com.yc.basis: EventBus event carrying a payment's outcome.
package com.yc.basis.entity;

public class PayEntity {
    public String message;

    public PayEntity(String message) {
        this.message = message;
    }
}
