package com.zensatec.permission;

import java.util.List;

/**
 * Called once per completed request. All three lists are empty when no activity was available.
 */
public interface PermissionCallback {
    /**
     * 申请权限回调函数
     *
     * @param granted   已通过的权限，类型：String
     * @param rationale 未授权的权限，类型：String
     * @param denied    不再提示的权限，类型：String
     */
    void onComplete(List<String> granted, List<String> rationale, List<String> denied);

}
