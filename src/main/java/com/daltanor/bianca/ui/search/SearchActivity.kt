package com.daltanor.bianca.ui.search

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.daltanor.bianca.repository.inter.IGameDiscoveryRepository
import kotlinx.coroutines.CoroutineDispatcher

class SearchActivity : BaseSearchActivity() {
    /**
     * Both must be assigned before onCreate, because the factory reads them inside setContent.
     */
    lateinit var ioDispatcher: CoroutineDispatcher
    lateinit var repository: IGameDiscoveryRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val systemUiController = rememberSystemUiController()
            systemUiController.isNavigationBarVisible = false
            val searchViewModel: SearchViewModel =
                viewModel(factory = SearchViewModelFactory(ioDispatcher, repository))
            // Once the state reports ready, the activity finishes instead of showing the search
            // content.
            if (searchViewModel.state.collectAsState().value.isReady()) finish() else SearchContent(searchViewModel)
        }
    }
}
