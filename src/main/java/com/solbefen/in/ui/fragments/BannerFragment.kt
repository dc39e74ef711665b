/*
 * Shows a horizontal, snapping list of advertising strings that moves forward by itself every few
 * seconds. newInstance stores the title and strings in the arguments bundle. onCreate reads them
 * back and creates the handler, onCreateView builds the list through setUpOffers, and onStart and
 * onStop start and stop the timed scrolling. onCreate must run before the other lifecycle methods,
 * because they dereference the handler and the element list it fills.
 */
package com.solbefen.`in`.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solbefen.`in`.R
import com.solbefen.`in`.adapters.AdvertizedProductAdapter
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import java.util.ArrayList

class BannerFragment : Fragment() {

    private var title: String? = null
    private var advertisingElements: List<String> = ArrayList()

    private var offersAdapter: AdvertizedProductAdapter? = null

    private var bannerList: RecyclerView? = null
    private var labelBanner: TextView? = null

    private var offersHandler: Handler? = null
    /**
     * Delay in milliseconds between automatic scroll steps, used both for the first post and for
     * every repost.
     */
    private val speedScroll = 3000

    // Auto-scrolls the banner list, wrapping back to the start after the last item
    val offersRunnable = object : Runnable {
        // Lives on the runnable rather than being reset in onStart, so stopping and restarting the
        // fragment resumes from the last position reached.
        var offersScrolledCount = 0
        override fun run() {

            // With three elements, successive runs target positions 1, 2 and 3, then go back to 0
            // and reset the count.
            if (offersScrolledCount < advertisingElements.size) {

                if (offersScrolledCount == 0) {
                    bannerList!!.scrollToPosition(++offersScrolledCount)
                } else {
                    bannerList!!.smoothScrollToPosition(++offersScrolledCount)
                }
                // Each run reposts itself, so the cycle keeps going until onStop removes it.
                offersHandler!!.postDelayed(this, speedScroll.toLong())
            } else {
                bannerList!!.smoothScrollToPosition(0)
                offersScrolledCount = 0
                offersHandler!!.postDelayed(this, speedScroll.toLong())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_banner, container, false)
        bannerList = view.findViewById(R.id.bannerList)

        setUpOffers()
        return view
    }

    override fun onStart() {
        super.onStart()

        // The first step happens one full delay after the fragment becomes visible.
        offersHandler!!.postDelayed(offersRunnable, speedScroll.toLong())

    }

    override fun onStop() {
        super.onStop()
        // Drops pending posts so no scroll step runs against the list while the fragment is
        // stopped.
        offersHandler!!.removeCallbacks(offersRunnable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handler() with no arguments binds to the looper of the calling thread, here the main
        // thread that runs lifecycle callbacks.
        offersHandler = Handler()
        if (arguments != null) {
            title = arguments?.getString(ARG_TITLE)
            // Without arguments the list stays empty; with arguments but no list under this key,
            // the !! throws.
            advertisingElements = arguments?.getStringArrayList(ARG_BANNER_LIST)!!
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }

    private fun setUpOffers() {

        offersAdapter = AdvertizedProductAdapter(
            activity as Activity,
            advertisingElements,
            AdvertizedProductAdapter.Orientation.Horizontal
        )
        bannerList!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        bannerList!!.adapter = offersAdapter

        // Snaps each fling so an item's leading edge lines up with the start of the list.
        val snapHelper = GravitySnapHelper(Gravity.START)
        snapHelper.attachToRecyclerView(bannerList)

    }

    companion object {

        private const val ARG_TITLE = "title"

        private const val ARG_BANNER_LIST = "bannerList"

        fun newInstance(title: String?, advertisingElements: ArrayList<String>): BannerFragment {
            val fragment = BannerFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            // The fragment manager keeps the arguments bundle and hands it back when the fragment
            // is recreated, which is why the data goes here and not into fields.
            args.putStringArrayList(ARG_BANNER_LIST, advertisingElements)
            fragment.arguments = args
            return fragment
        }
    }
}
