/*
 * Binds each Address to one row of a shipping-address list: consignee, phone and a combined
 * address line, with the default entry marked by its label text, label colour and a selected icon.
 * The colour fields are injected by ButterKnife on every bind. Clicks on the delete, edit, default
 * and add views are registered so the hosting screen's child-click listener receives them.
 */
package com.brarivik.hospitalonline.ui.adapter;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Address;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.util.List;

/**
 * 功能描述：收货地址列表Adatper
 */
public class AddressListAdapter extends BaseQuickAdapter<Address, CommonViewHolder> {

    /**
     * Filled by ButterKnife.bind in convert; used for the label of the address whose is_default
     * equals 1.
     */
    @BindColor(R.color.text_color_blue) int selectColor;
    @BindColor(R.color.text_color_black) int normalColor;

    public AddressListAdapter(int layoutResId, List<Address> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, Address item) {

        ButterKnife.bind(this, helper.itemView);

        // Null fields become empty strings. The address line shows "地址暂无" only when both zone text
        // and street are null; otherwise the two are joined with one space, so a lone street gets
        // a leading space.
        helper.setText(R.id.tv_name, item.getConsignee() == null ? "" : item.getConsignee())
                .setText(R.id.tv_phone, item.getPhone() == null ? "" : item.getPhone())
                .setText(R.id.tv_address, (item.getZonesStr() == null && item.getStreet() == null) ? "地址暂无"
                        : (item.getZonesStr() == null ? "" : item.getZonesStr()) + " " + (item.getStreet() == null ? "" : item.getStreet()))
                .setText(R.id.tv_default, item.getIs_default() == 1 ? "默认地址" : "设为默认")
                .setTextColor(R.id.tv_default, item.getIs_default() == 1 ? selectColor : normalColor)
                .addOnClickListener(R.id.rl_delete)
                .addOnClickListener(R.id.rl_edit)
                .addOnClickListener(R.id.rl_default)
                .addOnClickListener(R.id.btn_add);

        // Set on every bind, not only for the default entry, so a recycled row that showed the
        // default address is cleared.
        helper.getView(R.id.iv_default).setSelected(item.getIs_default() == 1);
    }
}
