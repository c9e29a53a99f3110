/*
 * Hosts the search screen in Compose, with the navigation bar hidden. It builds the
 * SearchViewModel through a factory that is given the IO dispatcher and the game discovery
 * repository.
 */
package com.daltanor.bianca.ui.search

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.repository.inter.IGameDiscoveryRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

@AndroidEntryPoint
class SearchActivity : BaseSearchActivity() {
    /**
     * Both are injected in super.onCreate, before the factory reads them inside setContent.
     */
    @Inject
    @IoDispatcher
    lateinit var ioDispatcher: CoroutineDispatcher
    @Inject
    lateinit var repository: IGameDiscoveryRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val systemUiController = rememberSystemUiController()
            systemUiController.isNavigationBarVisible = false
            // viewModel() keeps the same instance across recompositions and configuration changes,
            // so the factory only runs the first time.
            val searchViewModel: SearchViewModel =
                viewModel(factory = SearchViewModelFactory(ioDispatcher, repository))
            // Reading the state through collectAsState recomposes this block on every emission. As
            // soon as the state reports ready, the activity finishes instead of showing
            // SearchContent.
            if (searchViewModel.state.collectAsState().value.isReady()) finish() else SearchContent(searchViewModel)
        }
    }
}
