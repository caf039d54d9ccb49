package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A delivery address of the patient. street is the detail address below the zones; the
 * AddressStr accessors are the same value under the name the prescription screens use.
 */
public class Address implements Parcelable {
    private int id;
    private String consignee;
    private String phone;
    private String zip_tag;
    private int zone_id;
    private ZonesBean zones;
    private String street;
    private int is_default;

    public Address() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getZip_tag() {
        return zip_tag;
    }

    public void setZip_tag(String zip_tag) {
        this.zip_tag = zip_tag;
    }

    public int getZone_id() {
        return zone_id;
    }

    public void setZone_id(int zone_id) {
        this.zone_id = zone_id;
    }

    public ZonesBean getZones() {
        return zones;
    }

    public void setZones(ZonesBean zones) {
        this.zones = zones;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddressStr() {
        return street;
    }

    public void setAddressStr(String addressStr) {
        this.street = addressStr;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    /**
     * Province, city and area names joined, e.g. "浙江省杭州市西湖区"; null when there are no zones.
     */
    public String getZonesStr() {
        if (zones == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (ZonesBean.AreaBean a : new ZonesBean.AreaBean[]{zones.province, zones.city, zones.area}) {
            if (a != null && a.name != null) {
                sb.append(a.name);
            }
        }
        return sb.toString();
    }

    protected Address(Parcel in) {
        id = in.readInt();
        consignee = in.readString();
        phone = in.readString();
        zip_tag = in.readString();
        zone_id = in.readInt();
        zones = (ZonesBean) in.readSerializable();
        street = in.readString();
        is_default = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(consignee);
        dest.writeString(phone);
        dest.writeString(zip_tag);
        dest.writeInt(zone_id);
        dest.writeSerializable(zones);
        dest.writeString(street);
        dest.writeInt(is_default);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    public static class ZonesBean implements Serializable {
        private AreaBean province;
        private AreaBean city;
        private AreaBean area;

        public AreaBean getProvince() {
            return province;
        }

        public void setProvince(AreaBean province) {
            this.province = province;
        }

        public AreaBean getCity() {
            return city;
        }

        public void setCity(AreaBean city) {
            this.city = city;
        }

        public AreaBean getArea() {
            return area;
        }

        public void setArea(AreaBean area) {
            this.area = area;
        }

        /**
         * A province, city or area: its zone id and name.
         */
        public static class AreaBean implements Serializable {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
