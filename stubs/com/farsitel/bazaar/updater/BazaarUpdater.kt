/*
 * Stand-in for Cafe Bazaar's in-app update library (com.farsitel.bazaar.updater), which no registry
 * here serves: only the members the app calls. It answers as the library does when the Bazaar app is
 * not installed: every query reports BazaarIsNotInstalledException.
 */
package com.farsitel.bazaar.updater

import android.content.Context

object BazaarUpdater {
    @JvmStatic
    fun getLastUpdateState(context: Context, onResult: OnUpdateResult) {
        onResult.onResult(UpdateResult.Error(BazaarIsNotInstalledException()))
    }
}

object BazaarAutoUpdater {
    @JvmStatic
    fun getLastAutoUpdateState(context: Context, onResult: OnAutoUpdateResult) {
        onResult.onResult(AutoUpdateResult(AutoUpdateState.UNKNOWN, BazaarIsNotInstalledException()))
    }
}

fun interface OnUpdateResult {
    fun onResult(result: UpdateResult)
}

fun interface OnAutoUpdateResult {
    fun onResult(result: AutoUpdateResult)
}

sealed class UpdateResult {
    open fun isUpdateNeeded(): Boolean = false
    open fun isAlreadyUpdated(): Boolean = false
    open fun getTargetVersionCode(): Long = 0L
    open fun getError(): Throwable? = null

    class NeedUpdate(private val targetVersionCode: Long) : UpdateResult() {
        override fun isUpdateNeeded() = true
        override fun getTargetVersionCode() = targetVersionCode
    }

    object AlreadyUpdated : UpdateResult() {
        override fun isAlreadyUpdated() = true
    }

    class Error(private val throwable: Throwable) : UpdateResult() {
        override fun getError() = throwable
    }
}

enum class AutoUpdateState { ENABLED, DISABLED, UNKNOWN }

class AutoUpdateResult(val state: AutoUpdateState, val error: Throwable? = null)

class BazaarIsNotInstalledException : IllegalStateException("Bazaar is not installed")

class BazaarIsNotUpdate : IllegalStateException("Bazaar is not updated")
