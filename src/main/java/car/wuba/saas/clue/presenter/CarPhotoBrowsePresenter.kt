/*
 * Sets up a swipeable photo viewer and keeps its page title in step. Setup takes the start index
 * and photo list from a saved bundle when there is one, and from the view otherwise. It shows the
 * title and hands the view a PhotoViewPagerAdapter, with this presenter as item listener, plus a
 * PageChangeListener. onSaveInstanceState stores the current index and list so the next setup
 * restores them.
 */
package car.wuba.saas.clue.presenter

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.clue.interfaces.CarPhotoBrowse
import car.wuba.saas.ui.photoview.LocalImageBean
import car.wuba.saas.ui.photoview.PhotoViewPagerAdapter

/**
 * ViewPresenter
 */
class CarPhotoBrowsePresenter : BasePresenter<CarPhotoBrowse.CarPhotoBrowseView>(),
    CarPhotoBrowse.IPresenter, PhotoViewPagerAdapter.ItemOptionListener {


    /**
     * Bundle keys shared by onSaveInstanceState and the restore helpers; both sides must use the
     * same key.
     */
    companion object {
        private val INDEX_BUNDLE = "index_bundle"

        private val DATA_BUNDLE = "data_bundle"
    }

    override fun getPhotoBrowseData(savedInstanceState: Bundle?) {
        val index = getIndex(savedInstanceState)
        val data = getPhotoData(savedInstanceState)
        // The title is one-based: index 2 of five photos shows "3/5".
        updateTitle(index + 1, data)
        updatePager(index, data)
    }

    /**
     * Tapping any photo closes the screen.
     */
    override fun onItemClick(v: View?) {
        getView().exitView()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        outState!!.putInt(INDEX_BUNDLE, getView().getCurrentIndex())
        outState.putStringArrayList(DATA_BUNDLE, getView().getPhotoData())
    }

    private fun updatePager(index: Int, data: List<String>) {
        val iView = getView()
        val imageBeanList = mutableListOf<LocalImageBean>()
        data.forEach {
            imageBeanList.add(LocalImageBean(it))
        }
        val photoViewPagerAdapter = PhotoViewPagerAdapter(imageBeanList)
        photoViewPagerAdapter.setListener(this@CarPhotoBrowsePresenter)
        iView.updateBrowseAdapter(photoViewPagerAdapter, index, PageChangeListener())
    }

    private fun updateTitle(index: Int, data: List<String>) {
        val cout = data.size
        getView().updateTitle("$index/$cout")
    }

    private fun getIndex(bundle: Bundle?): Int {
        // With a bundle the saved index wins, and a missing key reads as 0; the intent index is
        // used only when there is no bundle.
        return bundle?.let {
            return it.getInt(INDEX_BUNDLE)
        } ?: getView().getIntentIndex()
    }

    private fun getPhotoData(bundle: Bundle?): ArrayList<String> {
        // If the bundle has no list under DATA_BUNDLE, let yields null and the view's list is used
        // instead.
        return bundle?.let {
            it.getStringArrayList(DATA_BUNDLE)
        } ?: getView().getPhotoData()
    }

    inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

        }

        /**
         * position is zero-based, so the title shows position + 1 over the size of the view's
         * current photo list.
         */
        override fun onPageSelected(position: Int) {
            updateTitle(position + 1, getView().getPhotoData())
        }
    }
}
