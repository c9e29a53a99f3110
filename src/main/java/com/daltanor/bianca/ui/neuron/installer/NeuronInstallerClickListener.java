/*
 * Click listener bound to one NeuronInstallerActivity: mode 0 calls onDownloadClick with the
 * activity and the clicked view, and any other mode calls onCancelClick.
 */
package com.daltanor.bianca.ui.neuron.installer;

import android.view.View;

public final class NeuronInstallerClickListener implements View.OnClickListener {
    public final int mode;
    public final NeuronInstallerActivity activity; // host instance (receiver)

    public NeuronInstallerClickListener(NeuronInstallerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                NeuronInstallerActivity.onDownloadClick(activity, view);
                break;

            // Every mode except 0, negative values included, goes to onCancelClick.
            default:
                NeuronInstallerActivity.onCancelClick(activity, view);
                break;
        }
    }
}
