/*
 * Opens each content screen from HomeActivity's drawer for a user who never logged in, and checks
 * what it loads from the backend: blog paging and detail, FAQ answers that expand, how-it-works
 * images, the contact details and form, and the satisfaction screen. setUp builds a new
 * HomeActivity before each test, so every drawer action starts from a fresh activity.
 */
package com.solbefen.`in`.content

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.solbefen.`in`.Host
import com.solbefen.`in`.R
import com.solbefen.`in`.click
import com.solbefen.`in`.drawer
import com.solbefen.`in`.fragment
import com.solbefen.`in`.list
import com.solbefen.`in`.row
import com.solbefen.`in`.screen
import com.solbefen.`in`.ui.bloglist.BlogListFragment
import com.solbefen.`in`.ui.customersatisfaction.CustomerSatisfactionActivity
import com.solbefen.`in`.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The drawer's content screens, for a guest on HomeActivity. */
@RunWith(RobolectricTestRunner::class)
class ContentScreensTest {
    /**
     * Set in setUp before each test.
     */
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        Host.start()
        home = Host.home()
    }

    /** Short screen, so that one page of blogs overflows and can be scrolled. */
    @Test
    @Config(qualifiers = "w320dp-h200dp")
    fun blogsPageWithPlaceholderRowUntilLastPageThenDetail() {
        home.drawer(R.id.navBlogs)
        // The cast fails the test if the blogs tag holds another fragment.
        val f = home.fragment("blogs") as BlogListFragment
        val rv = home.list("blogs", R.id.blogsRecView)!!
        // The first page has two blogs; childCount > 0 makes sure rows are laid out before
        // scrolling.
        Host.until { rv.adapter!!.itemCount == 2 && rv.childCount > 0 }
        assertNull(Host.alert())
        // Scrolling to the end adds a placeholder entry, b_added -1 with view type 1 at position
        // 2, while the next page loads.
        rv.scrollBy(0, 1000)
        assertEquals(listOf("-1", 1), listOf(f.list!!.last().b_added, rv.adapter!!.getItemViewType(2)))
        Host.until { !f.loading }
        // Once loaded, the placeholder is gone and the third blog takes its place.
        assertEquals(listOf("1", "2", "3"), f.list!!.map { it.b_id })
        Host.settle(200)
        // A second scroll to the end must add no placeholder and start no load: itemCount stays 3
        // and loading false.
        rv.scrollBy(0, 1000)
        assertEquals(listOf(3, false), listOf(rv.adapter!!.itemCount, f.loading))

        // Row 0 opens the detail of blog 1.
        rv.row(0).performClick()
        Host.until { home.findViewById<TextView>(R.id.blogDetailTitle)?.text?.isNotEmpty() == true }
        assertEquals("Staying hydrated in summer", home.findViewById<TextView>(R.id.blogDetailTitle)!!.text.toString())
        assertTrue(home.findViewById<TextView>(R.id.blogDetailContent)!!.text.startsWith("Drink water"))
    }

    @Test
    fun faqQuestionTapShowsThenHidesItsAnswer() {
        home.drawer(R.id.navFaq)
        val rv = home.list("faq", R.id.faqRecView)!!
        // Three FAQ rows, each with its answer hidden at first.
        Host.until { rv.childCount == 3 }
        val row = rv.getChildAt(0)
        val answer = row.findViewById<TextView>(R.id.answer)!!
        assertEquals(View.GONE, answer.visibility)
        // Each tap on the question toggles the answer between visible and gone.
        row.click(R.id.question)
        assertEquals(View.VISIBLE, answer.visibility)
        assertTrue(answer.text.contains("New Appointment"))
        row.click(R.id.question)
        assertEquals(View.GONE, answer.visibility)
    }

    @Test
    fun howItWorksLoadsEveryImageFromServer() {
        home.drawer(R.id.navHowItWorks)
        val rv = home.list("howitworks", R.id.howItWorksRecView)!!
        Host.until { rv.adapter?.itemCount == 3 }
        // Rows are done once none still has the noimage placeholder's intrinsic width.
        val placeholder = home.getDrawable(R.drawable.noimage)!!.intrinsicWidth
        Host.until { rv.childCount > 0 && (0 until rv.childCount).all { (rv.getChildAt(it) as ImageView).drawable.intrinsicWidth != placeholder } }
    }

    @Test
    fun contactUsPrefillsThenSendShowsServerMsgOrItsRefusal() {
        home.drawer(R.id.navContactUs)
        val v = home.screen("contactus")!!
        // The phone field filling in marks the contact details as loaded.
        Host.until { v.findViewById<TextView>(R.id.contactdrphone)!!.text.isNotEmpty() }
        assertTrue(Host.texts(v).containsAll(listOf("+91 484 400 1001", "care@clinic.example", "12 MG Road, Kochi, Kerala 682016")))
        // Sending with empty fields gives a validation alert rather than calling the server.
        v.click(R.id.sendMessage)
        Host.until { Host.alert() != null }
        assertEquals("Please fill in your name, email and message", Host.alert())
        v.findViewById<EditText>(R.id.contactname)!!.setText("Ravi")
        v.findViewById<EditText>(R.id.contactemail)!!.setText("ravi@mail.example")
        v.findViewById<EditText>(R.id.contactmsg)!!.setText("Are you open on Sunday?")
        v.click(R.id.sendMessage)
        // Waits for the alert to change away from the validation message.
        Host.until { Host.alert() != "Please fill in your name, email and message" }
        assertEquals("Thank you, we will get back to you soon", Host.alert())
    }

    @Test
    fun satisfactionFromDrawerClosesOnAnyRating() {
        home.drawer(R.id.navSatisfaction)
        val started = Host.started()!!
        assertEquals(CustomerSatisfactionActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(CustomerSatisfactionActivity::class.java, started).setup().get()
        // Setting the rating from code fires the listener; any value, here 2, closes the screen.
        screen.findViewById<RatingBar>(R.id.rating)!!.rating = 2f
        assertTrue(screen.isFinishing)
    }
}
