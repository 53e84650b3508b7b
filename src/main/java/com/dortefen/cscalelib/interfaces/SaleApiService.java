/*
 * Retrofit service for auction queries: each POST sends a caller-built JSON RequestBody and emits
 * the parsed bean through an RxJava 1 Observable.
 */
package com.dortefen.cscalelib.interfaces;

import com.dortefen.cscalelib.model.SalePublishBean;
import com.dortefen.cscalelib.model.SaleQuerySessionIdDealBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface SaleApiService {
    /**
     * 拍卖接口 SaleQuerySessionIdDealBean
     */
    @POST("/auction/querySessionIdDeal")
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    Observable<SaleQuerySessionIdDealBean> querySessionIdDeal(@Body RequestBody body);

    /**
     * 通过拍卖ID 获取拍卖信息 SalePublishBean
     */
    @POST("/auction/queryPublishInfoDetail")
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    Observable<SalePublishBean> queryPublishInfoDetail(@Body RequestBody body);
}
