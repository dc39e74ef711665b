/*
 * Opens HomeActivity through Host and checks what it shows: server slides and testimonials in the
 * first screen's child fragments, the offline error, the routes from the drawer and notification
 * icon, and the doctor profile's rule for guests. Fragments are found through the support fragment
 * manager and compared by simple class name. Activities started from the drawer are drained from
 * Host.started.
 */
package com.solbefen.`in`.booking

import android.view.View
import android.widget.ImageView
import androidx.core.view.GravityCompat.START
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.solbefen.`in`.Host
import com.solbefen.`in`.R
import com.solbefen.`in`.click
import com.solbefen.`in`.data.models.home.HomeModel
import com.solbefen.`in`.data.models.home.Slide
import com.solbefen.`in`.data.models.home.Testi
import com.solbefen.`in`.drawer
import com.solbefen.`in`.row
import com.solbefen.`in`.screen
import com.solbefen.`in`.ui.firstscreen.FirstScreenFragment
import com.solbefen.`in`.ui.fragments.BannerFragment
import com.solbefen.`in`.ui.fragments.ProductImageFragment
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Before
    fun setUp() = Host.start()

    @Test
    fun homeShowsServerSlidesAndTestimonials() {
        val home = Host.home()
        // A testimonial's name and text appearing means the home reply has been shown.
        Host.until { Host.texts(home).containsAll(listOf("Ravi Kumar", "Booked in two minutes and talked to the doctor from home.")) }
        // The first screen in frameLayout hosts the banner and testimonial fragments as its
        // children.
        val first = home.supportFragmentManager.findFragmentById(R.id.frameLayout)!!.childFragmentManager.fragments
        val banner = first.filterIsInstance<BannerFragment>().single().requireView()
        val testi = first.filterIsInstance<ProductImageFragment>().single().requireView()
        fun count(v: View, id: Int) = v.findViewById<RecyclerView>(id)!!.adapter!!.itemCount
        // The server sends two slides and two testimonials, so all four lists, thumbnails and dots
        // included, hold two items.
        assertEquals(listOf(2, 2, 2, 2), listOf(count(banner, R.id.bannerList), count(testi, R.id.bannerList),
            count(testi, R.id.thumbnailList), count(testi, R.id.dotsRecView)))
        // The shimmer placeholder is gone once the content shows.
        assertEquals(View.GONE, home.findViewById<View>(R.id.homeShimmer)!!.visibility)
        // The banner list is horizontal, so its rows use the horizontal item layout (a bare image).
        assertTrue(banner.findViewById<RecyclerView>(R.id.bannerList)!!.row(0) is ImageView)
    }

    @Test
    fun eachHomeScreenKeepsItsOwnSlidesAndTestimonials() {
        val home = Host.home()
        // Each fragment to be checked gets one slide or one testimonial, and instances with other
        // or empty data are created after them.
        val testi = listOf(Testi("", "1", "", "Ravi", "Good"))
        val mine = listOf(BannerFragment.newInstance("banner", arrayListOf("a.png")), ProductImageFragment.newInstance("testimonials", testi),
            FirstScreenFragment.newInstance(HomeModel(listOf(Slide("1", "a.png", "")), "1", testi)))
        // These later instances must not change the data the earlier ones hold.
        BannerFragment.newInstance("other", arrayListOf())
        ProductImageFragment.newInstance("other", listOf())
        FirstScreenFragment.newInstance(HomeModel(listOf(), "1", listOf()))
        mine.forEach { home.supportFragmentManager.beginTransaction().add(R.id.homeContainer, it).commitNow() }
        // The two fragments and the FirstScreenFragment's child fragments must each show their own
        // single item.
        assertEquals(listOf(1, 1, 1, 1), (mine.take(2) + mine[2].childFragmentManager.fragments).map {
            it.requireView().findViewById<RecyclerView>(R.id.bannerList)!!.adapter!!.itemCount })
    }

    @Test
    fun offlineHomeShowsTheError() {
        // Offline from the start, the home request fails with the no-connection message.
        Host.offline()
        Host.home()
        Host.until { Host.alert() == "Make sure you have an active data connection" }
    }

    @Test
    fun drawerAndNotificationIconOpenEveryScreen() {
        val home = Host.home()
        val fm = home.supportFragmentManager
        // The notification icon adds NotificationsFragment on top.
        home.window.decorView.click(R.id.notification)
        Host.settle(300)
        assertEquals("NotificationsFragment", fm.fragments.last().javaClass.simpleName)
        home.window.decorView.click(R.id.navIcon)
        val drawer = home.findViewById<DrawerLayout>(R.id.drawerLayout)!!
        // Robolectric draws no frames, so the drawer's slide is moved on by its computeScroll here.
        Host.until { drawer.computeScroll(); drawer.isDrawerOpen(START) }
        mapOf(R.id.navDoctorProfile to "DoctorProfileFragment", R.id.navAppointments to "AppoinmentsFragment",
            R.id.navProfile to "ProfileFragment", R.id.navBlogs to "BlogListFragment", R.id.navHowItWorks to "HowItWorksFragment",
            R.id.navFaq to "FaqFragment", R.id.navContactUs to "ContactUsFragment", R.id.navNotifications to "NotificationsFragment"
        ).forEach { (item, screen) ->
            val before = fm.fragments.size
            home.drawer(item)
            assertEquals(screen, fm.fragments.getOrNull(before)?.javaClass?.simpleName)
        }
        // Picking items closes the drawer, and its slide is pumped until the drawer is hidden.
        Host.until { drawer.computeScroll(); !drawer.isDrawerVisible(START) }
        // No one is logged in here, so the Login item is offered.
        assertTrue(home.findViewById<NavigationView>(R.id.navView)!!.menu.findItem(R.id.navLogin).isVisible)
        home.drawer(R.id.navSatisfaction)
        home.drawer(R.id.navLogin)
        // Host.started is drained until it gives null, collecting every started activity by simple
        // class name.
        val started = generateSequence { Host.started() }.associateBy { it.component!!.className.substringAfterLast('.') }
        assertEquals(setOf("CustomerSatisfactionActivity", "PhoneNumberActivity"), started.keys)
        // The fromhome extra tells phone entry it was opened from Home.
        assertTrue(started["PhoneNumberActivity"]!!.getBooleanExtra("fromhome", false))
    }

    @Test
    fun doctorProfileShowsDetailsButAGuestMustLoginToBook() {
        val home = Host.home()
        home.drawer(R.id.navDoctorProfile)
        val view = home.screen("doctorprofile")!!
        Host.until { view.findViewById<View>(R.id.contentDocProfile)!!.isShown }
        assertTrue(Host.texts(view).containsAll(listOf("Dr. Asha Menon", "General Physician", "+91 484 400 1000",
            "Family physician with fifteen years of practice in general and preventive medicine.")))
        view.click(R.id.makeanappoinment)
        Host.settle(300)
        // Without a login, booking only shows Please Login, and no newappoinment screen is added.
        assertEquals("Please Login", Host.alert())
        assertNull(home.screen("newappoinment"))
    }
}
