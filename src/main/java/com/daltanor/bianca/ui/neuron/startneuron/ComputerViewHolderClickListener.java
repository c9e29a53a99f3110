/*
 * Turns a click on a computer list row into one of two static handlers on
 * ComputerAdapter.ViewHolder, passing along the adapter and computer captured at construction; the
 * handler id picks which one.
 */
package com.daltanor.bianca.ui.neuron.startneuron;

import android.view.View;

/*
 * Routes a click on a computer list item to the computer action or the PC apps handler.
 * */
public final class ComputerViewHolderClickListener implements View.OnClickListener {
  public final int handlerId;

  public final ComputerAdapter adapter;

  public final Computer computer;

  public ComputerViewHolderClickListener(ComputerAdapter computerAdapter, Computer computer, int i) {
      this.handlerId = i;
      this.adapter = computerAdapter;
      this.computer = computer;
  }

  @Override
  public final void onClick(View view) {
    int i = this.handlerId;
    ComputerAdapter computerAdapter = this.adapter;
    Computer computer = this.computer;
    // Id 0 goes to the computer action handler; any other id, not just 1, falls through to the PC
    // apps handler.
    switch (i) {
      case 0:
        ComputerAdapter.ViewHolder.onComputerActionClick(computerAdapter, computer, view);
        return;
      default:
        ComputerAdapter.ViewHolder.onViewPcAppsClick(computerAdapter, computer, view);
        return;
    }
  }
}
