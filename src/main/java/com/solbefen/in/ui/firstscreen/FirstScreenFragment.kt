/*
 * Shows the home screen's banner slides and testimonials from a HomeModel passed in the fragment
 * arguments. Each part is hosted in a child fragment placed into its own frame layout. newInstance
 * must be used so the arguments hold the model, and both slide_list and testi_list must be
 * non-null or the !! operators throw.
 */
package com.solbefen.`in`.ui.firstscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.home.HomeModel
import com.solbefen.`in`.data.models.home.Testi
import com.solbefen.`in`.ui.fragments.BannerFragment
import com.solbefen.`in`.ui.fragments.ProductImageFragment
import kotlinx.android.synthetic.main.first_screen_fragment.view.*
import java.util.ArrayList

class FirstScreenFragment : Fragment() {

    private lateinit var viewModel: FirstScreenViewModel
    /**
     * This field outlives the view, so it is cleared before each refill.
     */
    private var bannerImages = ArrayList<String>()

    // Put in the arguments by newInstance and read when the fragment's activity is created
    private val homeModel get() = arguments?.getSerializable("homeModel") as HomeModel?

    companion object {
        fun newInstance(homeModel: HomeModel?): FirstScreenFragment {
            val fragment = FirstScreenFragment()
            // A null model is accepted here but makes onActivityCreated throw a
            // NullPointerException.
            fragment.arguments = Bundle().apply { putSerializable("homeModel", homeModel) }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.first_screen_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(FirstScreenViewModel::class.java)
        // Without clearing, a second onActivityCreated on the same instance would duplicate every
        // slide URL.
        bannerImages.clear()
        // Only each slide's s_slide string is kept; for example, two slides give a list of two
        // strings for the banner.
        homeModel?.slide_list!!.forEach { bannerImages.add(it.s_slide) }
        addBannerFragment(bannerImages)
        addTestimonialsFragment(homeModel?.testi_list!!)
    }

    private fun addBannerFragment(list: ArrayList<String>) {
        val bannerFragment = BannerFragment.newInstance("banner", list)
        val transaction = childFragmentManager.beginTransaction()
        // replace swaps out any child fragment already in the container, so repeated calls do not
        // stack banners.
        transaction.replace(requireView().bannerFrameLayout.id, bannerFragment)
        // commitAllowingStateLoss does not throw after the state has been saved, but the change
        // can then be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    private fun addTestimonialsFragment(list: List<Testi>) {
        val testimonialsFragment = ProductImageFragment.newInstance("testimonials", list)
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(requireView().testimonialsFrameLayout.id, testimonialsFragment)
        transaction.commitAllowingStateLoss()
    }

}
