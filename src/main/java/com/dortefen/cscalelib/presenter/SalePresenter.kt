/*
 * Presenter bound to SaleView, adding nothing beyond BasePresenter.
 */
package com.dortefen.cscalelib.presenter

import car.wuba.saas.baseRes.BasePresenter

import com.dortefen.cscalelib.viewinterface.SaleView

class SalePresenter : BasePresenter<SaleView>() {
}
