/*
 * Carries an address with delete and edit flags, all fixed at construction; nothing stops both
 * flags being true at once.
 */
package com.brarivik.hospitalonline.bean.event;

import com.brarivik.hospitalonline.bean.Address;

public class RefreshHisAddressEvent {
    private Address address;

    //    删除
    private boolean delete;

    private boolean isEdit;

    /**
     * This form leaves isEdit false, so it cannot signal an edit; the three-argument constructor
     * is needed for that.
     */
    public RefreshHisAddressEvent(Address address, boolean delete) {
        this.address = address;
        this.delete = delete;
    }

    /**
     * @param address  收货地址
     * @param delete   是否是删除
     * @param isEdit   是否是编辑
     */
    public RefreshHisAddressEvent(Address address, boolean delete, boolean isEdit) {
        this.address = address;
        this.delete = delete;
        this.isEdit = isEdit;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public Address getAddress() {
        return address;
    }

    public boolean isDelete() {
        return delete;
    }
}
