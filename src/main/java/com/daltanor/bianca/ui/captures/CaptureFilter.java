/*
 * Wraps a stored condition of type k as a java.util.function.Predicate. An integer kind picks one
 * of several view model filters, so a single class serves filters in both CaptureItemViewModel and
 * MultiPermissionsViewModel.
 */
package com.daltanor.bianca.ui.captures;

import com.daltanor.bianca.ui.permissions.MultiPermissionsViewModel;

import java.util.function.Predicate;

import kotlin.jvm.functions.k;

public final class CaptureFilter implements Predicate {
    public final int kind;
    public final k condition;

    public CaptureFilter(int i, k kVar) {
        this.kind = i;
        this.condition = kVar;
    }

    // The kind selects which view model predicate is applied to the element.
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        k kVar = this.condition;
        switch (this.kind) {
            case 0:
                return CaptureItemViewModel.selected$lambda$2$lambda$1(obj, kVar);
            case 1:
                return MultiPermissionsViewModel.onChangeSettings$lambda$10(obj, kVar);
            case 2:
                return MultiPermissionsViewModel.togglePermissionsState$lambda$13(obj, kVar);
            // Every kind other than 0, 1 or 2 falls through to the next-permission predicate.
            default:
                return MultiPermissionsViewModel.requestNextPermission$lambda$9(obj, kVar);
        }
    }
}
