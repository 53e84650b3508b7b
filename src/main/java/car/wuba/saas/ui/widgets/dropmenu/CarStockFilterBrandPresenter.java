/*
 * Drives a two-level drop-down filter: a five-column grid of car brands grouped under letter
 * headers with a side index bar, and a right-hand panel that lists the series of the chosen brand.
 * attachView wires both lists and the side bar, restores any earlier choice from the Bundle, and
 * then loads the brands. Tapping a brand loads its series. Tapping a series, or the "不限" brand,
 * writes filterParams, reports the choice through the OnMenuItemClick callback and closes the
 * dialog. The callbacks share the picked brand (carBrandBean), the restored brand and series (used
 * only to re-highlight rows after loading) and filterParams.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.ui.BasePresenter;
import car.wuba.saas.ui.R;
import car.wuba.saas.ui.common.ConfigUrl;
import car.wuba.saas.ui.loading.VaryViewHelperController;
import car.wuba.saas.ui.widgets.SideBarView;

import com.bumptech.glide.Glide;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * title：品牌
 */

public class CarStockFilterBrandPresenter extends BasePresenter<ICarStockFilterBrandViewNew> {
    /**
     * Loading and error overlay over the brand grid; getBrand shows it and restores it once a
     * response arrives.
     */
    private VaryViewHelperController mVaryViewHelperController;
    /**
     * Same kind of overlay over the series list, driven by getSystem.
     */
    private VaryViewHelperController mVaryViewHelperSystem;
    private final String TAG = CarStockFilterBrandPresenter.class.getSimpleName();
    private CarStockFilterBrandAdapter brandAdapter;
    private CarBrandLargeAdapter systemAdapter;
    private DropDownMenu.OnMenuItemClick onMenuItemClick;

    /**
     * Filter values handed out: key "5866" holds the brand value and "5867" the series value, and
     * an empty string means no restriction.
     */
    HashMap<String, String> filterParams = new HashMap<>();
    /**
     * Brand the user currently has picked; the series click handler puts it into the result Bundle
     * under "pin_pai_data". It falls back to the "不限" row when no restored brand is found after
     * loading.
     */
    private CarBrandBean.BrandListBean carBrandBean;
    /**
     * Brand restored from savedInstanceState; it is read only after the brands load, to find and
     * highlight its row.
     */
    private CarBrandBean.BrandListBean selectBrand;
    /**
     * Series restored from savedInstanceState; it is read only after the series load, to find and
     * highlight its row.
     */
    private CarBrandBean.BrandListBean selectSystem;


