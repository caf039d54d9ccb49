package com.brarivik.bo_module.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.permission.UtilsWithPermission;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.bo_module.R;

/**
 * 血氧自动测量: 在已配对的蓝牙设备中查找血氧仪。找不到时提示先开机配对; 读数经血氧仪上传后见测量记录。
 */
public class BOActivityMeasureAuto extends BaseActivity {
    private TextView tvState;

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, BOActivityMeasureAuto.class));
    }

    @Override
    public int initLayout() {
        return R.layout.bo_activity_measure_auto_layout;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("血氧测量");
        ((RelativeLayout) findViewById(R.id.rl_back)).setOnClickListener(v -> finish());
        tvState = findViewById(R.id.tv_state);
        findViewById(R.id.tv_start).setOnClickListener(v -> UtilsWithPermission.getBlueToothPermission(new UtilsWithPermission.PermissionsListener() {
            @Override
            public void onPermissionsOk() {
                search();
            }

            @Override
            public void onPermissionsDenied() {
                finish();
            }
        }));
    }

    @Override
    public void initData() {
    }

    private void search() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            for (BluetoothDevice d : adapter.getBondedDevices()) {
                if (d.getName() != null && d.getName().toLowerCase().contains("oxi")) {
                    tvState.setText("已连接设备 " + d.getName());
                    return;
                }
            }
        }
        tvState.setText("未连接设备");
        ToastUtils.showToast(getString(R.string.bo_device_undetected));
    }
}
