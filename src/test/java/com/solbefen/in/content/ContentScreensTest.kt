package com.solbefen.`in`.content

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.solbefen.`in`.Host
import com.solbefen.`in`.R
import com.solbefen.`in`.ui.bloglist.BlogListFragment
import com.solbefen.`in`.ui.customersatisfaction.CustomerSatisfactionActivity
import com.solbefen.`in`.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** J16..J20: the drawer's content screens, for a guest on HomeActivity. */
@RunWith(RobolectricTestRunner::class)
class ContentScreensTest {
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        Host.start()
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    private fun open(item: Int, tag: String): Fragment {
        home.findViewById<NavigationView>(R.id.navView)!!.menu.performIdentifierAction(item, 0)
        Host.settle(100)
        return home.supportFragmentManager.findFragmentByTag(tag)!!
    }

    private fun list(f: Fragment, id: Int) = f.requireView().findViewById<RecyclerView>(id)!!

    private fun alert() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    /** Short screen, so that one page of blogs overflows and can be scrolled. */
    @Test
    @Config(qualifiers = "w320dp-h200dp")
    fun blogsPageWithPlaceholderRowUntilLastPageThenDetail() {
        val f = open(R.id.navBlogs, "blogs") as BlogListFragment
        val rv = list(f, R.id.blogsRecView)
        Host.until { rv.adapter!!.itemCount == 2 && rv.childCount > 0 }
        rv.scrollBy(0, 1000)
        assertEquals(listOf("-1", 1), listOf(f.list!!.last().b_added, rv.adapter!!.getItemViewType(2)))
        Host.until { !f.loading }
        assertEquals(listOf("1", "2", "3"), f.list!!.map { it.b_id })
        Host.settle(200)
        rv.scrollBy(0, 1000)
        assertEquals(listOf(3, false), listOf(rv.adapter!!.itemCount, f.loading))

        rv.scrollToPosition(0)
        Host.settle(100)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Host.until { home.findViewById<TextView>(R.id.blogDetailTitle)?.text?.isNotEmpty() == true }
        assertEquals("Staying hydrated in summer", home.findViewById<TextView>(R.id.blogDetailTitle)!!.text.toString())
        assertTrue(home.findViewById<TextView>(R.id.blogDetailContent)!!.text.startsWith("Drink water"))
    }

    @Test
    fun faqQuestionTapShowsThenHidesItsAnswer() {
        val rv = list(open(R.id.navFaq, "faq"), R.id.faqRecView)
        Host.until { rv.childCount == 3 }
        val row = rv.getChildAt(0)
        val answer = row.findViewById<TextView>(R.id.answer)!!
        assertEquals(View.GONE, answer.visibility)
        row.findViewById<View>(R.id.question)!!.performClick()
        assertEquals(View.VISIBLE, answer.visibility)
        assertTrue(answer.text.contains("New Appointment"))
        row.findViewById<View>(R.id.question)!!.performClick()
        assertEquals(View.GONE, answer.visibility)
    }

    @Test
    fun howItWorksLoadsEveryImageFromServer() {
        val rv = list(open(R.id.navHowItWorks, "howitworks"), R.id.howItWorksRecView)
        Host.until { rv.adapter?.itemCount == 3 }
        val placeholder = home.getDrawable(R.drawable.noimage)!!.intrinsicWidth
        Host.until { rv.childCount > 0 && (0 until rv.childCount).all { (rv.getChildAt(it) as ImageView).drawable.intrinsicWidth != placeholder } }
    }

    @Test
    fun contactUsPrefillsThenSendShowsServerMsgOrItsRefusal() {
        val v = open(R.id.navContactUs, "contactus").requireView()
        Host.until { v.findViewById<TextView>(R.id.contactdrphone)!!.text.isNotEmpty() }
        assertTrue(Host.texts(v).containsAll(listOf("+91 484 400 1001", "care@clinic.example", "12 MG Road, Kochi, Kerala 682016")))
        v.findViewById<View>(R.id.sendMessage)!!.performClick()
        Host.until { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("Please fill in your name, email and message", alert())
        v.findViewById<EditText>(R.id.contactname)!!.setText("Ravi")
        v.findViewById<EditText>(R.id.contactemail)!!.setText("ravi@mail.example")
        v.findViewById<EditText>(R.id.contactmsg)!!.setText("Are you open on Sunday?")
        v.findViewById<View>(R.id.sendMessage)!!.performClick()
        Host.until { alert() != "Please fill in your name, email and message" }
        assertEquals("Thank you, we will get back to you soon", alert())
    }

    @Test
    fun satisfactionFromDrawerClosesOnAnyRating() {
        home.findViewById<NavigationView>(R.id.navView)!!.menu.performIdentifierAction(R.id.navSatisfaction, 0)
        val started = shadowOf(home).nextStartedActivity
        assertEquals(CustomerSatisfactionActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(CustomerSatisfactionActivity::class.java, started).setup().get()
        screen.findViewById<RatingBar>(R.id.rating)!!.rating = 2f
        assertTrue(screen.isFinishing)
    }
}
