/*
 * Loads, deletes and refreshes the user's quick-trade posts, and fetches share info and the
 * remaining publish count. Each outcome goes to callback as a ProxyEntity whose action string
 * tells the receiver which request finished and whether it worked. The post list is paged
 * separately for JIQIU_TYPE and for every other type. refreshDateList resets that type's counter
 * to 1, loadMoreDateList raises it by one, and loadSelectorData reads the counter for mCurrentType
 * when it builds the request. A failed page load goes through failAction, which lowers the counter
 * again, and checkAction picks the first-page or load-more action from the type and page the
 * request was sent with.
 */
package car.wuba.saas.clue.common.proxy;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.bean.CarQuickBusinessItemVO;
import car.wuba.saas.clue.bean.ResultVo;
import car.wuba.saas.clue.bean.ShareResultInfo;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.share.model.ShareInfo;
import car.wuba.saas.tools.Logger;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 快献即售bll
 */
public class CarManagerQuickBusinesslistProxy extends BaseProxy {
  /**
   * Type used by the latest refresh or load-more; checkPageIndex and loadSelectorData read it to
   * choose the page counter and the type parameter.
   */
  private int mCurrentType;
  public static final String ACTION_GET_SHARE_INFO = "ACTION_GET_SHARE_INFO";
  public static final String REFRESH_RESULT = "REFRESH_RESULT";
  public static final String REFRESH_FAIL = "REFRESH_FAIL";
  public static final String DELETE_RESULT = "DELETE_RESULT";
  public static final String DELETE_FAIL = "DELETE_FAIL";
  public static final String GET_QUICK_PUY_DATA_RESULT = "GET_QUICK_PUY_DATA_RESULT";
  public static final String GET_QUICK_PUY_DATA_FAIL = "GET_QUICK_PUY_DATA_FAIL";
  public static final String GET_QUICK_SELL_DATA_RESULT = "GET_QUICK_SELL_DATA_RESULT";

  public static final String GET_PUBLISH_LEFT_COUNT_RESULT = "GET_PUBLISH_LEFT_COUNT_RESULT";
  public static final String GET_PUBLISH_LEFT_COUNT_FAIL = "GET_PUBLISH_LEFT_COUNT_FAIL";

  public static final String GET_QUICK_SELL_DATA_FAIL = "GET_QUICK_SELL_DATA_FAIL";

  public static final String GET_MORE_QUICK_PUY_DATA_RESULT = "GET_MORE_QUICK_PUY_DATA_RESULT";
  public static final String GET_MORE_QUICK_PUY_DATA_FAIL = "GET_MORE_QUICK_PUY_DATA_FAIL";

  public static final String GET_MORE_QUICK_SELL_DATA_RESULT = "GET_MORE_QUICK_SELL_DATA_RESULT";
  public static final String GET_MORE_QUICK_SELL_DATA_FAIL = "GET_MORE_QUICK_SELL_DATA_FAIL";

  /**
   * Sent as the size parameter of every list request.
   */
  public static final int pageSize = 35;
  public static final int JIQIU_TYPE = 678460;
  /**
   * One-based page counters, one per list type, so switching types keeps the other type's
   * position.
   */
  private int mPuyPageIndex = 1;
  private int mSellPageIndex = 1;

  public CarManagerQuickBusinesslistProxy(Handler handler, Context context) {
    super(handler, context);
  }

  /**
   * Deletes one post. On success the data is the index passed in, so the receiver can drop that
   * row without reloading. A nonzero respCode, a network error or an exception while reading the
   * response all give DELETE_FAIL with no data.
   */
  public void deleteQuickBusinessPost(final int index, String infoid) {
    String url = ConfigUrl.CAR_COLLECT_JQJS_DEL + "?uid=" + user.getUid() + "&infoid=" + infoid;
    final ProxyEntity entity = new ProxyEntity();
    CarHttpClient.getInstance().get(url, new HashMap<String, String>(), new JsonCallback<ResultVo>() {
      @Override
      public void onError(int errCode, Exception e) {
        entity.setAction(DELETE_FAIL);
        callback(entity);
      }

      @Override
      public void onResponse(ResultVo response) {
        try {
          if (response.getRespCode() == 0) {
            entity.setData(index);
            entity.setAction(DELETE_RESULT);
          } else {
            entity.setAction(DELETE_FAIL);
          }
        } catch (Exception e) {
          e.printStackTrace();
          entity.setAction(DELETE_FAIL);
        }
        callback(entity);
      }
    });
  }

