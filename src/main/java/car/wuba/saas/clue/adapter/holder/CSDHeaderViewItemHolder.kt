/*
 * Binds one header item of the car-source detail, which is a plain image unless it sits at
 * position 0 and has a video URL. In the video case it takes an activity-scoped VideoViewModel,
 * hands it the play button and progress view, and forwards window attach and detach to it. Tapping
 * play on a non-WiFi network asks for confirmation before calling playVideo, and a positive answer
 * stops the question for all holders. The volume button swaps its icon and flips the model's
 * isSilence flag.
 */
package car.wuba.saas.clue.adapter.holder

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import car.wuba.saas.clue.R
import car.wuba.saas.clue.bean.HeaderItemModel
import car.wuba.saas.image.GlideDisplayer
import car.wuba.saas.image.GlideLoader
import car.wuba.saas.tools.NetworkDetection
import car.wuba.saas.tools.StringUtils.isEmpty
import car.wuba.saas.ui.dialogs.AlertBaseDialog
import car.wuba.saas.ui.dialogs.parts.GeneralDialog

class CSDHeaderViewItemHolder(val context: Context, parent: ViewGroup) : CSDViewHolder<HeaderItemModel>(LayoutInflater.from(context).inflate(R.layout.clue_car_source_detail_header_item, parent, false)) {
    /**
     * Holds the model from the last video bind. Attach and detach use it only while isVideo is
     * true, so a model left over from an earlier bind is ignored after a non-video bind.
     */
    private var videoViewModel: VideoViewModel? = null
    var isVideo: Boolean = false

    /**
     * Placeholder and error image are both default_picture, with center crop.
     */
    fun getDefaultDisplayer(): GlideDisplayer? {
        return GlideDisplayer.Builder()
                .setErrorRes(R.drawable.default_picture)
                .setScaleType(GlideDisplayer.ScaleType.CENTER_CROP)
                .setPlaceHolder(R.drawable.default_picture).build()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isVideo) {
            videoViewModel?.onViewShown(context)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isVideo) {
            videoViewModel?.onViewHidden()
        }
    }

    override fun onCreated(data: HeaderItemModel?, position: Int) {
        super.onCreated(data, position)

        if (data == null) {
            return
        }
        // Only position 0 can be a video; any other position, or an empty videoUrl, takes the
        // image path.
        isVideo = position == 0 && !isEmpty(data.videoUrl)

        val iVVideoPlayBtn = itemView.findViewById<View>(R.id.iv_video_play_btn)
        val ivVideoVolume = itemView.findViewById<ImageView>(R.id.iv_video_volume)
        if (!isVideo) {
            // INVISIBLE hides the video controls while keeping their space in the layout.
            iVVideoPlayBtn?.visibility = View.INVISIBLE
            ivVideoVolume.visibility = View.INVISIBLE
            GlideLoader.getInstance().buildDisplayer(getDefaultDisplayer()).displayImage(itemView.findViewById<ImageView>(R.id.iv_pic), data.url)
        } else {
            val pbVideo = itemView.findViewById<View>(R.id.pb_video)
            pbVideo.visibility = View.VISIBLE
            // Scoped to the activity, so all video holders in it share one model; context must be
            // a FragmentActivity or this cast throws ClassCastException.
            val model = ViewModelProviders.of(context as FragmentActivity).get(VideoViewModel::class.java)
            (context as FragmentActivity).lifecycle.addObserver(model)
            model.playBtn = iVVideoPlayBtn
            model.pbVideo = pbVideo
            iVVideoPlayBtn.setOnClickListener {
                val isWifiConnected = NetworkDetection.getIsWifiConnected(context)
                // shownDialog lives in the companion, so once the user chooses to continue on
                // mobile data no holder asks again for the life of the process. Choosing pause
                // leaves it false, and the next tap asks again.
                if (!isWifiConnected && !shownDialog) {
                    val dialog = GeneralDialog(context)
                    dialog.setContent(SpannableString("当前为非WiFi环境，是否使用流量观看视频"))
                    dialog.setNegativeButton("暂停播放", object : AlertBaseDialog.OnDialogClickListener {
                        override fun onDialogClick(dialog: Dialog, which: View?) {
                            dialog.dismiss()
                        }
                    })
                    dialog.setPositiveButtonTextColor(Color.parseColor("#FF552E"))
                    dialog.setPositiveButton("继续播放", object : AlertBaseDialog.OnDialogClickListener {
                        override fun onDialogClick(dialog: Dialog, which: View?) {
                            dialog.dismiss()
                            shownDialog = true
                            // 继续播放
                            model.playVideo(context)
                        }
                    })
                    dialog.show()
                } else {
                    model.playVideo(context)
                }
            }
            ivVideoVolume.setOnClickListener {
                // The icon is picked from the state before the flip: when silent, the open-volume
                // icon is shown and isSilence then becomes false.
                if (model.isSilence) {
                    // 当前静音，点击后将开启声音
                    ivVideoVolume.setImageResource(R.drawable.clue_video_volume_open)
                } else {
                    ivVideoVolume.setImageResource(R.drawable.clue_video_volume_close)
                }
                model.isSilence = !model.isSilence
            }
            videoViewModel = model
        }

    }

    companion object {
        /**
         * Shared by every instance of the holder; only the dialog's continue button sets it.
         */
        var shownDialog = false
    }
}
