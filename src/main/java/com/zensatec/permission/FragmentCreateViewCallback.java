/*
 * Hook that PermissionFragment runs from onCreateView to start its pending request.
 */
package com.zensatec.permission;

public interface FragmentCreateViewCallback {
    void onCreateView();
}
