/*
 * Opens UISimpleActivity on a chosen page by putting the page's value and an argument bundle into
 * the intent as extras. UISimpleActivity reads them back under its own keys.
 */
package car.wuba.saas.clue.shouche.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class UIHelper {
    companion object Factory {
        fun gotoSimplePage(
            context: Activity,
            page: UISimplePage,
            args: Bundle?
        ) {
            val intent = Intent(context, UISimpleActivity::class.java)
            intent.putExtra(UISimpleActivity.BUNDLE_KEY_PAGE, page.value)
            intent.putExtra(UISimpleActivity.BUNDLE_KEY_ARGS, args)
            context.startActivity(intent)
        }

        /**
         * Builds the same intent as gotoSimplePage, but the result comes back to the calling
         * activity's onActivityResult under requestCode. Here args is not nullable.
         */
        fun gotoSimplePageForResult(
            context: Activity,
            requestCode: Int,
            page: UISimplePage,
            args: Bundle
        ) {
            val intent = Intent(context, UISimpleActivity::class.java)
            intent.putExtra(UISimpleActivity.BUNDLE_KEY_PAGE, page.value)
            intent.putExtra(UISimpleActivity.BUNDLE_KEY_ARGS, args)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
