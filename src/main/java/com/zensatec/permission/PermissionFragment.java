/*
 * Headless fragment that carries one permission request. Its onCreateView runs the callback that
 * PermissionAnywhere set, which calls requestPermission. The system's answer reaches
 * onRequestPermissionsResult, which sorts each permission into granted, rationale or denied,
 * removes the fragment and then reports. isRemoved makes removal happen once, whichever of the
 * result handler, onDestroyView or a failed request gets there first.
 */
package com.zensatec.permission;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {
    private FragmentCreateViewCallback fragmentCreateViewCallback;
    private PermissionCallback permissionCallback;
    /**
     * Results with any other request code skip the sorting and report three empty lists.
     */
    private static final int PERMISSION_REQUEST_CODE = 777;
    /**
     * 是否已移除
     */
    private boolean isRemoved = false;

    /**
     * 销毁fragment
     */
    private void removeFragment() {
        // Removes the fragment tagged PermissionAnywhere.tag and pops the back stack.
        // isAddFragment is cleared only when that fragment is found, which is what lets a new
        // request through. It runs once: the removal's own onDestroyView does not pop again.
        if (isRemoved) {
            return;
        }
        isRemoved = true;
        FragmentManager fragmentManager = getFragmentManager();

        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // 用TAG查找
            Fragment fragment = fragmentManager.findFragmentByTag(PermissionAnywhere.tag);
            if (fragmentTransaction != null && fragment != null) {
                fragmentTransaction.remove(fragment).commitAllowingStateLoss();
                if (fragmentManager.getFragments() != null) {
                    fragmentManager.getFragments().remove(fragment);
                }
                PermissionAnywhere.isAddFragment = false;
                try {
                    // Undoes the addToBackStack entry made by PermissionAnywhere. popBackStack
                    // throws IllegalStateException after the Activity has saved its state; here
                    // that is printed and ignored.
                    fragmentManager.popBackStack();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentCreateViewCallback != null) {
            fragmentCreateViewCallback.onCreateView();
        }
        // The base Fragment returns null here, so the fragment adds no view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeFragment();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> rationale = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // With the Activity gone, rationale cannot be checked, so the fragment removes itself and
        // reports empty lists.
        if (getActivity() == null) {
            removeFragment();
            if (permissionCallback != null) {
                permissionCallback.onComplete(granted, rationale, denied);
            }
            return;
        }
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults is read in step with permissions. A refused permission goes to denied
            // when no rationale should be shown, which covers "don't ask again", and to rationale
            // otherwise. For example, a camera permission refused once, with rationale still
            // shown, lands in rationale.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // 用户允许权限
                    granted.add(permissions[i]);
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        // 被永久拒绝了，不再提示
                        denied.add(permissions[i]);
                    } else {
                        // 未授权
                        rationale.add(permissions[i]);
                    }
                }
            }

        }
        // Removal runs before the callback, so when the tagged fragment was found, isAddFragment
        // is already false and the callback may start a new request.
        removeFragment();
        if (permissionCallback != null) {
            permissionCallback.onComplete(granted, rationale, denied);
        }
    }

    /**
     * 申请权限
     * 参数 @param permissions String[]
     */
    public void requestPermission(String[] permissions) {
        // requestPermissions needs the fragment to be attached; if it is not, the fragment removes
        // itself and the callback is never called on this path.
        if (isAdded()) {
            try {
                requestPermissions(permissions, PERMISSION_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            removeFragment();
        }
    }

    /**
     * 权限回调函数赋值
     *
     * @param permissionCallback PermissionCallback
     */
    public void setOnPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * 窗口创建回调函数赋值
     *
     * @param fragmentCreateViewCallback FragmentCreateViewCallback
     */
    public void setOnCreateViewCallback(FragmentCreateViewCallback fragmentCreateViewCallback) {
        this.fragmentCreateViewCallback = fragmentCreateViewCallback;
    }

}
