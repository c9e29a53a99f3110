/*
 * Shows a test grid by installing a TestGridAdapter on the RecyclerView; then a coroutine tied to
 * the activity lifecycle waits one second, fills the adapter with generated rows and asks
 * TestGridLayoutHelper to lay them out. Both rv and the helper read binding lazily, so they only
 * work after onCreate has inflated it.
 */
package com.daltanor.bianca.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.common.ui.BaseActivity
import com.daltanor.bianca.databinding.M3ActivityRecyclerViewTestBinding
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import com.daltanor.bianca.util.randomInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class M3RecyclerViewTestActivity : BaseActivity(), DynamicThemeActivity {

    private lateinit var binding: M3ActivityRecyclerViewTestBinding

    private val rv: RecyclerView by lazy { binding.rv }

    /**
     * The type set passed here covers every type that getItemType can return for the generated
     * data.
     */
    private val gridLayoutHelper: TestGridLayoutHelper by lazy {
        TestGridLayoutHelper(
            rv,
            setOf(
                TestGridItemType.SectionHeader,
                TestGridItemType.Size1,
                TestGridItemType.Size2,
            ),
        )
    }

    /**
     * Produces a header, a random number of Size1 items, a second header and then a random number
     * of Size2 items; counts of 4 and 12 give 18 rows.
     */
    private fun generateData(): List<GridItem> {
        val size1Size = randomInt(3, 9)
        val size2size = randomInt(10, 20)
        return buildList {
            add(GridSectionHeader(text = "Section 1 header"))
            repeat(size1Size) {
                add(GridItemSize1())
            }
            add(GridSectionHeader(text = "Section 2 header"))
            repeat(size2size) {
                add(GridItemSize2())
            }
        }
    }

    private fun getAdapter() = rv.adapter as? TestGridAdapter

    private fun setup() {
        rv.adapter = TestGridAdapter()
        // The data is set before updateLayout so that the helper can read each position's item
        // from the adapter; lifecycleScope cancels this if the activity is destroyed first.
        lifecycleScope.launch {
            delay(1000)
            getAdapter()?.setData(generateData())
            gridLayoutHelper.updateLayout(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = M3ActivityRecyclerViewTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setup()
    }
}
