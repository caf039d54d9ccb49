package com.brarivik.hospitalonline.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qw.soul.permission.SoulPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限: 已授予的直接回调, 其余由当前页面向系统申请 (一个不显示的 Fragment 接收结果)
 */
public class UtilsWithPermission {

    public interface PermissionsListener {
        void onPermissionsOk();

        void onPermissionsDown();
    }

    /**
     * 启动时需要的权限: 设备信息 (推送) 与存储
     */
    public static void getNeededPermissions(PermissionsListener listener) {
        List<String> list = storage();
        list.add(Manifest.permission.READ_PHONE_STATE);
        request(listener, list);
    }

    /**
     * 文件读写 (Android 10 起应用自己的目录无需权限)
     */
    public static void getReadAndWritePermission(PermissionsListener listener) {
        request(listener, storage());
    }

    public static void getAudioPermissions(PermissionsListener listener) {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.RECORD_AUDIO);
        request(listener, list);
    }

    private static List<String> storage() {
        List<String> list = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return list;
    }

    private static void request(PermissionsListener listener, List<String> permissions) {
        Activity top = SoulPermission.getInstance().getTopActivity();
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (top == null || ContextCompat.checkSelfPermission(top, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionsOk();
        } else if (top instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.listener = listener;
            fragment.permissions = missing.toArray(new String[0]);
            ((FragmentActivity) top).getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        } else {
            listener.onPermissionsDown();
        }
    }

    public static class RequestFragment extends Fragment {
        PermissionsListener listener;
        String[] permissions;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0 && grantResults.length == permissions.length;
            for (int r : grantResults) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                listener.onPermissionsOk();
            } else {
                listener.onPermissionsDown();
            }
        }
    }
}
