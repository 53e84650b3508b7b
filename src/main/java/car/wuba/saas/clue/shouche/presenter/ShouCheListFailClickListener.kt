/*
 * Click listener that only reports the clicked view to WmdaAgent and does nothing else.
 */
package car.wuba.saas.clue.shouche.presenter

import android.view.View

import com.dortefen.wmda.autobury.WmdaAgent

object ShouCheListFailClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        WmdaAgent.onViewClick(v)
    }

}
