/*
 * Handles a tap on a media tile's delete control by asking the user to confirm. It builds a
 * GeneralDialog whose message depends on whether the bean's type is "1" or not. It hands itself to
 * both button listeners, which read its holder and bean fields. It sends an extra analytics event
 * only for type "1" beans. Nothing is removed until the user presses the positive button.
 */
package car.wuba.saas.media.video.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.media.MediaEvent;
import car.wuba.saas.media.R;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * The two fields are package-visible so that ConfirmDeleteListener can reach the row's adapter and
 * the bean to delete.
 */
class DeleteClickListener implements View.OnClickListener {
    final MediaManagerAdapter.RealDataViewHolder holder;
    final UploadMediaBean bean;

    DeleteClickListener(MediaManagerAdapter.RealDataViewHolder holder, UploadMediaBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(final View v) {
        WmdaAgent.onViewClick(v);
        // The analytics event is sent before the dialog opens, so it is counted on every tap, even
        // if the user later cancels.
        if ("1".equals(bean.getType())) {
            AnalyticsAgent.getInstance().onEvent(v.getContext(), "cst_zhencheshipin",
                    MediaEvent.MediaEventSCZJY.INSTANCE.getMEDIA_PSWC());
        }
        final Context context = v.getContext();
        GeneralDialog dialog = new GeneralDialog(context);
        dialog.setTitle(context.getString(R.string.medialib_dialog_alert));
        // Type "1" selects the video-delete message, and any other type selects the picture-delete
        // message.
        dialog.setContent(new SpannableString(context.getString(
                "1".equals(bean.getType()) ?
                        R.string.medialib_dialog_video_del :
                        R.string.medialib_dialog_pic_del)));
        dialog.setNegativeButton(context.getString(R.string.medialib_dialog_cancel),
                new CancelDialogListener(this));//取消
        dialog.setPositiveButton(context.getString(R.string.medialib_dialog_del),
                new ConfirmDeleteListener(this));//确定
        dialog.setPositiveButtonTextColor(Color.parseColor("#FF552E"));
        dialog.show();
    }
}
