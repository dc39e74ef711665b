/*
 * Shows a product's images as a snapping horizontal pager, with a thumbnail strip and a row of
 * indicator dots built from the same list. newInstance puts the Testi list into the arguments
 * bundle as a serialized ArrayList, and onCreate casts it back before onCreateView builds the
 * three horizontal lists. Scrolling the main list rebuilds the dots adapter with the first
 * completely visible position as the selected dot. The thumbnail adapter receives this fragment as
 * its ImageInteracter, and imageClicked smooth-scrolls the main list to the given position.
 * bannerLayoutManager is shared between setUpOffers and the scroll listener, so setUpOffers has to
 * run before any scroll event.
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
import com.solbefen.`in`.adapters.DotsAdapter
import com.solbefen.`in`.adapters.ProductImageAdapter
import com.solbefen.`in`.adapters.ProductImagesListAdapter
import com.solbefen.`in`.data.models.home.Testi
import com.solbefen.`in`.interfaces.ImageInteracter
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import java.util.ArrayList

class ProductImageFragment : Fragment() , ImageInteracter{

    private var title: String? = null
    private var advertisingElements: List<Testi> = ArrayList()

    private var offersAdapter: ProductImageAdapter? = null

    private var bannerList: RecyclerView? = null
    private var thumbnaillist: RecyclerView? = null
    private var dotsRecView: RecyclerView? = null
    private var labelBanner: TextView? = null

    private var offersHandler: Handler? = null
    private val speedScroll = 3000
    /**
     * Kept as a field, not only set on the list, so the scroll listener can ask it which item is
     * fully shown.
     */
    var bannerLayoutManager : LinearLayoutManager? = null

    val offersRunnable = object : Runnable {
        var offersScrolledCount = 0
        override fun run() {

            if (offersScrolledCount < advertisingElements.size) {

                if (offersScrolledCount == 0) {
                    bannerList!!.scrollToPosition(++offersScrolledCount)
                } else {
                    bannerList!!.smoothScrollToPosition(++offersScrolledCount)
                }


            } else {

                offersScrolledCount = 0

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_prdimages, container, false)
        bannerList = view.findViewById(R.id.bannerList)
        thumbnaillist = view.findViewById(R.id.thumbnailList)
        dotsRecView = view.findViewById(R.id.dotsRecView)

        setUpOffers()

        var thumblayoutManager = LinearLayoutManager(requireActivity().applicationContext)
        // This fragment is passed as the ImageInteracter, which links the thumbnail strip to
        // imageClicked.
        val adapter = ProductImagesListAdapter(
            activity as Activity,
            advertisingElements,
            this
        )
        thumblayoutManager.orientation = RecyclerView.HORIZONTAL
        thumbnaillist!!.layoutManager = thumblayoutManager
        thumbnaillist!!.adapter = adapter

        // The dots start with index 0 selected, matching the main list's initial position.
        dotsRecView!!.adapter = DotsAdapter(activity as Activity,advertisingElements.size,0)

        var dotsLayoutManager = LinearLayoutManager(requireActivity().applicationContext)
        dotsLayoutManager.orientation = RecyclerView.HORIZONTAL
        dotsRecView!!.layoutManager = dotsLayoutManager

        // Refresh the page indicator dots to match the visible image
        bannerList!!.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs on every state change (dragging, settling, idle), so the dots adapter is
            // replaced several times per swipe. While two images are only partly visible,
            // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1), and
            // that value is passed to DotsAdapter as the selected index.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                dotsRecView!!.adapter = DotsAdapter(activity as Activity,advertisingElements.size,bannerLayoutManager!!.findFirstCompletelyVisibleItemPosition())
            }
        })

        return view
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        offersHandler = Handler()
        if (arguments != null) {
            title = arguments?.getString(ARG_TITLE)
            // The cast holds because newInstance stored an ArrayList. Arguments without this key
            // make the cast fail, since null cannot be cast to a non-null ArrayList.
            advertisingElements = arguments?.getSerializable(ARG_BANNER_LIST) as ArrayList<Testi>
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }

    private fun setUpOffers() {

        offersAdapter = ProductImageAdapter(
            activity as Activity,
            advertisingElements,
            ProductImageAdapter.Orientation.Horizontal
        )
        // Horizontal and not reversed, so position 0 sits at the left edge.
        bannerLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        bannerList!!.layoutManager = bannerLayoutManager
        bannerList!!.adapter = offersAdapter

        // Start-gravity snapping leaves one image aligned with the left edge after a swipe, which
        // gives the scroll listener a fully visible item once the list is idle.
        val snapHelper = GravitySnapHelper(Gravity.START)
        snapHelper.attachToRecyclerView(bannerList)

    }

    companion object {

        private const val ARG_TITLE = "title"

        private const val ARG_BANNER_LIST = "bannerList"

        fun newInstance(title: String?, advertisingElements: List<Testi>): ProductImageFragment {
            val fragment = ProductImageFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            // The list is copied into an ArrayList because putSerializable needs a Serializable
            // value and a plain List is not guaranteed to be one. Each Testi must also be
            // serializable for the bundle to be saved.
            args.putSerializable(ARG_BANNER_LIST, ArrayList(advertisingElements))
            fragment.arguments = args
            return fragment
        }
    }

    override fun imageClicked(position: Int) {
        // Animates the main list toward the tapped image's position. The dots then follow through
        // the scroll listener as the scroll state changes.
        bannerList!!.smoothScrollToPosition(position)
    }
}
