/*
 * Screen for choosing local photos and videos from a three-column grid, driven by a
 * LocalSelectorPresenter. startSelector passes the picture and video limits, the take-photo flag,
 * a description and any already selected items; the presenter reads them in init and supplies the
 * adapter and the selected count. Results of activities it launches and permission results are
 * passed straight to the presenter. When the screen is destroyed the shared LocalMediaDataHolder
 * instance is cleared.
 */
package car.wuba.saas.media.video.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.media.R;
import car.wuba.saas.media.presenter2.LocalSelectorPresenter;
import car.wuba.saas.media.upload.view.IMediaListView;
import car.wuba.saas.media.video.bean.LocalMediaDataHolder;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.common.MediaExtraKeys;

import com.dortefen.bangbang.uicomponents.IMHeadBar;

import java.util.ArrayList;

public class MediaLocalSelectorActivity extends BaseActivity<LocalSelectorPresenter, IMediaListView> implements IMediaListView {
    public IMHeadBar headBar;
    private TextView selectedNumberView;
    private TextView nextStepView;
    public TextView descView;
    private RecyclerView recyclerView;
    public static String VIDEO_RESULT_KEY ="video_on_Result_key";
    private void initView() {
        headBar = (IMHeadBar) findViewById(R.id.headbar);
        headBar.enableDefaultBackEvent(this);
        selectedNumberView = (TextView) findViewById(R.id.tv_selected_number);
        nextStepView = (TextView) findViewById(R.id.tv_next_step);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // The grid is three columns wide.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        descView= (TextView) findViewById(R.id.desc);
    }

    /**
     * Launches for a result; isNeedTakingPic is an int flag and selectedPicData goes in as a
     * parcelable list under KEY_SELECTED_PIC_DATA.
     */
    public static void startSelector(Activity activity, int maxPicNum, int maxVideoNum, int isNeedTakingPic, String selectDesc,
                                     ArrayList<UploadMediaBean> selectedPicData, int requestCode) {
        Intent intent = new Intent(activity, MediaLocalSelectorActivity.class);
        intent.putExtra(MediaExtraKeys.KEY_MAX_PIC_NUM, maxPicNum);
        intent.putExtra(MediaExtraKeys.KEY_MAX_VIDEO_NUM,maxVideoNum);
        intent.putExtra(MediaExtraKeys.KEY_NEED_TAKING_PIC,isNeedTakingPic);
        intent.putExtra(MediaExtraKeys.KEY_SELECT_DESC,selectDesc);
        intent.putParcelableArrayListExtra(MediaExtraKeys.KEY_SELECTED_PIC_DATA, selectedPicData);
        activity.startActivityForResult(intent, requestCode);
    }

    private void setListener() {
        // Only the next-step button is wired here; item clicks are left to the adapter the
        // presenter supplies.
        nextStepView.setOnClickListener(mPresenter.getClickListener());
    }

    @Override
    public LocalSelectorPresenter createPresenter() {
        return new LocalSelectorPresenter(this);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Count 0 or below hides the badge and greys out and disables next step; e.g. 3 shows "3",
     * uses the highlight colour and enables it. Nothing changes if views are not bound yet.
     */
    @Override
    public void setSelectedCount(int count) {
        if (selectedNumberView != null) {
            if (count <= 0) {
                selectedNumberView.setVisibility(View.GONE);
                nextStepView.setTextColor(Color.parseColor("#AAAAAA"));
                nextStepView.setClickable(false);
            } else {
                selectedNumberView.setText(String.valueOf(count));
                selectedNumberView.setVisibility(View.VISIBLE);
                nextStepView.setTextColor(Color.parseColor("#FF552E"));
                nextStepView.setClickable(true);
            }
        }
    }

    /**
     * Request codes 454 to 456, distinct from each other, so the presenter can tell results apart
     * in onActivityResult.
     */
    public interface SelectorRequestCodes {
        int REQUEST_TAKE_PHOTO = 454;
        int REQUEST_PREVIEW = 455;
        int REQUEST_CODE_456 = 456;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code; the presenter filters them.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medialib_activity_local_selector);
        initView();
        setListener();
        mPresenter.init(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared holder instance after super.onDestroy when this screen ends.
        LocalMediaDataHolder.getInstance().clearData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the presenter after the framework's own handling.
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
