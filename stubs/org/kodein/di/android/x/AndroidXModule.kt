/*
 * Stand-in for Kodein's AndroidX module (6.x API): androidXModule(app) binds the application
 * Context, which AppClass's bindings resolve with instance().
 */
package org.kodein.di.android.x

import android.app.Application
import android.content.Context
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance

/**
 * Binds only Context, unlike Kodein's fuller module.
 */
fun androidXModule(app: Application) = Kodein.Module("androidXModule") {
    bind<Context>() with instance(app)
}
