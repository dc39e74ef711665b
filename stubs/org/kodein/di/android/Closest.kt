/*
 * Stand-in for Kodein's Android module (6.x API): kodein() as used in
 * `override val kodein by kodein()`, giving the Kodein of the Application, which is KodeinAware.
 */
package org.kodein.di.android

import android.content.Context
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware

/**
 * Skips Kodein's closest-context search; reads the Application only.
 */
fun Context.kodein(): Lazy<Kodein> = lazy { (applicationContext as KodeinAware).kodein }
