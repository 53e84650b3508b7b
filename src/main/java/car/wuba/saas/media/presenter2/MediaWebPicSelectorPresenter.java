/*
 * Shows a grid of pictures passed in from a web page jump and lets the user check some of them, up
 * to a limit. `init` must run first. It reads the picture bean and optional jump bean from the
 * intent, parses the images, limit and title out of the bean's jump parameters, and builds the
 * adapter with the selection listener. `bindRightClick` ties the header's right button to
 * `submitSelection`. That method refuses an empty selection, stores the adapter's list in the
 * bean, wraps it in a `NativeResponse` result and finishes the activity.
 */
package car.wuba.saas.media.presenter2;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.R;
import car.wuba.saas.media.upload.view.IMediaMessageView;
import car.wuba.saas.media.video.bean.MediaCarPicBean;
import car.wuba.saas.media.video.view.activity.MediaWebPicSelectorActivity;
import car.wuba.saas.media.video.view.activity.MediaWebPreviewerActivity;
import car.wuba.saas.media.video.view.adapter.MediaWebPicSelectorAdapter;
import car.wuba.saas.middleware.model.NativeResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediaWebPicSelectorPresenter extends BasePresenter<IMediaMessageView> {
    private MediaWebPicSelectorActivity activity;
    private String title;
    /**
     * Kept as the raw string from the jump parameters and parsed with `Integer.valueOf` at each
     * use, so it must be present and numeric before `init` builds the adapter.
     */
    private String maxSelectedNum;
    private List<MediaCarPicBean.Pic> pics;

    private PageJumpBean pageJumpBean;
    private NativeResponse<MediaCarPicBean> response;
    private MediaCarPicBean picBean;

    private MediaWebPicSelectorAdapter adapter;
    private PicAdapterObserver observer;
    private PicSelectListener selectListener;

    public MediaWebPicSelectorPresenter(MediaWebPicSelectorActivity activity) {
        this.activity = activity;
    }

    /**
     * Created on first use and reused, so the adapter always gets the same observer instance.
     */
    private PicAdapterObserver getObserver() {
        return observer == null ? (observer = new PicAdapterObserver()) : observer;
    }

    private PicSelectListener getSelectListener() {
        return selectListener == null ? (selectListener = new PicSelectListener()) : selectListener;
    }

    public void init(Intent intent) {
        Serializable extra = intent.getSerializableExtra(MediaWebPicSelectorActivity.EXTRA_PIC_BEAN);
        if (extra != null) {
            this.picBean = (MediaCarPicBean) extra;
            // Each key is read only when present; an absent key leaves its field null.
            if (picBean.getData().getJumpParameter().containsKey("images"))
                this.pics = JsonParser.parseToArray((String) picBean.getData().getJumpParameter().get("images"), MediaCarPicBean.Pic.class);
            if (picBean.getData().getJumpParameter().containsKey("maxSelectedNum"))
                this.maxSelectedNum = (String) picBean.getData().getJumpParameter().get("maxSelectedNum");
            if (picBean.getData().getJumpParameter().containsKey("title"))
                this.title = (String) picBean.getData().getJumpParameter().get("title");
        }

        // Kept only so `returnResult` can put it back, unchanged, into the result intent.
        extra = intent.getSerializableExtra("reqPageJumpBean");
        if (extra != null) {
            this.pageJumpBean = (PageJumpBean) extra;
        }

        getView().showTitle(title);
        activity.headerView.setRightText("确认");
        // The adapter is created here, so `submitSelection` and the listener depend on `init`
        // having run.
        adapter = new MediaWebPicSelectorAdapter(pics, Integer.valueOf(maxSelectedNum));
        adapter.registerAdapterDataObserver(getObserver());
        adapter.setListener(getSelectListener());
        getView().setAdapter(adapter);
    }

    public void bindRightClick() {
        activity.headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                submitSelection();
            }
        });
    }

    /**
     * Runs from the header's right button once `bindRightClick` has been called.
     */
    private void submitSelection() {
        int selectedNum = adapter.countSelected();
        // With nothing checked, an alert is shown and the activity stays open.
        if (selectedNum <= 0) {
            Crouton.makeText(activity, R.string.medialib_str_select_least_one_pic, Style.ALERT).show();
            return;
        }

        // Without a picture bean no result is set, but the activity still finishes below.
        if (picBean != null) {
            returnResult(adapter.getData());
        }

        activity.finish();
    }

    /**
     * Passes the adapter's full list, not a filtered one, so each picture's `isSelected` flag
     * tells the caller which were chosen. The bean goes out twice: as an object and as a fastjson
     * string. The result code is the activity's `REQUEST_CODE`.
     */
    public void returnResult(List<MediaCarPicBean.Pic> selectedPicList) {
        picBean.setReturnDataList(selectedPicList);
        Intent resultIntent = new Intent();
        response = new NativeResponse<>();
        response.setResObjData(picBean);
        response.setResData(JSON.toJSONString(picBean));
        resultIntent.putExtra("nativeResponse", response);
        resultIntent.putExtra("reqPageJumpBean", pageJumpBean);
        activity.setResult(MediaWebPicSelectorActivity.REQUEST_CODE, resultIntent);
    }

    /**
     * Every override only forwards to the superclass, so registering it adds no behaviour of its
     * own.
     */
    private class PicAdapterObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            super.onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
        }
    }

    private class PicSelectListener implements MediaWebPicSelectorAdapter.OnPicSelectListener {

        @Override
        public void onCheckChanged(CheckBox cb, MediaCarPicBean.Pic pic, boolean isChecked) {
            // single choice: only the tapped picture may stay selected
            if (Integer.valueOf(maxSelectedNum) == 1) {
                // Pictures are matched by image URL. Every other item has its flag cleared, and
                // only the tapped picture's flag follows `isChecked`. The adapter is refreshed
                // after each item in the loop.
                Iterator<MediaCarPicBean.Pic> iterator = adapter.getData().iterator();
                while (iterator.hasNext()) {
                    MediaCarPicBean.Pic item = iterator.next();
                    if (item.getImgUrl().equals(pic.getImgUrl())) {
                        if (isChecked) {
                            pic.setIsSelected(1);
                        } else {
                            pic.setIsSelected(0);
                        }
                    } else {
                        item.setIsSelected(0);
                    }
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            if (isChecked) {
                // `countSelected` is read before this picture's flag is set. With a limit of 3 and
                // two pictures selected, 3 < 3 is false, so the third is accepted. A fourth gives
                // 3 < 4, and the box is unchecked again.
                if (Integer.valueOf(maxSelectedNum) < adapter.countSelected() + 1) {
                    cb.setChecked(false);
                    Crouton.makeText(activity, "已达选择上限", Style.ALERT).show();
                } else {
                    pic.setIsSelected(1);
                }
            } else {
                pic.setIsSelected(0);
            }
        }

        @Override
        public void onPicClick(MediaCarPicBean.Pic pic, int position, List<MediaCarPicBean.Pic> pics) {
            // Opens the previewer on the full list at the tapped position, not just the selected
            // pictures.
            MediaWebPreviewerActivity.start(activity, (ArrayList) pics, position);
        }
    }
}
