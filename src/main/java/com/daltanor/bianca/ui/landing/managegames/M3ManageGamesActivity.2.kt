package com.daltanor.bianca.ui.landing.managegames

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.daltanor.bianca.ui.landing.managegames.model.NavigateTarget

class M3ManageGamesActivity : ComponentActivity() {

    private val viewModel: ManageGamesViewModel by viewModels()

    // Each flow is collected in its own coroutine so they run side by side.
    private fun ManageGamesViewModel.observeThis() {
        // lifecycleScope cancels these collectors only on destroy.
        lifecycleScope.launch {
            bottomBarState.collectLatest { state ->
                bind(state)
            }
        }
        lifecycleScope.launch {
            refreshGameState.collectLatest { state ->
                adapter.refreshGame(state.pkg)
            }
        }
        lifecycleScope.launch {
            // collectLatest cancels an unfinished handler when a newer target arrives, so only the
            // latest navigation runs.
            navigateTarget.collectLatest {
                when (it) {
                    is NavigateTarget.Game -> launchGame(it.pkg, it.launchOption)
                    is NavigateTarget.SelectLaunchOption -> handle(it)
                    // Finish is matched by equality rather than type because it is a single
                    // object.
                    NavigateTarget.Finish -> finish()
                }
            }
        }
    }
}
