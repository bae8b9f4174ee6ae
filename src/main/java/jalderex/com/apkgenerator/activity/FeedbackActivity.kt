/*
 * Shows a feedback screen. onCreate inflates the view binding, then initAds runs app and ad setup,
 * fills the shared header and requests a footer banner. The binding field has to be set before
 * initAds, because every later step reads views through it.
 */
package jalderex.com.apkgenerator.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds
import databinding.ActivityFeedbackBinding
import jalderex.com.apkgenerator.R
import app.util.AdManager
import app.util.AppInitializer

class FeedbackActivity : AppCompatActivity() {

    private lateinit var binding: ActivityFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // AppInitializer.initialize is called before super.onCreate, so it runs ahead of the base
        // class's own creation work.
        AppInitializer.initialize(this)
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initAds()
    }

    private fun initAds() {
        AppInitializer.configure(this)
        MobileAds.initialize(this)

        setupHeader()
        setupFooterAds()
    }

    private fun setupHeader() {
        binding.headerView.title.text = getString(R.string.apk_feedback)
        binding.headerView.backButton.visibility = View.VISIBLE
        // Only the header's back button stays visible; both action slots are removed from the
        // layout.
        binding.headerView.firstAction.visibility = View.GONE
        binding.headerView.secondAction.visibility = View.GONE
    }

    private fun setupFooterAds() {
        AdManager.initialize(this)

        // Passes both the footer's banner view and its container; AdManager.initialize is called
        // just before this on every create.
        AdManager.loadBanner(
            this,
            binding.footerView.adView,
            binding.footerView.llAdView,
            AdLoadedCallback()
        )
    }

    // Hides the placeholder once the banner request has finished, whatever its result
    private inner class AdLoadedCallback : Function1<Boolean, Unit> {
        override fun invoke(adLoaded: Boolean) {
            binding.adPlaceholder.visibility = View.GONE
        }
    }

}
