/*
 * Sets up the app-wide dependency graph with Kodein, binding the network layer, database,
 * repositories and view-model factories so screens can retrieve them by type. Each `instance()`
 * call is resolved from the graph by the constructor parameter's type, so bindings depend on one
 * another without a fixed order in this block.
 */
package com.solbefen.`in`

import android.app.Activity
import android.app.Application
import com.solbefen.`in`.data.db.AppDatabase
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.data.repository.HomeRepository
import com.solbefen.`in`.data.repository.OtpRepository
import com.solbefen.`in`.data.repository.PhoneNumberRepository
import com.solbefen.`in`.ui.home.HomeViewModelFactory
import com.solbefen.`in`.ui.otpEntry.OtpViewModelFactory
import com.solbefen.`in`.ui.phoneNumberEntry.PhoneNumberViewModelFactory
import com.obmelix.kotlinmvvm.data.network.Api
import com.obmelix.kotlinmvvm.data.network.NetworkConnectionInterceptor
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton
import org.kodein.di.android.x.androidXModule

class AppClass: Application(), KodeinAware {

    /**
     * Nullable reference to an Activity, held app-wide because it sits on the Application object;
     * it starts as null.
     */
    var videoCallActivity:Activity?=null

    /**
     * `Kodein.lazy` builds the graph on the first access to `kodein`, not when the Application is
     * created.
     */
    override val kodein=Kodein.lazy {

        // androidXModule provides the application Context and other Android bindings
        import(androidXModule(this@AppClass))

        // A singleton is created on its first retrieval, and that same object is returned every
        // time after.
        bind<NetworkConnectionInterceptor>() with singleton { NetworkConnectionInterceptor(instance()) }
        bind<Api>() with singleton { Api(instance()) }
        bind<AppDatabase>() with singleton { AppDatabase(instance()) }
        bind<ApiRepo>() with singleton { ApiRepo(instance()) }
        bind<PhoneNumberRepository>() with singleton { PhoneNumberRepository(instance()) }
        // A provider builds a new factory on each retrieval, but any singleton it receives through
        // `instance()` is still the shared one.
        bind<PhoneNumberViewModelFactory>() with provider { PhoneNumberViewModelFactory(instance()) }
        bind<OtpRepository>() with singleton { OtpRepository(instance()) }
        bind<OtpViewModelFactory>() with provider { OtpViewModelFactory(instance()) }
        bind<HomeRepository>() with singleton { HomeRepository(instance()) }
        bind<HomeViewModelFactory>() with provider { HomeViewModelFactory(instance()) }

    }





}
