/*
 * Hosts a navigation graph whose start destination is forced to the product screen, passes the
 * pending product id from NavIntents as start arguments, and ties the toolbar to that graph. The
 * nav controller is looked up lazily, so it can only be read once the layout that holds the host
 * fragment has been set.
 */
package com.lanvetro.app.checkout.delivery

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.lanvetro.app.NavIntents
import app.ui.BaseActivity
import app.databinding.ActivityHolderPremierBinding
import com.gpshopper.boohooman.R

class PremierHolderActivity : BaseActivity() {

    lateinit var binding: ActivityHolderPremierBinding
    /**
     * Throws if the container fragment is missing or is not a NavHostFragment.
     */
    private val navControllerLazy = lazy {
        supportFragmentManager.findFragmentById(R.id.premier_holder_container).let { navHostFragment ->
            (navHostFragment as NavHostFragment).navController
        }
    }
    val navController: NavController by navControllerLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHolderPremierBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val arguments = bundleOf("product_id" to NavIntents.pendingSku)

        val graph = navController.navInflater.inflate(R.navigation.nav_checkout_premier_workaround)
        // Overrides the start destination declared in the inflated graph before the graph is
        // attached.
        graph.setStartDestination(R.id.pdp)
        navController.setGraph(graph, arguments)

        val appBarConfiguration = AppBarConfiguration(navController.graph, null)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setupWithNavController(navController, appBarConfiguration)
    }
}
