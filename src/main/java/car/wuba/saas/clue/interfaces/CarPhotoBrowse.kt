/*
 * Defines the contract for a photo browsing screen: the view supplies the photo list, start and
 * current positions and a context, and accepts a title, a pager adapter with its page listener,
 * and an exit request.
 */
package car.wuba.saas.clue.interfaces

import android.content.Context
import android.os.Bundle
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class CarPhotoBrowse {

    interface CarPhotoBrowseView {

        /**
         * 获取图片相关数据
         */
        fun getPhotoData(): ArrayList<String>

        /**
         * 获取所在位置
         */
        fun getIntentIndex(): Int

        /**
         * 获取当前位置
         */
        fun getCurrentIndex(): Int

        /**
         * 更新标题
         */
        fun updateTitle(title: String)

        /**
         * 更新适配器
         */
        fun updateBrowseAdapter(adapter: PagerAdapter, currenIndex: Int, listener: ViewPager.OnPageChangeListener)

        /**
         * 退出当前界面
         */
        fun exitView()

        /**
         * getContext
         */
        fun getContext(): Context

    }

    /**
     * getPhotoBrowseData gets the saved bundle, which is null on first start; onSaveInstanceState
     * writes the bundle that a later setup call reads back.
     */
    interface IPresenter {

        /**
         * 初始化View
         */
        fun getPhotoBrowseData(savedInstanceState: Bundle?)

        /**
         * 保存数据
         */
        fun onSaveInstanceState(outState: Bundle?)

    }
}
