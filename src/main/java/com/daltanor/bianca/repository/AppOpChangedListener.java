/*
 * Relays AppOpsManager op-change callbacks to PermissionRepository.onWatchedModeChanged. It passes
 * the package name and Runnable captured at construction, plus the op and package name the system
 * reported. Any decision about the change is made in that method, not here.
 */
package com.daltanor.bianca.repository;

import android.app.AppOpsManager;

public final class AppOpChangedListener implements AppOpsManager.OnOpChangedListener {
    public final String watchedPackageName;
    public final Runnable onChanged;

    public AppOpChangedListener(Runnable onChanged, String watchedPackageName) {
        this.watchedPackageName = watchedPackageName;
        this.onChanged = onChanged;
    }

    @Override // android.app.AppOpsManager.OnOpChangedListener
    public final void onOpChanged(String op, String packageName) {
        PermissionRepository.onWatchedModeChanged(this.watchedPackageName, this.onChanged, op, packageName);
    }
}
