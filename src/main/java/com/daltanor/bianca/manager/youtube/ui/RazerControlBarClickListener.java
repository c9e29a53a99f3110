/*
 * Routes clicks on the control bar to RazerControlBar's static handlers and passes the clicked
 * view through. The opcode fixed at construction selects play/pause, fullscreen, seek forward or
 * seek backward; any other value opens the menu.
 */
package com.daltanor.bianca.manager.youtube.ui;

import android.view.View;

public final class RazerControlBarClickListener implements android.view.View.OnClickListener {
    public final int opcode;
    public final RazerControlBar bar;

    public RazerControlBarClickListener (RazerControlBar bar, int i) {
        this.opcode = i;
        this.bar = bar;
    }

    @Override
    public final void onClick(View p0) {
        switch (opcode) {
            case 0:
                RazerControlBar.onPlayPauseClick(bar, p0);
                return;
            case 1:
                RazerControlBar.onFullscreenClick(bar, p0);
                return;
            case 2:
                RazerControlBar.onSeekForwardClick(bar, p0);
                return;
            case 3:
                RazerControlBar.onSeekBackwardClick(bar, p0);
                return;
            // Opcodes of 4 and above, as well as negative ones, all open the menu.
            default:
                RazerControlBar.onMenuClick(bar, p0);
                return;
        }
    }
}
