/*
 * Requests runtime permissions from any Activity by adding a new headless PermissionFragment,
 * which starts the request once its view is created and reports through PermissionCallback. The
 * static isAddFragment flag lets one request run at a time. tag names the added fragment so that
 * PermissionFragment can find it, remove it and clear the flag.
 */
package com.zensatec.permission;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import java.util.ArrayList;

public class PermissionAnywhere {
    private static PermissionFragment permissionFragment;
    /**
     * Rewritten on every request as the fragment's string form plus the current time in
     * milliseconds.
     */
    public static String tag = "com.zensatec.permission.PermissionFragment@777";
    public static boolean isAddFragment = false;

    static {
        permissionFragment = new PermissionFragment();
    }

    /**
     * 请求权限
     * 动态申请权限并获取回调数据
     *
     * @param activity   申请权限对应的activity
     * @param permission 需要申请的权限，例如Manifest.permission.READ_EXTERNAL_STORAGE
     * @param callback   申请权限回调函数 PermissionCallback
     */
    public synchronized static void requestPermission(final Activity activity, final String[] permission, PermissionCallback callback) {
        // While an earlier request is still attached, a new one returns here without calling its
        // callback.
        if (isAddFragment) {
            return;
        }

        //每次都重新创建
        final PermissionFragment permissionFragment = new PermissionFragment();

        //监听permissionFragment.onCreateView，然后调用后面的方法
        permissionFragment.setOnCreateViewCallback(new FragmentCreateViewCallback() {
            @Override
            public void onCreateView() {
                permissionFragment.requestPermission(permission);
            }
        });
        permissionFragment.setOnPermissionCallback(callback);
        // With no usable Activity, the callback gets three empty lists at once.
        if (activity == null || activity.isFinishing()) {
            // 空的Activity
            if (callback != null) {
                callback.onComplete(new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
            }
            return;
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        if (fragmentManager == null) {
            //绑定失败
            if (callback != null) {
                callback.onComplete(new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
            }
            return;
        }

        // PermissionFragment.removeFragment pops this back stack entry when the request finishes.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().addToBackStack(null);
        if (fragmentTransaction != null) {
            //之前已添加过则重新显示，否则添加
            tag = permissionFragment + "@" + System.currentTimeMillis();
            if (fragmentManager.findFragmentByTag(tag) != null && isAddFragment) {
                fragmentTransaction
                        .hide(permissionFragment)
                        .show(permissionFragment)
                        .commit();
            } else {
                // commitAllowingStateLoss still adds the fragment after the Activity has saved its
                // state.
                fragmentTransaction.add(permissionFragment, tag).commitAllowingStateLoss();
                isAddFragment = true;
            }
        } else {
            // 绑定失败了
            if (callback != null) {
                callback.onComplete(new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
            }
        }
    }

}
