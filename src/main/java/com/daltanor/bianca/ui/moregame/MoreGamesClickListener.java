/*
 * One OnClickListener class serves four MoreGamesActivity handlers. Each instance stores the
 * activity and an index, and onClick switches on that index to call the matching static handler.
 */
package com.daltanor.bianca.ui.moregame;

import android.view.View;

// Routes a click to one of the activity's handlers, chosen by clickIndex.
public final class MoreGamesClickListener
    implements android.view.View.OnClickListener
{

    public MoreGamesClickListener(MoreGamesActivity moregamesactivity, int i)
    {
        clickIndex = i;
        activity = moregamesactivity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (clickIndex)
        {
            case 0:
                MoreGamesActivity.onBackClick(activity, view);
                return;
            case 1:
                MoreGamesActivity.onAButtonClick(activity, view);
                return;
            case 2:
                MoreGamesActivity.onXButtonClick(activity, view);
                return;
            // Every index other than 0, 1 or 2, for example 3 or -1, calls onSortMenuClick.
            default:
                MoreGamesActivity.onSortMenuClick(activity, view);
                return;
        }
    }

    public final int clickIndex;
    public final MoreGamesActivity activity;
}