  public void getShareInfo(String infoId) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("from", "bangbang");
    params.put("infoId", infoId);
    params.put("callback", "");
    // The entity is filled with the failure values first (error code 800000 and a fixed message),
    // so onFail only has to send it; onSuccess overwrites the code with 0 and the data with the
    // ShareInfo.
    final ProxyEntity entity = new ProxyEntity();
    entity.setErrorCode(800000);
    entity.setAction(ACTION_GET_SHARE_INFO);
    entity.setData("网络有问题，请稍后重试");
    // Results are observed on the Android main thread, so callback runs there for both outcomes.
    RxHttpClient.getInstance()
      .rxGet(ConfigUrl.GET_SHAREINFO, params, ShareResultInfo.class)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new RxHttpSubscribe<ShareResultInfo>() {
        @Override protected void onFail(int code, String msg) {
          callback(entity);
        }

        @Override protected void onSuccess(ShareResultInfo shareResultInfo) {
          ShareInfo shareInfo =
            createShareInfo(shareResultInfo.getTitle(), shareResultInfo.getShareUrl(),
              shareResultInfo.getPicUrl(), shareResultInfo.getDesc());
          entity.setErrorCode(0);
          entity.setData(shareInfo);
          callback(entity);
        }
      });
  }

  /**
   * An empty or null icon URL falls back to a default image. A value without an http prefix, such
   * as one starting with "//", gets "https:" put in front so it becomes a full https URL.
   */
  private ShareInfo createShareInfo(String title, String url, String iconUrl, String content) {
    ShareInfo shareInfo = new ShareInfo();
    shareInfo.setTitle(title);
    shareInfo.setText(content);
    shareInfo.setUrl(url);
    iconUrl = TextUtils.isEmpty(iconUrl)
      ? "https://static.example/mobile/static/invite/share.png" : iconUrl;
    if (!iconUrl.startsWith("http") && !iconUrl.startsWith("https")) {
      iconUrl = "https:" + iconUrl;
    }
    shareInfo.setImageUrl(iconUrl);
    return shareInfo;
  }

  private void loadSelectorData() {
    String url = ConfigUrl.CAR_COLLECT_JQJS_MANAGE;
    Map<String, String> map = new HashMap<String, String>();
    // Type and page are captured before the asynchronous call. The result action and any page
    // rollback then refer to this request even if mCurrentType or the counters change before the
    // response arrives.
    final int requestType = mCurrentType;
    final int requestPage = checkPageIndex();
    map.put("uid", String.valueOf(user.getUid()));
    map.put("type", String.valueOf(mCurrentType));
    map.put("page", String.valueOf(checkPageIndex()));
    map.put("size", String.valueOf(pageSize));
    final ProxyEntity entity = new ProxyEntity();

    CarHttpClient.getInstance().get(url, map, new JsonCallback<String>() {
      @Override
      public void onError(int errCode, Exception e) {
        entity.setAction(failAction(requestType, requestPage));
        callback(entity);
      }

      @Override
      public void onResponse(String response) {
        try {
          JSONObject object = new JSONObject(response);
          // Every item must carry all the keys read below; a missing or mistyped one throws
          // JSONException and the whole page is reported as failed. An empty respData array gives
          // an empty list with the success action.
          if (object.getInt("respCode") == 0) {
            List<CarQuickBusinessItemVO> list = new ArrayList<CarQuickBusinessItemVO>();
            JSONArray jsonArray = object.getJSONArray("respData");
            for (int i = 0; i < jsonArray.length(); i++) {
              CarQuickBusinessItemVO vo = new CarQuickBusinessItemVO();
              vo.setName(jsonArray.getJSONObject(i).getString("name"));
              vo.setCity(jsonArray.getJSONObject(i).getString("city"));
              vo.setContent(jsonArray.getJSONObject(i).getString("content"));
              vo.setShowTime(jsonArray.getJSONObject(i).getString("postDate"));
              vo.setPic(jsonArray.getJSONObject(i).getString("pic_url"));
              vo.setInfoid(jsonArray.getJSONObject(i).getString("infoId"));
              vo.setTimeStamp(jsonArray.getJSONObject(i).getString("timeStamp"));
              vo.setUid(jsonArray.getJSONObject(i).getLong("userId"));
              vo.setPhone(jsonArray.getJSONObject(i).getString("phone"));
              vo.setState(jsonArray.getJSONObject(i).getInt("state"));
              vo.setStateTxt(jsonArray.getJSONObject(i).getString("stateTxt"));
              list.add(vo);
            }
            entity.setAction(checkAction(requestType, requestPage, true));
            entity.setData(list);
          } else {
            entity.setAction(failAction(requestType, requestPage));
          }
        } catch (JSONException e) {
          e.printStackTrace();
          entity.setAction(failAction(requestType, requestPage));
        }
        callback(entity);
      }
    });
  }

  /**
   * A failed load-more takes its page counter back, unless a refresh has reset it since, so the
   * next load-more asks for the same page again.
   */
  private String failAction(int type, int pageIndex) {
    if (type == JIQIU_TYPE && pageIndex > 1 && mPuyPageIndex == pageIndex) {
      mPuyPageIndex--;
    } else if (type != JIQIU_TYPE && pageIndex > 1 && mSellPageIndex == pageIndex) {
      mSellPageIndex--;
    }
    return checkAction(type, pageIndex, false);
  }

  /**
   * Maps type, page and outcome to an action. E.g. type JIQIU_TYPE, page 2, isResult false gives
   * GET_MORE_QUICK_PUY_DATA_FAIL. The list request passes the type and page it was sent with, so
   * a later type or page change does not affect its action.
   */
  private String checkAction(int type, int pageIndex, boolean isResult) {
    // Any type other than JIQIU_TYPE is treated as the sell list, and a page of 1 or lower gives
    // the first-page actions.
    return type == JIQIU_TYPE ? pageIndex > 1 ? isResult
      ? GET_MORE_QUICK_PUY_DATA_RESULT : GET_MORE_QUICK_PUY_DATA_FAIL
      : isResult ? GET_QUICK_PUY_DATA_RESULT : GET_QUICK_PUY_DATA_FAIL
      : pageIndex > 1 ? isResult ? GET_MORE_QUICK_SELL_DATA_RESULT
        : GET_MORE_QUICK_SELL_DATA_FAIL
        : isResult ? GET_QUICK_SELL_DATA_RESULT : GET_QUICK_SELL_DATA_FAIL;
  }

  /**
   * Every type other than JIQIU_TYPE shares mSellPageIndex.
   */
  private int checkPageIndex() {
    return mCurrentType == JIQIU_TYPE ? mPuyPageIndex : mSellPageIndex;
  }

  /**
   * Resets only the chosen type's counter to 1 and loads its first page; the other type's counter
   * is left as it was.
   */
  public void refreshDateList(int type) {
    mCurrentType = type;
    if (type == JIQIU_TYPE) {
      mPuyPageIndex = 1;
      loadSelectorData();
    } else {
      mSellPageIndex = 1;
      loadSelectorData();
    }
  }

  /**
   * Initial load: the first page of the JIQIU_TYPE list.
   */
  public void loadData() {
    mCurrentType = JIQIU_TYPE;
    refreshDateList(mCurrentType);
  }

  /**
   * The counter is raised before the request, so it names the page being asked for. For example,
   * mPuyPageIndex 1 becomes 2 and page 2 is requested; if that fails, failAction brings it back to
   * 1.
   */
  public void loadMoreDateList(int type) {
    mCurrentType = type;
    if (type == JIQIU_TYPE) {
      mPuyPageIndex++;
      loadSelectorData();
    } else {
      mSellPageIndex++;
      loadSelectorData();
    }
  }

  /**
   * Refreshes one post. Success carries the given index, and a nonzero respCode carries the
   * server's errMsg. A network error or an exception gives REFRESH_FAIL with no data.
   */
  public void updateQuickBusinessPost(final int index, String infoId) {
    String url = ConfigUrl.CAR_COLLECT_JQJS_REFRESH;
    Map<String, String> map = new HashMap();
    map.put("uid", String.valueOf(user.getUid()));
    map.put("infoid", String.valueOf(infoId));
    final ProxyEntity entity = new ProxyEntity();
    CarHttpClient.getInstance().get(url, map, new JsonCallback<ResultVo>() {
      @Override
      public void onError(int errCode, Exception e) {
        entity.setAction(REFRESH_FAIL);
        callback(entity);
      }

      @Override
      public void onResponse(ResultVo response) {
        try {
          if (response.getRespCode() == 0) {
            entity.setData(index);
            entity.setAction(REFRESH_RESULT);
          } else {
            entity.setData(response.getErrMsg());
            entity.setAction(REFRESH_FAIL);
          }
        } catch (Exception e) {
          entity.setAction(REFRESH_FAIL);
        }
        callback(entity);
      }
    });
  }

  /**
   * Posts for the remaining publish count; the uid here comes from User.getInstance() instead of
   * the user field used by the other requests.
   */
  public void loadPublishCount() {
    String url = ConfigUrl.CAR_COLLECT_JQJS_GETREMAIN;
    Map<String, String> map = new HashMap<String, String>();
    map.put("uid", String.valueOf(User.getInstance().getUid()));
    CarHttpClient.getInstance().post(url, map, new JsonCallback<String>() {
      // One entity per request, held by this callback object and shared by both outcome methods.
      ProxyEntity entity = new ProxyEntity();

      @Override
      public void onError(int errCode, Exception e) {
        entity.setAction(GET_PUBLISH_LEFT_COUNT_FAIL);
        callback(entity);
      }

      @Override
      public void onResponse(String response) {
        try {
          JSONObject object = new JSONObject(response);
          // respCode is read as a string, so a numeric 0 in the JSON also matches "0". respData
          // must be an integer, otherwise the JSONException branch reports failure.
          if (object.getString("respCode").equals("0")) {
            entity.setAction(GET_PUBLISH_LEFT_COUNT_RESULT);
            entity.setData(object.getInt("respData"));
          } else {
            Logger.e(getTag(), "获取剩余发布数失败");
            entity.setAction(GET_PUBLISH_LEFT_COUNT_FAIL);
          }
        } catch (JSONException e) {
          e.printStackTrace();
          Logger.e(getTag(), "获取剩余发布数失败");
          entity.setAction(GET_PUBLISH_LEFT_COUNT_FAIL);
        }

        callback(entity);
      }
    });
  }
}
