/*
 * Full-screen photo viewer that pages through a list of image strings in a ViewPager.
 * startPhotoBrowseActivity puts a start index and the photo list into the Intent.
 * CarPhotoBrowsePresenter reads them back through getIntentIndex and getPhotoData. It then returns
 * a pager adapter, a start page and a page listener through updateBrowseAdapter. The presenter
 * also gets the saved-state Bundle on creation and in onSaveInstanceState, and can read the
 * visible page through getCurrentIndex.
 */
package car.wuba.saas.clue.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.clue.R
import car.wuba.saas.clue.interfaces.CarPhotoBrowse
import car.wuba.saas.clue.presenter.CarPhotoBrowsePresenter

import com.dortefen.wmda.autobury.WmdaAgent

class CarPhotoBrowseActivity :
    BaseActivity<CarPhotoBrowsePresenter, CarPhotoBrowse.CarPhotoBrowseView>(), CarPhotoBrowse.CarPhotoBrowseView {

    override fun updateTitle(titles: String) {
        findViewById<TextView>(R.id.titleText).text = titles
    }

    override fun exitView() {
        finish()
    }

    override fun getIntentIndex(): Int {
        return intent.getIntExtra(KEY_INDEX, DEFAULT_INDEX)
    }

    override fun getContext(): Context {
        return this
    }

    override fun getPhotoData(): ArrayList<String> {
        // A missing extra, including a null list passed to startPhotoBrowseActivity, gives an
        // empty list, so the presenter never receives null.
        return intent.getStringArrayListExtra(KEY_PHOTOS) ?: ArrayList()
    }

    private fun initViews(bundle: Bundle?) {
        // This runs after setContentView in onCreate because updateBrowseAdapter looks up
        // pagerBrowser. The bundle is null on a first launch and holds the presenter's saved state
        // after recreation.
        mPresenter.getPhotoBrowseData(bundle)
        findViewById<ImageView>(R.id.backImage).setOnClickListener {
            WmdaAgent.onViewClick(it)
            finish()
        }
    }

    override fun getCurrentIndex(): Int {
        return findViewById<ViewPager>(R.id.pagerBrowser).currentItem
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mPresenter.onSaveInstanceState(outState)
    }

    override fun updateBrowseAdapter(
            adapter: PagerAdapter,
            currentIndex: Int,
            listener: ViewPager.OnPageChangeListener
    ) {
        findViewById<ViewPager>(R.id.pagerBrowser).adapter = adapter
        // Each call adds one more listener, so calling updateBrowseAdapter twice registers the
        // listener twice.
        findViewById<ViewPager>(R.id.pagerBrowser).addOnPageChangeListener(listener)
        // The index is set after the adapter so that it refers to the new adapter's pages.
        findViewById<ViewPager>(R.id.pagerBrowser).currentItem = currentIndex
    }

    override fun createPresenter(): CarPhotoBrowsePresenter {
        return CarPhotoBrowsePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setBackgroundDrawableResource(R.color.black)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.clue_photo_browser_layout)
        initViews(savedInstanceState)
    }

    companion object {
        private const val KEY_INDEX = "key_index"
        private const val KEY_PHOTOS = "key_photos"
        private const val DEFAULT_INDEX = 0
        fun startPhotoBrowseActivity(ctx: Context, index: Int, photos: ArrayList<String>?) {
            val intent = Intent(ctx, CarPhotoBrowseActivity::class.java)
            intent.putExtra(KEY_INDEX, index)
            intent.putStringArrayListExtra(KEY_PHOTOS, photos)
            ctx.startActivity(intent)
        }
    }
}
