/*
 * Shows a paged list of blogs. When the activity is created, the fragment asks the view model for
 * page 1 and observes its LiveData. Each successful JSON reply is parsed and its entries are
 * appended to a list that the RecyclerView adapter holds by reference. A scroll listener requests
 * the next page once the last row is in view, using the last entry's next_page, and appends a "-1"
 * placeholder row that the next successful reply removes. The loading flag is set before each
 * request and cleared when any reply arrives, so scrolling cannot start a second request while one
 * is pending.
 */
package com.solbefen.`in`.ui.bloglist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solbefen.`in`.R
import com.solbefen.`in`.adapters.BlogsAdapter
import com.solbefen.`in`.data.models.bloglist.Blog
import com.solbefen.`in`.data.models.bloglist.BlogListModel
import com.solbefen.`in`.interfaces.BlogInteracter
import com.solbefen.`in`.interfaces.RetryInteractor
import com.solbefen.`in`.ui.blogdetail.BlogDetailFragment
import com.solbefen.`in`.util.ApiException
import com.solbefen.`in`.util.Dialogs
import com.solbefen.`in`.util.NoInternetException
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.GsonBuilder
import kotlinx.android.synthetic.main.blog_list_fragment.view.*
import org.json.JSONObject

class BlogListFragment : Fragment(), BlogInteracter, RetryInteractor {
    private lateinit var viewModel: BlogListViewModel
    /**
     * The same instance is handed to the adapter, so adding or removing here and then calling
     * notifyDataSetChanged is how rows change on screen.
     */
    var list: ArrayList<Blog>? = ArrayList()
    var pastVisiblesItems = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    /**
     * Checked only by the scroll listener; it does not block retryClicked.
     */
    var loading = false;
    companion object {
        fun newInstance() = BlogListFragment()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.blog_list_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(BlogListViewModel::class.java)

        // A fresh list is made each time the activity is created, and the adapter receives this
        // exact reference.
        list = ArrayList()
        requireView().blogsRecView.adapter = BlogsAdapter(this@BlogListFragment, list!!)
        loading = true
        viewModel.loadData(requireContext().applicationContext, 1)
        viewModel.getData().observe(viewLifecycleOwner, Observer {
            // Cleared before the reply is read, so a failed or empty reply still lets scrolling
            // request again.
            loading = false
            try {
                // read() gives each reply once (null to a re-created view), so the same text feeds
                // both the status check and the Gson parse.
                val result = it.read() ?: return@Observer
                val jsonObject = JSONObject(result)
                // The status is compared as the string "1"; any other value shows the server's msg
                // field instead of touching the list.
                if (jsonObject.getString("status").equals("1")) {
                    requireView().blogListShimmer.visibility = View.GONE
                    requireView().blogsRecView.visibility = View.VISIBLE
                    val model = GsonBuilder()
                            .create()
                            .fromJson(result, BlogListModel::class.java)
                    // With rows already shown, only the placeholder is dropped; the "No Blogs"
                    // snackbar appears only when the list is empty and the first page has no
                    // entries.
                    if (list?.size!! > 0) {
                        // a trailing "-1" entry is the loading placeholder added while paging
                        val getLastElem = list?.get(list?.size!! - 1)?.b_added
                        if (getLastElem.equals("-1")) {
                            list!!.removeAt(list?.size!! - 1)
                        }
                    }else if (model.blog_list.isEmpty()){
                        Dialogs.showSnackBar("No Blogs", requireActivity())
                    }
                    list!!.addAll(model.blog_list)
                    requireView().blogsRecView.adapter!!.notifyDataSetChanged()
                } else {
                    val msg = jsonObject.getString("msg")
                    Dialogs.showSnackBar(msg, requireActivity())
                }
            } catch (apiExp: ApiException) {
                Dialogs.showSnackBar(apiExp.localizedMessage, requireActivity())
            } catch (noNet: NoInternetException) {
                Dialogs.showNoInternet(requireActivity(), this@BlogListFragment)
            } catch (ex: Exception) {
                Dialogs.showSnackBar(ex.localizedMessage, requireActivity())
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().blogListShimmer.visibility = View.VISIBLE
        requireView().blogsRecView.layoutManager
        requireView().blogsRecView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Upward scrolls and layout passes with dy of 0 never trigger paging.
                if (dy > 0) //check for scroll down
                {
                    val mLayoutManager: LinearLayoutManager = requireView().blogsRecView.layoutManager as LinearLayoutManager
                    visibleItemCount = mLayoutManager.childCount
                    totalItemCount = mLayoutManager.getItemCount()
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition()

                    if (!loading) {
                        // Example: 5 children visible, first visible position 15, 20 items in
                        // total gives 5 + 15 >= 20, so the end has been reached.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            // A next_page of 0 or less on the last entry means there are no
                            // further pages.
                            val getNextPage = list?.get(list?.size!! - 1)?.next_page!!
                            if (getNextPage > 0) {
                                loading = true
                                viewModel.loadData(requireContext().applicationContext, list?.get(list?.size!! - 1)?.next_page!!)
                                list!!.add(Blog(
                                        "-1",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        0,
                                        0,
                                        0,
                                        0
                                ))
                                requireView().blogsRecView.adapter!!.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        })
    }

    override fun blogClicked(id: String) {
        val blogFrag = BlogDetailFragment.newInstance(id)
        val activity = requireActivity()
        // Adds the detail screen over R.id.content and puts it on the back stack, so pressing back
        // returns to this list.
        activity.supportFragmentManager.beginTransaction().apply {
            addToBackStack("blogdetail")
            add(R.id.content, blogFrag, "blogdetail")
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            commitAllowingStateLoss()
        }
    }

    override fun retryClicked() {
        // Resumes from the last entry's next_page, or starts again at page 1 when nothing has
        // loaded yet.
        if (list?.size!! > 0) {
            viewModel.loadData(requireContext().applicationContext, list?.get(list?.size!! - 1)?.next_page!!)
        } else {
            viewModel.loadData(requireContext().applicationContext, 1)
        }
    }

}
