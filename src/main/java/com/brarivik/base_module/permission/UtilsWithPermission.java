/*
 * Runtime permission helper: request checks each permission against the top activity from
 * SoulPermission. If none are missing it reports granted at once; if the top activity is a
 * FragmentActivity it adds a headless RequestFragment that asks only for the missing ones and
 * reports the result; otherwise it reports denied. The public methods adapt the internal boolean
 * Result to the two listener interfaces.
 */
package com.brarivik.base_module.permission;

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
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限: 已授予的直接回调, 其余由当前页面向系统申请 (一个不显示的 Fragment 接收结果)
 */
public class UtilsWithPermission {

    public interface PermissionListener {
        void onPermissionOk();

        void onPermissionDenied();
    }

    public interface PermissionsListener {
        void onPermissionsOk();

        void onPermissionsDenied();
    }

    /** 文件读写 (Android 10 起应用自己的目录无需权限) */
    public static void getReadAndWritePermission(PermissionListener listener) {
        List<String> list = new ArrayList<>();
        // Storage permissions are requested only below Android 10; from Android 10 on the list is
        // empty, so request reports granted at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        request(list, granted -> {
            if (granted) listener.onPermissionOk();
            else listener.onPermissionDenied();
        });
    }

    /** 蓝牙扫描需要定位 */
    public static void getBlueToothPermission(PermissionsListener listener) {
        // Both coarse and fine location must be granted for onPermissionsOk.
        getPermissions(listener, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void getCameraPermission(PermissionsListener listener) {
        getPermissions(listener, Manifest.permission.CAMERA);
    }

    public static void getPermissions(PermissionsListener listener, String... permissions) {
        request(Arrays.asList(permissions), granted -> {
            if (granted) listener.onPermissionsOk();
            else listener.onPermissionsDenied();
        });
    }

    /**
     * Internal callback with a single boolean: true only when every requested permission is
     * granted.
     */
    interface Result {
        void granted(boolean granted);
    }

    private static void request(List<String> permissions, Result result) {
        Activity top = SoulPermission.getInstance().getTopActivity();
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            // With no top activity, every permission counts as missing, and the request is then
            // reported as denied.
            if (top == null || ContextCompat.checkSelfPermission(top, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            // Reported synchronously, before request returns.
            result.granted(true);
        } else if (top instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.result = result;
            // Only the missing permissions go to the system dialog.
            fragment.permissions = missing.toArray(new String[0]);
            ((FragmentActivity) top).getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        } else {
            // Without a FragmentActivity there is no support FragmentManager to host the fragment,
            // so the request is reported as denied.
            result.granted(false);
        }
    }

    public static class RequestFragment extends Fragment {
        /**
         * Set by request before the fragment is added; neither field is saved in state, so a
         * recreated fragment has both null.
         */
        Result result;
        String[] permissions;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // A fragment recreated by the system has no permissions to ask for, so it removes
                // itself without a request.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                // Fixed request code 1; each fragment makes a single request.
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Granted only when results exist and match the requested count; an empty result
            // array, as for an interrupted request, counts as denied.
            boolean granted = grantResults.length > 0 && grantResults.length == permissions.length;
            for (int r : grantResults) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment removes itself before reporting, so it is not kept attached to the
            // activity.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            result.granted(granted);
        }
    }
}
