/*
 * Makes sure Bluetooth is switched on and reports the outcome through IBluetoothStateCallback.
 * When the view is created it reads the adapter. If Bluetooth is already on it reports success at
 * once; otherwise it starts the system enable request and finishes in onActivityResult by reading
 * the adapter again. Each path ends in removeFragment, which the mIsRemoved flag limits to one run
 * and which clears the shared BluetoothStateManager.isAddFragment flag so that a new instance can
 * be added later. The callback has to be set before the view is created, because the early success
 * path fires from onCreateView.
 */
package com.zensatec.razer_iot_sdk.bluetooth;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BluetoothStateFragment extends Fragment {

    /**
     * Matched in onActivityResult; a result that arrives with any other code is treated as
     * failure.
     */
    private static final int BLUETOOTH_STATE_REQUEST_CODE = 888;

    //     蓝牙运行状态监听器
    private IBluetoothStateCallback mBluetoothStateCallback = null;

    //    蓝牙适配器
    private BluetoothAdapter mBluetoothAdapter = null;

    //    是否已移除
    private boolean mIsRemoved = false;

    /**
     * 移除Fragment
     */
    private void removeFragment() {
        //    已移除则不再处理
        if (mIsRemoved) {
            return;
        }
        // Set before the work, so later calls from onActivityResult or onDestroyView return at
        // once.
        mIsRemoved = true;

        //    获取界面管理器
        FragmentManager fragmentManager = this.getFragmentManager();

        //    非空判断
        if (fragmentManager != null) {
            //    获取界面事务
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            //    获取Fragment
            Fragment currentFragment = fragmentManager.findFragmentByTag(BluetoothStateManager.tag);

            //    非空判断
            if ((fragmentTransaction != null) && (currentFragment != null)) {
                //    删除Fragment
                fragmentTransaction.remove(currentFragment).commit();

                if (fragmentManager.getFragments() != null) {

                    fragmentManager.getFragments().remove(currentFragment);
                }

                //    重置添加标记
                BluetoothStateManager.isAddFragment = false;

            }

            //    回退栈出栈
            fragmentManager.popBackStack();

        }

    }

    /**
     * The result code is ignored. Success is decided by reading the adapter again, so the outcome
     * follows the real Bluetooth state rather than the dialog button.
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
            if (mBluetoothStateCallback != null) {
                //    失败回调
                mBluetoothStateCallback.onBluetoothStateFail();
            }
            //    退出执行函数
            return;
        }

        // Stays false when the request code differs or no adapter was obtained, and that ends in
        // the failure callback.
        boolean isSuccess = false;
        //    蓝牙是否已打开
        if (((requestCode == BLUETOOTH_STATE_REQUEST_CODE) && (mBluetoothAdapter != null))) {
            isSuccess = mBluetoothAdapter.isEnabled();
        }

        //    移除Fragment
        removeFragment();

        if (!isSuccess) {

            if (mBluetoothStateCallback != null) {
                //    失败回调
                mBluetoothStateCallback.onBluetoothStateFail();
            }

        } else {

            if (mBluetoothStateCallback != null) {
                //    成功回调
                mBluetoothStateCallback.onBluetoothStateComplete();
            }

        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {

        //    获取蓝牙管理器
        BluetoothManager mBluetoothManager = (BluetoothManager) this.getActivity().getSystemService(Context.BLUETOOTH_SERVICE);

        //    非空判断
        if (mBluetoothManager != null) {
            //    获取蓝牙适配器
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        }

        //    蓝牙是否已打开
        if ((mBluetoothAdapter != null) && mBluetoothAdapter.isEnabled()) {

            // The callback fires before removal starts.
            if (mBluetoothStateCallback != null) {
                //    成功回调
                mBluetoothStateCallback.onBluetoothStateComplete();
            }

            removeFragment();

        } else {

            //    请求打开蓝牙
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), BLUETOOTH_STATE_REQUEST_CODE);

        }

        return super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        FragmentManager fragmentManager = this.getFragmentManager();
        // When the state is saved or the manager is destroyed, no transaction is run. Only the
        // shared flag is reset, so a later request can still add a new fragment.
        if ((fragmentManager != null) && (fragmentManager.isStateSaved() || fragmentManager.isDestroyed())) {
            //    重置添加标记
            BluetoothStateManager.isAddFragment = false;
            return;
        }

        //    移除Fragment
        removeFragment();
    }

    /**
     * Must be called before the fragment's view is created; with a null callback the outcome is
     * silently dropped.
     */
    public void setBluetoothStateCallback(IBluetoothStateCallback mBluetoothStateCallback) {
        this.mBluetoothStateCallback = mBluetoothStateCallback;
    }

}
