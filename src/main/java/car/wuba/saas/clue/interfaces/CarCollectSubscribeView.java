package car.wuba.saas.clue.interfaces;

import android.app.Activity;

import car.wuba.saas.clue.bean.CarClueInfoVo;
import car.wuba.saas.clue.bean.CarCollectSubscribeBean;

import java.util.List;

/**
 * View of the subscribed-leads list: the counts, the first page or a further page, and errors.
 */
public interface CarCollectSubscribeView {

    void updateClueNumber(CarClueInfoVo carClueInfoVo);

    void showLoadDataError();

    void showLoadDataError(String message);

    void updateData(List<CarCollectSubscribeBean.CarCollectClueBean> carCollectClueBeanList);

    void appendData(List<CarCollectSubscribeBean.CarCollectClueBean> carCollectClueBeanList);

    Activity getActivity();
}
