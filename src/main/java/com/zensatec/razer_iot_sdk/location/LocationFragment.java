/*
 * Makes sure device location is switched on and reports the outcome through ILocationCallback.
 * When the view is created it checks the location service. If location is on it reports success at
 * once; otherwise it opens the system location settings screen and finishes in onActivityResult by
 * checking again. Each path ends in removeFragment, which the mIsRemoved flag limits to one run
 * and which clears the shared LocationManager.isAddFragment flag. LocationManager here is the
 * class in this package, which is why the system service type is written out in full.
 */
package com.zensatec.razer_iot_sdk.location;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LocationFragment extends Fragment {

    private static final int LOCATION_REQUEST_CODE = 888;

    //     定位状态监听器
    private ILocationCallback mLocationCallback = null;

    //    系统定位管理器
    private android.location.LocationManager mLocationManager = null;

    //    是否已移除
    private boolean mIsRemoved = false;

    /**
     * 定位是否已开启
     */
    private boolean isLocationEnabled() {

        // The GPS provider is checked first. If it is off or the check throws, the general
        // location switch is asked, so either one being on counts as enabled.
        boolean gpsSatus = false;
        try {
            gpsSatus = mLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!gpsSatus) {
            // This call sits outside the try block, so a failure here reaches the caller; both
            // callers check mLocationManager for null first.
            gpsSatus = mLocationManager.isLocationEnabled();
        }

        return gpsSatus;
    }

    /**
     * 移除Fragment
     */
    private void removeFragment() {
        //    已移除则不再处理
        if (mIsRemoved) {
            return;
        }
        // Set before the work, so repeat calls from onActivityResult or onDestroyView do nothing.
        mIsRemoved = true;

        //    获取界面管理器
        FragmentManager fragmentManager = this.getFragmentManager();

        //    非空判断
        if (fragmentManager != null) {
            //    获取界面事务
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            //    获取Fragment
            Fragment currentFragment = fragmentManager.findFragmentByTag(LocationManager.tag);

            //    非空判断
            if ((fragmentTransaction != null) && (currentFragment != null)) {
                //    删除Fragment
                fragmentTransaction.remove(currentFragment).commit();

                if (fragmentManager.getFragments() != null) {

                    fragmentManager.getFragments().remove(currentFragment);
                }

                //    重置添加标记
                LocationManager.isAddFragment = false;

            }

            //    回退栈出栈
            fragmentManager.popBackStack();

        }

    }

    /**
     * resultCode is ignored. Success is decided by checking location again after the settings
     * screen closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //    执行父类方法
        super.onActivityResult(requestCode, resultCode, data);
        //    获取所属Activity
        Activity mActivity = this.getActivity();

        if (mActivity == null) {
            //    移除Fragment
            removeFragment();
            if (mLocationCallback != null) {
                //    失败回调
                mLocationCallback.onLocationFail();
            }

            //    退出执行函数
            return;
        }

        boolean isSuccess = false;
        // Stays false when another request code arrives or the service was never obtained, and
        // that ends in failure.
        if ((requestCode == LOCATION_REQUEST_CODE) && (mLocationManager != null)) {
            isSuccess = isLocationEnabled();
        }

        //    移除Fragment
        removeFragment();

        if (!isSuccess) {

            if (mLocationCallback != null) {
                //    失败回调
                mLocationCallback.onLocationFail();
            }

        } else {

            if (mLocationCallback != null) {
                //    成功回调
                mLocationCallback.onLocationComplete();
            }

        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {

        //获取LocationManager 用于管理GPS卫星的状态和信息，如查询是否开启关闭GPS、获取最后一次已知的位置等。
        mLocationManager = (android.location.LocationManager) this.getActivity().getSystemService(Context.LOCATION_SERVICE);

        //    定位是否已开启
        if ((mLocationManager != null) && isLocationEnabled()) {
            // Success is reported before removal starts.
            if (mLocationCallback != null) {
                //    成功回调
                mLocationCallback.onLocationComplete();
            }

            removeFragment();

        } else {

            //    打开定位设置页面
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_REQUEST_CODE);

        }

        return super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        FragmentManager fragmentManager = this.getFragmentManager();
        // When the state is saved or the manager is destroyed, no transaction runs. Only the
        // shared flag is reset, so a later request can add a new fragment.
        if ((fragmentManager != null) && (fragmentManager.isStateSaved() || fragmentManager.isDestroyed())) {
            //    重置添加标记
            LocationManager.isAddFragment = false;
            return;
        }

        //    移除Fragment
        removeFragment();
    }

    /**
     * Must be set before the view is created; with no callback the outcome is dropped.
     */
    public void setLocationCallback(ILocationCallback mLocationCallback) {
        this.mLocationCallback = mLocationCallback;
    }

}
