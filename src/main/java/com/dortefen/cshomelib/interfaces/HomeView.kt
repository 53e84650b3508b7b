/*
 * Gives access to a home screen's root view, its HomeFragment, an optional activity context and an
 * optional HomeViewModel.
 */
package com.dortefen.cshomelib.interfaces

import android.app.Activity
import android.view.View
import com.dortefen.cshomelib.model.HomeViewModel
import com.dortefen.cshomelib.view.HomeFragment

/**
 * HomeFragment的上层接口
 */
public interface HomeView {
    val rootView: View

    val fragment: HomeFragment

    val homeContext: Activity?

    val viewModel: HomeViewModel?
}
