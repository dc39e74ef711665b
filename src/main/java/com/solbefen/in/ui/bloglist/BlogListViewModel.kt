package com.solbefen.`in`.ui.bloglist

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.Reply

class BlogListViewModel : ViewModel() {
    var mutableLiveData: MutableLiveData<Reply>? = null

    init {
        mutableLiveData = MutableLiveData()
    }

    fun getData(): LiveData<Reply> {
        return mutableLiveData!!
    }

    /**
     * Each call posts one reply to the shared LiveData, which the fragment appends. On failure the
     * reply carries the exception.
     */
    fun loadData(context: Context, page: Int) {

        Coroutines.main {
            try {
                mutableLiveData!!.value = Reply(ApiRepo(context).getBlogs(page))
            } catch (e: Exception) {
                mutableLiveData!!.value = Reply(null, e)
            }
        }
    }

}
