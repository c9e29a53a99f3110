/*
 * Routes a dialog click to one of nine static handlers chosen by a case number. Each handler gets
 * the two objects captured at construction, cast to the types it takes. The casts run only when a
 * click arrives, so the constructor accepts a mismatched pair and the first click then fails with
 * ClassCastException.
 */
package com.daltanor.bianca.m3.settings.custom_view;

import android.content.DialogInterface;

import com.daltanor.bianca.model.NeuronSetting;
import com.daltanor.bianca.ui.landing.LandingMainFragment;
import com.daltanor.bianca.ui.landing.M3LandingMainFragment;
import com.daltanor.bianca.ui.landing.behavior.LandingAction;
import com.daltanor.bianca.ui.landing.managegames.M3ManageGamesActivity;
import com.daltanor.bianca.ui.landing.managegames.ManageGamesActivity;
import com.daltanor.bianca.ui.landing.managegames.behavior.ManageGamesAction;
import com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsFragment;
import com.daltanor.bianca.util.DialogExtKt;
import com.tallavik.android.ui.activity.StartActivityV4;

import java.util.List;

import kotlin.jvm.functions.k;

public final class MultiActionDialogClickListener implements DialogInterface.OnClickListener {

    public final int caseIndex;
    /**
     * Both holders are untyped, and the case number alone decides which class each is cast to in
     * onClick.
     */
    public final Object target;
    public final Object argument;

    public MultiActionDialogClickListener(int caseIndex, Object target, Object argument) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Takes argument before target. The extra boolean gives this overload a signature distinct
     * from the three-argument one, since two (int, Object, Object) constructors could not coexist.
     */
    public MultiActionDialogClickListener(int caseIndex, Object argument, Object target, boolean swapped) {
        this.caseIndex = caseIndex;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (caseIndex) {
            case 0: M3SingleChoiceAlertDialog.onOptionSelected((M3SingleChoiceAlertDialog) target, (List) argument, dialogInterface, i); break;
            // Here argument is passed first and target second, the reverse of cases 0 and 2 to 6;
            // case 7 uses the same order as this one.
            case 1: M3SingleChoiceAlertDialog.onConfirmClicked((k) argument, (M3SingleChoiceAlertDialog) target, dialogInterface, i); break;
            case 2: LandingMainFragment.onMultiChoiceDialogClick((LandingAction) target, (LandingMainFragment) argument, dialogInterface, i); break;
            case 3: M3LandingMainFragment.onMultiOptionsDialogClicked((LandingAction) target, (M3LandingMainFragment) argument, dialogInterface, i); break;
            case 4: M3ManageGamesActivity.onMultiOptionsDialogButton((ManageGamesAction) target, (M3ManageGamesActivity) argument, dialogInterface, i); break;
            case 5: ManageGamesActivity.onMultiOptionDialogClick((ManageGamesAction) target, (ManageGamesActivity) argument, dialogInterface, i); break;
            case 6: DevNeuronSettingsFragment.confirmSetting((DevNeuronSettingsFragment) target, (NeuronSetting) argument, dialogInterface, i); break;
            case 7: DialogExtKt.selectSingleChoiceItem((List) argument, (k) target, dialogInterface, i); break;
            // Reached for 8 and for any value outside 0 to 7, in which case target must be a
            // String and argument a StartActivityV4.
            default: StartActivityV4.applyRemoteOverride((String) target, (StartActivityV4) argument, dialogInterface, i); break;
        }
    }
}
