/*
 * Lets one OnClickListener class drive four M3MoreGamesActivity handlers. Each instance stores the
 * activity and an index, and onClick switches on that index to call the matching static handler.
 */
package com.daltanor.bianca.ui.moregame;

import android.view.View;

// Routes a click to one of the activity's handlers, chosen by clickIndex.
public final class M3MoreGamesClickListener
    implements android.view.View.OnClickListener
{

    public M3MoreGamesClickListener(M3MoreGamesActivity m3moregamesactivity, int i)
    {
        clickIndex = i;
        activity = m3moregamesactivity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (clickIndex)
        {
            case 0:
                M3MoreGamesActivity.handleAButtonClick(activity, view);
                return;
            case 1:
                M3MoreGamesActivity.handleXButtonClick(activity, view);
                return;
            case 2:
                M3MoreGamesActivity.handleSortMenuClick(activity, view);
                return;
            // Every index other than 0, 1 or 2, for example 3 or -1, reaches
            // handleToolbarNavigationClick.
            default:
                M3MoreGamesActivity.handleToolbarNavigationClick(activity, view);
                return;
        }
    }

    public final int clickIndex;
    public final M3MoreGamesActivity activity;
}
