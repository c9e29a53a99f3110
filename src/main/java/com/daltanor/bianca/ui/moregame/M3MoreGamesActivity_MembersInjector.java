/*
 * Dagger MembersInjector that fills the xboxGameLauncher field of an M3MoreGamesActivity. The
 * provider is kept from construction. Each injectMembers call asks it for an IXboxGameLauncher and
 * writes the value through the static injectXboxGameLauncher, which can also be called directly
 * with a ready instance.
 */
package com.daltanor.bianca.ui.moregame;

import com.daltanor.bianca.manager.IXboxGameLauncher;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class M3MoreGamesActivity_MembersInjector
    implements MembersInjector
{

    public M3MoreGamesActivity_MembersInjector(Provider xboxGameLauncherProvider)
    {
        this.xboxGameLauncherProvider = xboxGameLauncherProvider;
    }

    public static MembersInjector create(Provider xboxGameLauncherProvider)
    {
        return new M3MoreGamesActivity_MembersInjector(xboxGameLauncherProvider);
    }

    public static void injectXboxGameLauncher(M3MoreGamesActivity activity, IXboxGameLauncher xboxGameLauncher)
    {
        activity.xboxGameLauncher = xboxGameLauncher;
    }

    /**
     * This raw-typed bridge satisfies the MembersInjector interface. Any argument that is not an
     * M3MoreGamesActivity throws a ClassCastException.
     */
    public void injectMembers(Object obj)
    {
        injectMembers((M3MoreGamesActivity)obj);
    }

    public void injectMembers(M3MoreGamesActivity activity)
    {
        injectXboxGameLauncher(activity, (IXboxGameLauncher)xboxGameLauncherProvider.get());
    }

    private final Provider xboxGameLauncherProvider;
}
