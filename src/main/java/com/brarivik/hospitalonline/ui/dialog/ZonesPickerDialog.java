/*
 * Dialog fragment with three linked pickers for province, city and area. initView loads the zone
 * data and fills each picker with names. It chains scroll-finished callbacks so a province change
 * reloads cities and areas, and a city change reloads areas. Confirm maps the three current
 * indices back to AreaBean objects for the listener. move2Pos preselects the address given to
 * setArea. It keeps in pPos, cPos and aPos the moves that must wait for a list reload, and the
 * callbacks apply them.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.app.Dialog;
import android.widget.TextView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Address;
import com.brarivik.hospitalonline.bean.Address.ZonesBean.AreaBean;
import com.brarivik.hospitalonline.bean.ZoneListBean;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.component.EasyPickerView;
import com.brarivik.hospitalonline.uikit.utils.LogUtil;
import com.brarivik.hospitalonline.utils.BeanUtils;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.LogUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * describe: 三级地址选择弹窗
 */
public class ZonesPickerDialog extends BaseDialogFragment {
    @BindView(R.id.cpv_province)
    EasyPickerView cpvProvince;
    @BindView(R.id.cpv_city)
    EasyPickerView cpvCity;
    @BindView(R.id.cpv_area)
    EasyPickerView cpvArea;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Zone data is indexed by position: provinces by province, cities by province then city, and
     * areas by province, city, then area. The pickers show these lists in the same order, so a
     * picker index is also a list index.
     */
    private ZoneListBean zonesList;
    /**
     * Address to preselect. Only move2Pos reads it, during initView, so setArea has effect only if
     * called before that.
     */
    private Address.ZonesBean zonesBean;

    protected ZonesPickerDialog.OnZonesPickerDialogClickListener onZonesPickerDialogClickListener;

    public void setOnZonesPickerDialogClickListener(ZonesPickerDialog.OnZonesPickerDialogClickListener onZonesPickerDialogClickListener) {
        this.onZonesPickerDialogClickListener = onZonesPickerDialogClickListener;
    }

    public interface OnZonesPickerDialogClickListener {
        void onCancelClick(Dialog dialog);

        void onConfirmClick(Dialog dialog, Address.ZonesBean.AreaBean province, Address.ZonesBean.AreaBean city, Address.ZonesBean.AreaBean zone);
    }


    @Override
    public int getLayout() {
        return R.layout.view_zones_picker_dialog;
    }

    /**
     * Pending target indices for the scroll callbacks. A value of 0 means nothing is pending, and
     * each is reset to 0 once applied.
     */
    private int pPos;
    private int cPos;
    private int aPos;

