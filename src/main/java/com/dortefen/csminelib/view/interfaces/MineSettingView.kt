/*
 * Declares what the settings presenter needs from its host screen: the activity, the function list
 * and the logout button.
 */
package com.dortefen.csminelib.view.interfaces

import android.app.Activity
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

interface MineSettingView {
    val ac: Activity
    val funcView: RecyclerView
    val logoutView: TextView
}
