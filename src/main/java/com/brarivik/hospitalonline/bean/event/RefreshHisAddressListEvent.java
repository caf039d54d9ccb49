/*
 * Carries one address by reference, fixed at construction; null is accepted since nothing checks
 * it.
 */
package com.brarivik.hospitalonline.bean.event;

import com.brarivik.hospitalonline.bean.Address;

/**
 * 刷新收货地址列表
 */

public class RefreshHisAddressListEvent {
    private Address address;

    public RefreshHisAddressListEvent(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }
}