    @Override
    public void initView() {
        initConfig();

        // Province 3, city 2 and area 5 yield provinces[3], cities[3][2] and areas[3][2][5].
        // Without a listener or loaded data, the tap just dismisses.
        RxView.clicks(tvConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (onZonesPickerDialogClickListener != null && zonesList != null) {
                Address.ZonesBean.AreaBean province = zonesList.getProvinces().get(cpvProvince.getCurIndex());
                Address.ZonesBean.AreaBean city = zonesList.getCities().get(cpvProvince.getCurIndex()).get(cpvCity.getCurIndex());
                Address.ZonesBean.AreaBean area = zonesList.getAreas().get(cpvProvince.getCurIndex()).get(cpvCity.getCurIndex()).get(cpvArea.getCurIndex());
                onZonesPickerDialogClickListener.onConfirmClick(getDialog(), province, city, area);
            } else {
                dismiss();
            }
        });
        RxView.clicks(tvCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (onZonesPickerDialogClickListener != null) {
                onZonesPickerDialogClickListener.onCancelClick(getDialog());
            } else {
                dismiss();
            }
        });
        move2Pos();
    }

    private void initConfig() {
        zonesList = DataUtils.getZonesList(getContext());
        if (zonesList != null) {
            cpvProvince.setDataList(getStringList(zonesList.getProvinces()));
            // Before any scroll, the city and area pickers show the lists of the first province
            // and of its first city.
            cpvCity.setDataList(getStringList(zonesList.getCities().get(0)));
            cpvArea.setDataList(getStringList(zonesList.getAreas().get(0).get(0)));

            cpvProvince.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int curIndex) {
                    LogUtil.i("滚动", "onScrollChanged:" + curIndex);
                }

                @Override
                public void onScrollFinished(int curIndex) {
                    List<AreaBean> cities = zonesList.getCities().get(curIndex);
                    cpvCity.setDataList(getStringList(cities));
                    List<AreaBean> areas = zonesList.getAreas().get(curIndex).get(0);
                    cpvArea.setDataList(getStringList(areas));

                    // The city move comes before the area move. If a city move is pending, the
                    // area move stays pending for the city callback, which first loads the right
                    // area list. Only with no city move does the area move here. For example,
                    // target province 3, city 0, area 5 moves the area here once the areas of
                    // province 3, city 0 are loaded.
                    if (cPos > 0 && cPos < cities.size()) {
                        cpvCity.moveTo(cPos);
                        cPos = 0;
                    } else if (aPos > 0 && aPos < areas.size()) {
                        cpvArea.moveTo(aPos);
                        aPos = 0;
                    }
                }
            });
            cpvCity.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int curIndex) {
                }

                @Override
                public void onScrollFinished(int curIndex) {
                    // The areas are picked with the province picker's current index and the
                    // finished city index. Any pending area move is then applied against this new
                    // list.
                    List<AreaBean> areas = zonesList.getAreas().get(cpvProvince.getCurIndex()).get(curIndex);
                    cpvArea.setDataList(getStringList(areas));

                    if (aPos > 0 && aPos < areas.size()) {
                        cpvArea.moveTo(aPos);
                        aPos = 0;
                    }
                }

            });
            cpvArea.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int curIndex) {
                }

                @Override
                public void onScrollFinished(int i) {

                }
            });
        }
    }

    private List<String> getStringList(List<AreaBean> areaBeans) {
        List<String> strings = new ArrayList<>();
        // Names are kept in list order, so their positions match the bean list. indexOf later
        // finds the first entry with a given name.
        for (AreaBean areaBean : areaBeans) {
            strings.add(areaBean.getName());
        }
        return strings;
    }

    public void setArea(Address.ZonesBean zonesBean) {
        this.zonesBean = zonesBean;
    }

    private void move2Pos() {
        if (BeanUtils.checkFieldValueNull(zonesBean) || zonesList == null) {
            return;
        }

        // A name that is not found gives -1, which is clamped to 0. An unknown province therefore
        // falls back to the first one, and the city and area lookups still index valid lists.
        pPos = getStringList(zonesList.getProvinces()).indexOf(zonesBean.getProvince().getName());
        pPos = Math.max(pPos, 0);
        cPos = getStringList(zonesList.getCities().get(pPos)).indexOf(zonesBean.getCity().getName());
        cPos = Math.max(cPos, 0);
        aPos = getStringList(zonesList.getAreas().get(pPos).get(cPos)).indexOf(zonesBean.getArea().getName());
        aPos = Math.max(aPos, 0);

        LogUtils.e("滑动定位：" + pPos + "--" + cPos + "--" + aPos);

        cpvProvince.moveTo(pPos);
        // With a nonzero province, the city move is left in cPos for the province callback, after
        // its lists reload. With province 0 the city list already fits, so the city moves now.
        if (pPos == 0) {
            if (cPos > 0) {
                cpvCity.moveTo(cPos);
                cPos = 0;
            }
        }
        // Likewise, the area moves here only when no province or city move is still pending.
        if (pPos == 0 && cPos == 0) {
            if (aPos > 0) {
                cpvArea.moveTo(aPos);
                aPos = 0;
            }
        }
        // The province move was applied directly above, so pPos is cleared and never read as
        // pending.
        pPos = 0;
    }
}
