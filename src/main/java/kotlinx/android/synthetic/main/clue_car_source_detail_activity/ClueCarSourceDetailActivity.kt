/*
 * Gives Activity extension properties, one for each view of the car source detail layout. Each
 * property looks its view up by id with findViewById on every read, and nothing is cached. The
 * return value reaches a non-null Kotlin type, so reading a property before the layout is set, or
 * on an activity without that id, throws instead of returning null. The view's class comes from
 * the declared property type.
 */
package kotlinx.android.synthetic.main.clue_car_source_detail_activity

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.clue.R
import car.wuba.saas.ui.headerview.HeaderView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import net.lucode.hackware.magicindicator.MagicIndicator

// The views of clue_car_source_detail_activity that CarSourceDetailActivity reads through the Kotlin
// Android Extensions import (the plugin is gone): looked up by id in the activity.

val Activity.cl_car_source_detail: CoordinatorLayout
    get() = findViewById(R.id.cl_car_source_detail)

val Activity.abl_car_source_detail: AppBarLayout
    get() = findViewById(R.id.abl_car_source_detail)

val Activity.ctl_car_source_detail: CollapsingToolbarLayout
    get() = findViewById(R.id.ctl_car_source_detail)

val Activity.hv_car_source_detail: HeaderView
    get() = findViewById(R.id.hv_car_source_detail)

/**
 * Two separate MagicIndicator ids exist. Because both properties share a type, reading the wrong
 * one returns the other indicator rather than failing.
 */
val Activity.mi_detail_header: MagicIndicator
    get() = findViewById(R.id.mi_detail_header)

val Activity.mi_car_source_detail: MagicIndicator
    get() = findViewById(R.id.mi_car_source_detail)

/**
 * The same applies to the two RecyclerViews: the header list and the main list are separate views.
 */
val Activity.rv_car_source_detail_header: RecyclerView
    get() = findViewById(R.id.rv_car_source_detail_header)

val Activity.rv_car_source_detail_list: RecyclerView
    get() = findViewById(R.id.rv_car_source_detail_list)

/**
 * ll_collection is the container and iv_collection is the icon view inside the same layout; each
 * has its own id.
 */
val Activity.ll_collection: LinearLayout
    get() = findViewById(R.id.ll_collection)

val Activity.ll_bid: LinearLayout
    get() = findViewById(R.id.ll_bid)

val Activity.iv_collection: ImageView
    get() = findViewById(R.id.iv_collection)

val Activity.tv_call_owner: TextView
    get() = findViewById(R.id.tv_call_owner)

val Activity.tv_jump_platform: TextView
    get() = findViewById(R.id.tv_jump_platform)

val Activity.tv_jump_im: TextView
    get() = findViewById(R.id.tv_jump_im)
