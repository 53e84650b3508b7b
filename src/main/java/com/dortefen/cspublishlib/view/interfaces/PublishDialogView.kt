/*
 * Defines the view contract a publish dialog implements, so a presenter can reach its fragment and
 * push check and retry counts and statuses.
 */
package com.dortefen.cspublishlib.view.interfaces

import androidx.fragment.app.Fragment

interface PublishDialogView {
    fun getFragment(): Fragment
    fun updatePublishCheckCount(count: Int)
    fun updatePublishRetryCount(count: Int)
    fun updatePublishNewStatus(status: Int)
    fun updatePublishRetryStatus(status: Int)

}