    /**
     * Fetches the brand groups and flattens them into the grid's single list: each group becomes a
     * type 1 header row followed by its brands, and each group adds one tag to the side bar. On
     * failure or a null body it shows an error overlay whose click calls getBrand again.
     */
    private void getBrand() {
        mVaryViewHelperController.showLoading("正在加载数据");
        RxHttpClient.getInstance()
                .rxGet(ConfigUrl.URL_GET_INFO_BRAND, CarBrandBean[].class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<CarBrandBean[]>() {
                    @Override
                    protected void onFail(int errorCode, String msg) {
                        // The view may have been detached while the request was in flight, so the
                        // callback stops instead of touching it.
                        if (getView() == null) return;
                        mVaryViewHelperController.showError("您的网络好像不行了哟，过会儿再试试~", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WmdaAgent.onViewClick(v);
                                getBrand();
                            }
                        });
                    }

                    @Override
                    protected void onSuccess(CarBrandBean[] brandBeanList) {
                        if (getView() == null) return;
                        List<CarBrandBean.BrandListBean> datas = new ArrayList<>();
                        List<String> tags = new ArrayList<>();

                        if (brandBeanList != null) {
                            List<CarBrandBean> brandBeans = new ArrayList<>();

                            // Synthetic first group "全部" holding one "不限" brand with value -1; the
                            // brand click handler treats -1 as clearing both filters.
                            CarBrandBean allCarBrandBean = new CarBrandBean();
                            allCarBrandBean.setZimu("全部");
                            CarBrandBean.BrandListBean noLimitBrand = new CarBrandBean.BrandListBean();
                            noLimitBrand.setText("不限");
                            noLimitBrand.setValue(-1);
                            List<CarBrandBean.BrandListBean> noLimitBrands = Arrays.asList(noLimitBrand);
                            allCarBrandBean.setBrandList(noLimitBrands);
                            brandBeans.add(allCarBrandBean);


                            brandBeans.addAll(Arrays.asList(brandBeanList));
                            for (int i = 0; i < brandBeans.size(); i++) {
                                CarBrandBean brandGroup = brandBeans.get(i);
                                String zimu = brandGroup.getZimu();
                                // The "热" group is laid out differently from letter groups: it
                                // gets a "热门品牌" header, and its brands are retyped.
                                if (zimu.equals("热")) {
                                    List<CarBrandBean.BrandListBean> hotRows = new ArrayList<>();
                                    CarBrandBean.BrandListBean brandListBean = new CarBrandBean.BrandListBean();
                                    brandListBean.setText("热门品牌");
                                    brandListBean.setType(1);
                                    hotRows.add(brandListBean);
                                    for (CarBrandBean.BrandListBean hotBrand : brandGroup.getBrandList()) {
                                        // Type 2 makes each hot brand take a single one of the
                                        // five grid cells in the span lookup.
                                        hotBrand.setType(2);
                                        hotRows.add(hotBrand);
                                    }
                                    // Worked example: groups 全部(不限), 热(X, Y), A(Z) give rows 热门品牌,
                                    // X, Y, 全部, 不限, A, Z and tags 热, 全, A. The hot block and its
                                    // tag are inserted at index 0, ahead of what was already
                                    // added, while every other group is appended.
                                    datas.addAll(0, hotRows);
                                    tags.add(0, zimu);
                                } else {
                                    CarBrandBean.BrandListBean letterRow = new CarBrandBean.BrandListBean();
                                    letterRow.setText(brandGroup.getZimu());
                                    letterRow.setType(1);
                                    datas.add(letterRow);
                                    datas.addAll(brandGroup.getBrandList());

                                    // Side-bar tags keep only the first character of a
                                    // multi-character letter, so "全部" becomes "全". A group with an
                                    // empty letter still gets a header row but adds no tag.
                                    if (!TextUtils.isEmpty(brandGroup.getZimu())) {
                                        if (brandGroup.getZimu().length() > 1) {
                                            tags.add(brandGroup.getZimu().substring(0, 1));
                                        } else {
                                            tags.add(brandGroup.getZimu());
                                        }
                                    }
                                }
                            }


                            // Replacing the contents rather than appending means a retry after an
                            // error does not duplicate rows.
                            brandAdapter.getDatas().clear();
                            brandAdapter.getDatas().addAll(datas);
                            getView().getSideBar().setIndexItems(tags.toArray(new String[tags.size()]));
                            getView().getSideBar().invalidate();

                            // The loop does not break, so if several rows share the restored
                            // brand's value, the last one is used.
                            int selectBrandIndex = -1;
                            if (selectBrand != null) {
                                for (int i = 0; i < datas.size(); i++) {
                                    if (datas.get(i).getValue() != null && datas.get(i).getValue().equals(selectBrand.getValue())) {
                                        selectBrandIndex = i;
                                    }
                                }
                            }
                            // When the restored brand is found, it is scrolled to the top,
                            // highlighted and its series are loaded straight away. Otherwise the
                            // "不限" row is highlighted and becomes the current brand.
                            if (selectBrandIndex != -1) {
                                smoothScrollToPosition(getView().getFirstRecyclerView(), selectBrandIndex);
                                brandAdapter.setSelectData(datas.get(selectBrandIndex));
                                getSystem(selectBrand);
                            } else {
                                carBrandBean = noLimitBrand;
                                brandAdapter.setSelectData(carBrandBean);
                            }
                        } else {
                            mVaryViewHelperController.showError("您的网络好像不行了哟，过会儿再试试~", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WmdaAgent.onViewClick(v);
                                    getBrand();
                                }
                            });
                            // Returning here keeps the error overlay visible; the restore below
                            // runs only after a non-null response.
                            return;
                        }
                        mVaryViewHelperController.restore();

                    }
                });
    }

    /**
     * Shows the chosen brand's name and logo above the series panel, slides the panel in if it was
     * hidden, then requests the series for the brand's value. It is called from a brand click and
     * after a restored brand is found; a retry after failure reuses the same brand.
     */
    private void getSystem(final CarBrandBean.BrandListBean carBrandBean) {
        getView().getBrandTextView().setText(TextUtils.isEmpty(carBrandBean.getText()) ? "" : carBrandBean.getText());
        // A missing name or picture URL is replaced by an empty string rather than passed on as
        // null.
        Glide.with(getView().getContext()).load(!TextUtils.isEmpty(carBrandBean.getPicUrl()) ? carBrandBean.getPicUrl() : "").placeholder(R.drawable.widget_car_category_buxian).error(R.drawable.widget_car_category_buxian).into(getView().getBrandImageView());


        mVaryViewHelperSystem.showLoading("正在加载数据");
        // The slide-in plays only when the panel goes from hidden to visible, so picking another
        // brand while the panel is open just reloads its contents.
        if (getView().getRightView().getVisibility() != View.VISIBLE) {
            getView().getRightView().setVisibility(View.VISIBLE);
            slideInFromRight(getView().getRightView());
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("brandvalue", String.valueOf(carBrandBean.getValue()));
        RxHttpClient.getInstance()
                .rxGet(ConfigUrl.URL_GET_INFO_CHE_XI, paramMap, CarBrandBean.SystemBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<CarBrandBean.SystemBean>() {
                    @Override
                    protected void onFail(int errorCode, String msg) {
                        if (getView() == null) return;
                        // Unlike the brand grid, this overlay shows the message passed to onFail.
                        mVaryViewHelperSystem.showError(msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WmdaAgent.onViewClick(v);
                                getSystem(carBrandBean);
                            }
                        });
                    }

                    @Override
                    protected void onSuccess(CarBrandBean.SystemBean systemBeanData) {
                        if (getView() == null) return;
                        mVaryViewHelperSystem.restore();

                        // A "不限" row with no value always comes first; a null response leaves it
                        // as the only row.
                        List<CarBrandBean.BrandListBean> systemBeanList = new ArrayList<>();
                        CarBrandBean.BrandListBean noLimitSystem = new CarBrandBean.BrandListBean();
                        noLimitSystem.setText("不限");
                        systemBeanList.add(noLimitSystem);
                        systemBeanList.addAll(systemBeanData != null ? systemBeanData.getOption() : new ArrayList<CarBrandBean.BrandListBean>());

                        systemAdapter.getDatas().clear();
                        systemAdapter.getDatas().addAll(systemBeanList);
                        systemAdapter.notifyDataSetChanged();

                        int selectIndex = -1;
                        if (selectSystem != null) {
                            for (int i = 0; i < systemBeanList.size(); i++) {
                                // A restored series with a null value is the "不限" row, so index 0
                                // is chosen at once. Otherwise the last row with an equal value
                                // wins.
                                if (selectSystem.getValue() == null) {
                                    selectIndex = 0;
                                    break;
                                } else if (systemBeanList.get(i).getValue() != null && systemBeanList.get(i).getValue().equals(selectSystem.getValue())) {
                                    selectIndex = i;
                                }
                            }
                            // Nothing is highlighted when no series was restored or its value is
                            // not in this brand's list.
                            if (selectIndex > -1) {
                                smoothScrollToPosition(getView().getSecondRecyclerView(), selectIndex);
                                systemAdapter.setSelectData(systemBeanList.get(selectIndex));
                            }
                        }
                    }
                });
    }

    /**
     * Plays the slide-in animation resource on the series panel; getSystem calls it only when the
     * panel was not already visible.
     */
    private void slideInFromRight(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getView().getContext(), R.anim.slide_in_from_right));
        ObjectAnimator.ofFloat(view, "translationX", view.getWidth(), 0).setDuration(500);
    }

    /**
     * Counterpart used when the brand grid's scroll state changes; the caller sets the panel to
     * GONE right after starting it.
     */
    private void slideOutToRight(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getView().getContext(), R.anim.slide_out_to_right));
        ObjectAnimator.ofFloat(view, "translationX", 0, view.getWidth()).setDuration(500);
    }

    /**
     * scrollToPositionWithOffset with offset 0 puts the row at the top edge in one jump. The cast
     * also holds for the brand grid, since GridLayoutManager extends LinearLayoutManager.
     */
    private void smoothScrollToPosition(RecyclerView recyclerView, int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Sets up both lists, the side bar and the click handlers, restores the previous choice and
     * starts the brand request. The overlay controllers and brandAdapter are created before
     * getBrand runs because its callbacks use them.
     */
    public void attachView(Bundle savedInstanceState) {
        mVaryViewHelperController = new VaryViewHelperController(getView().getFirstRecyclerView());
        mVaryViewHelperSystem = new VaryViewHelperController(getView().getSecondRecyclerView());
        // Five columns; the span lookup below lets header rows fill a whole line.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getView().getContext(), 5);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getView().getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        getView().getFirstRecyclerView().setLayoutManager(gridLayoutManager);
        getView().getSecondRecyclerView().setLayoutManager(linearLayoutManager);
        //导航条选择事件
        getView().getSideBar().setOnSelectIndexItemListener(new SideBarView.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(int index, String item) {
                if (brandAdapter != null && getView().getFirstRecyclerView() != null) {
                    // The tapped side-bar letter is mapped to an adapter row; -1 leaves the grid
                    // where it is.
                    int position = brandAdapter.getPositionForSection(item);
                    if (position != -1) {
                        smoothScrollToPosition(getView().getFirstRecyclerView(), position);
                    }
                    if (position != -1) {
                        smoothScrollToPosition(getView().getFirstRecyclerView(), position);
                    }
                }
            }
        });


        //RecyclerView滚动监听，SideBarView设置导航条
        getView().getFirstRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int firstPosition = manager.findFirstVisibleItemPosition();
                // The side bar's highlight follows the zimu of the row at the top of the grid.
                CarBrandBean.BrandListBean carBrandModel = brandAdapter.getDatas().get(firstPosition);
                getView().getSideBar().setPosition(carBrandModel.zimu);

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change on the brand grid slides the series panel away and hides
                // it, so the panel stays open only while the grid is still.
                if (getView().getRightView().getVisibility() == View.VISIBLE) {
                    slideOutToRight(getView().getRightView());
                    getView().getRightView().setVisibility(View.GONE);
                }
            }
        });


        //品牌
        if (savedInstanceState != null) {
            // These keys match the Bundle built by the series click handler, so a saved result
            // re-selects the same brand and series. The restored brand also preloads key "5866".
            carBrandBean = selectBrand = (CarBrandBean.BrandListBean) savedInstanceState.getSerializable("pin_pai_data");
            selectSystem = (CarBrandBean.BrandListBean) savedInstanceState.getSerializable("che_xi_data");
            if (carBrandBean != null) {
                filterParams.put("5866", String.valueOf(carBrandBean.getValue()));
            }
        }
        brandAdapter = new CarStockFilterBrandAdapter(getView().getContext(), new ArrayList<CarBrandBean.BrandListBean>());
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows (type 1) and type 0 rows span all five columns; every other type,
                // such as the type 2 hot brands, takes one cell.
                int type = brandAdapter.getDatas().get(position).getType();
                if (type == 0 || type == 1) {
                    return 5;
                } else {
                    return 1;
                }
            }
        });
        brandAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CarBrandBean.BrandListBean carBrandModel = brandAdapter.getDatas().get(position);
                // Letter header rows cannot be selected; the tap is ignored.
                if(carBrandModel.getType()==1){
                    return;
                }
                // The assignment also updates the current brand that is later put into the result
                // Bundle.
                brandAdapter.setSelectData(carBrandBean = carBrandModel);
                filterParams.put("5866", String.valueOf(carBrandModel.getValue()));
                // The "不限" brand (-1) clears both keys, reports an empty Bundle and skips loading
                // series. Any other brand opens the series panel, and a result is sent only once a
                // series is picked.
                if (carBrandModel.getValue() != null && carBrandModel.getValue() == -1) {
                    Bundle bundle = new Bundle();
                    filterParams.put("5866", "");
                    filterParams.put("5867", "");
                    onMenuItemClick.onItemClick(bundle);
                    getView().dismissDialog();
                } else {
                    getSystem(carBrandModel);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        getView().getFirstRecyclerView().setAdapter(brandAdapter);
        // The request starts before systemAdapter is assigned below. getSystem, which uses
        // systemAdapter, is reached only from the brand response callback, which the main-thread
        // scheduler delivers later.
        getBrand();


        systemAdapter = new CarBrandLargeAdapter(getView().getContext(), new ArrayList<CarBrandBean.BrandListBean>());
        getView().getSecondRecyclerView().setAdapter(systemAdapter);
        systemAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // This local variable shadows the brand field, so the qualified this is needed
                // when the brand is written into the Bundle.
                CarBrandBean.BrandListBean carBrandBean = systemAdapter.getDatas().get(position);
                systemAdapter.setSelectData(carBrandBean);
                // Without a callback, the tap only moves the highlight and the dialog stays open.
                if (onMenuItemClick != null) {
                    // The "不限" series has a null value and so stores an empty string, leaving only
                    // the brand filter in effect.
                    filterParams.put("5867", carBrandBean.getValue() != null ? String.valueOf(carBrandBean.getValue()) : "");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pin_pai_data", CarStockFilterBrandPresenter.this.carBrandBean);
                    bundle.putSerializable("che_xi_data", carBrandBean);
                    onMenuItemClick.onItemClick(bundle);
                    getView().dismissDialog();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


    }

    /**
     * Receiver of the result Bundle carrying "pin_pai_data" and "che_xi_data".
     */
    public void setOnMenuItemClick(DropDownMenu.OnMenuItemClick onMenuItemClick) {
        this.onMenuItemClick = onMenuItemClick;
    }
}
