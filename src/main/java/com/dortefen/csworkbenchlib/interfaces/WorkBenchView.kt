/*
 * Contract exposing a WorkBenchViewModel and a WorkBenchFragment to whatever code holds an
 * implementation.
 */
package com.dortefen.csworkbenchlib.interfaces

import com.dortefen.csworkbenchlib.model.WorkBenchViewModel
import com.dortefen.csworkbenchlib.view.WorkBenchFragment

interface WorkBenchView {

    val viewModel: WorkBenchViewModel

    val workBenchFragment: WorkBenchFragment
}
