/*
 * Forwards a click to one of two StartNeuronActivity callbacks, chosen by the handler id fixed at
 * construction.
 */
package com.daltanor.bianca.ui.neuron.startneuron;

import android.view.View;

public final class StartNeuronActivityClickListener implements View.OnClickListener {
  public final int handlerId;

  public final StartNeuronActivity activity;

  public StartNeuronActivityClickListener(StartNeuronActivity startNeuronActivity, int handlerId) {
      this.handlerId = handlerId;
      this.activity = startNeuronActivity;
  }

  @Override
  public final void onClick(View view) {
    // Only 0 selects sync; every other id, negatives included, lands on the back handler.
    switch (this.handlerId) {
      case 0:
        this.activity.onSyncButtonClicked(view);
        return;
      default:
        this.activity.onBackButtonClicked(view);
        return;
    }
  }
}
