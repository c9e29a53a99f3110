/*
 * Wraps the class-typed Intent and Bundle serializable getters and the PackageManager flag
 * factories in static methods. Each getter reads a fixed key and passes the expected class, but
 * still returns plain Serializable, so callers must cast the result.
 */
package com.daltanor.bianca.ui.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider;
import com.daltanor.bianca.model.enums.PermissionType;
import com.daltanor.bianca.ui.settings.remap.KeyData;

import java.io.Serializable;

/**
 * Calls to the typed Intent and Bundle getters and the PackageManager flag factories.
 */
public abstract class BundleSerializableCompat {

    /**
     * The key string must match the one used when the extra was put. With no value stored under
     * it, the getter returns null.
     */
    public static Serializable getDialogTypeExtra(Intent intent) {
        return intent.getSerializableExtra("EXTRA_DIALOG_TYPE", DialogType.class);
    }

    public static Serializable getProgrammableKeyExtra(Bundle arguments) {
        return arguments.getSerializable("programmable_key", KeyData.class);
    }

    public static Serializable getMappedKeyExtra(Bundle arguments) {
        return arguments.getSerializable("mapped_key", KeyData.class);
    }

    public static Serializable getControllerClassExtra(Bundle arguments) {
        return arguments.getSerializable("controller_class", ControllerCommandProvider.ControllerClasses.class);
    }

    public static Serializable getPermissionTypeExtra(Intent intent) {
        return intent.getSerializableExtra("EXTRA_PERMISSION_TYPE", PermissionType.class);
    }

    /**
     * MATCH_ALL widens package lookups, while buildEmptyPackageInfoFlags passes zero so that no
     * extra match flags are set.
     */
    public static PackageManager.PackageInfoFlags buildPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(PackageManager.MATCH_ALL);
    }

    public static PackageManager.PackageInfoFlags buildEmptyPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    /**
     * MATCH_DEFAULT_ONLY limits resolution to activities that accept the default category.
     */
    public static PackageManager.ResolveInfoFlags buildResolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY);
    }
}
