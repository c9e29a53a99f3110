/*
 * Packages one of PermissionRepository's static permission tasks as a Runnable, chosen by an
 * integer id fixed at construction. The repository can then hand the task to anything that accepts
 * a Runnable.
 */
package com.daltanor.bianca.repository;

public final class PermissionTaskRunnable implements Runnable {
    public final int taskId;
    public final PermissionRepository repository;

    public PermissionTaskRunnable(PermissionRepository repository, int taskId) {
        this.taskId = taskId;
        this.repository = repository;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Ids 0 to 4 call, in order, runRequestUsageAccess, runRequestWriteStorage,
        // runCheckForWriteStorage, runCheckForRecordAudio and runCheckForAndRequestNotifications.
        // Any other id calls runCheckForDrawOverlays.
        switch (this.taskId) {
            case 0:
                PermissionRepository.runRequestUsageAccess(this.repository);
                return;
            case 1:
                PermissionRepository.runRequestWriteStorage(this.repository);
                return;
            case 2:
                PermissionRepository.runCheckForWriteStorage(this.repository);
                return;
            case 3:
                PermissionRepository.runCheckForRecordAudio(this.repository);
                return;
            case 4:
                PermissionRepository.runCheckForAndRequestNotifications(this.repository);
                return;
            default:
                PermissionRepository.runCheckForDrawOverlays(this.repository);
                return;
        }
    }
}
