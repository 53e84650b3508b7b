package car.wuba.saas.clue.interfaces;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View of the push-phone list; the flag tells buy (1) from sell (2) phones.
 */
public interface SetPhoneView {

    Context getActivityContext();

    Context getViewContext();

    int getClueFlag();

    void onNetError(String errMsg);

    void onOptFail(String errMsg);

    void onOptSuccess(String msg);

    void onShowLoading(boolean isShow, String message);

    void showDatas(RecyclerView.Adapter adapter);
}
