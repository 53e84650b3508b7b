/*
 * Contract for presenters that expose their view, which may be null.
 */
package com.dortefen.csbaselib.interfaces;

import androidx.annotation.Nullable;

public interface IAppBasePresenter<T extends IAppBaseView> {

    /**
     * 调用可能为空，谨慎使用
     */
    @Nullable
    T getView();
}
