package com.dortefen.csmainlib.view.interfaces

import android.app.Activity

/**
 * Contract for a screen that exposes its hosting Activity.
 */
interface SplashView{
    fun getContext(): Activity
}
