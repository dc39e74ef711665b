/*
 * Shows one blog post fetched by id. newInstance stores the id in the arguments Bundle, which the
 * fragment keeps across re-creation. onViewCreated requests the blog in a main-thread coroutine
 * and fills four views from the first blog_det entry. A progress dialog is shown during the
 * request and dismissed when the coroutine ends.
 */
package com.solbefen.`in`.ui.blogdetail

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.blogdetail.BlogDetailModel
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.util.ApiException
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.Dialogs
import com.solbefen.`in`.util.NoInternetException
import com.solbefen.`in`.util.UbuntuTextView
import com.google.gson.GsonBuilder
import com.squareup.picasso.Picasso
import org.json.JSONObject

/**
 * Shows one blog: title, date, image and content, fetched by the blog id it was made with.
 */
class BlogDetailFragment : Fragment() {

    companion object {
        fun newInstance(id: String) = BlogDetailFragment().apply {
            arguments = Bundle().apply { putString("id", id) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.blog_detail_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here but shown inside the coroutine. invokeOnCompletion dismisses it whether the
        // request succeeded, failed or was cancelled.
        val dialog = Dialogs.showProgressBar(requireContext())
        Coroutines.main {
            dialog.show()
            try {
                // The !! throws if the fragment was made without newInstance, since the Bundle
                // then has no id.
                val response = ApiRepo(requireContext()).getBlogDetail(requireArguments().getString("id")!!).string()
                // The body is parsed twice, by JSONObject for the status and then by Gson for the
                // model. Any status other than "1" shows the server's msg instead.
                if (JSONObject(response).getString("status") == "1") {
                    // An empty blog_det throws here, as requireView does once the view is gone.
                    // Both reach only the last catch, which prints and shows nothing.
                    val blog = GsonBuilder().create().fromJson(response, BlogDetailModel::class.java).blog_det[0]
                    requireView().findViewById<UbuntuTextView>(R.id.blogDetailTitle).text = blog.b_title
                    requireView().findViewById<UbuntuTextView>(R.id.blogDetailDate).text = blog.b_added
                    requireView().findViewById<UbuntuTextView>(R.id.blogDetailContent).text = Html.fromHtml(blog.b_content)
                    // The same image shows while loading and stays if loading fails.
                    Picasso.with(requireContext()).load(blog.b_img)
                        .placeholder(R.drawable.noimage).error(R.drawable.noimage)
                        .into(requireView().findViewById<ImageView>(R.id.blogDetailImage))
                } else {
                    Dialogs.showSnackBar(JSONObject(response).getString("msg"), requireActivity())
                }
            } catch (e: ApiException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            } catch (e: NoInternetException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.invokeOnCompletion { dialog.dismiss() }
    }
}
