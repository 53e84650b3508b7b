package car.wuba.saas.clue.interfaces;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View of the push-condition list; the flag tells buy (1) from sell (2) conditions.
 */
public interface SetPushConditionView {

    int getClueFlag();

    Context getViewContext();

    void onNetError(String errMsg);

    void onOptFail(String errMsg);

    void onOptSuccess(String msg);

    void onShowLoading(boolean isShow, String message);

    void showDatas(RecyclerView.Adapter adapter);
}
