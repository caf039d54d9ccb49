/*
 * Binds saved delivery addresses into rows. It builds the name, phone, zip and address lines with
 * placeholders for missing parts, and marks the default address by label, colour and selected
 * state. The two colour fields are filled per row by HisAddressAdapter_ViewBinding through
 * ButterKnife.bind, which must run before they are read.
 */
package com.brarivik.hospitalonline.ui.adapter;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Address;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.util.List;

public class HisAddressAdapter extends BaseQuickAdapter<Address, CommonViewHolder> {

    /**
     * Filled on every convert call by ButterKnife.bind, through HisAddressAdapter_ViewBinding;
     * they stay 0 until the first row is bound.
     */
    @BindColor(R.color.text_color_blue)
    int selectColor;
    @BindColor(R.color.text_color_black)
    int normalColor;

    public HisAddressAdapter(int layoutResId, List<Address> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, Address item) {
        ButterKnife.bind(this,helper.itemView);
        String name = item.getConsignee()==null?"":item.getConsignee();
        String phone = item.getPhone()==null?"":item.getPhone();
        String zip ="邮编:"+(item.getZip_tag()==null?"暂无":item.getZip_tag());
        // The placeholder appears only when both parts are null; otherwise the parts are joined
        // with a null part treated as "". For example, zones "A区" with a null street gives "A区".
        String detail =(item.getZonesStr()==null&&item.getStreet()==null?"地址暂无":(item.getZonesStr()==null?"":item.getZonesStr()) + (item.getStreet() == null ? "" : item.getStreet()));

        helper.setText(R.id.tv_name,name)
                .setText(R.id.tv_phone,phone)
                .setText(R.id.tv_zip,zip)
                .setText(R.id.tv_detail,detail)
                .setText(R.id.tv_default,item.getIs_default()==1?"默认地址":"设为默认")
                .setTextColor(R.id.tv_default,item.getIs_default()==1?selectColor:normalColor)
                .addOnClickListener(R.id.ll_default,
                        R.id.ll_edit,R.id.ll_delete,R.id.ll_item
                );
        // The checkbox-style icon mirrors the same is_default == 1 test that picks the label and
        // colour above.
        helper.getView(R.id.iv_default).setSelected(item.getIs_default()==1);

    }
}
