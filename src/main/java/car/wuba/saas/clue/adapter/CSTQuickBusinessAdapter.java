/*
 * Shows quick-business items in a ListView. Each incoming item list is flattened into
 * ViewTypeClazz rows, with every item followed by a divider row; an item is typed NORMAL when its
 * state is 1 and ENABLE otherwise. getView dispatches on the row type, and both item types inflate
 * the same layout and bind through ViewHolder.updateView. updateView sets up the shared
 * ClickListener for chat, call and image preview and dims rows whose state is not 1. The
 * constructor's type argument decides whether car images are loaded. refreshDatas rebuilds the
 * rows from scratch, and appendDatas adds rows at the end.
 */
package car.wuba.saas.clue.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.QuickBusinessBean;
import car.wuba.saas.clue.bean.ViewTypeClazz;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.presenter.CSTQuickContentPresenter;
import car.wuba.saas.clue.router.ClueRouterParams;
import car.wuba.saas.clue.view.PhonePopDialog;
import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.media.video.bean.LocalMediaBean;
import car.wuba.saas.media.video.view.activity.MediaPreviewerActivity;
import car.wuba.saas.router.Router;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CSTQuickBusinessAdapter extends BaseAdapter {

    /**
     * Row kinds stored in ViewTypeClazz.type; getViewTypeCount returns 5, so the largest of them,
     * 3, stays below the count as ListView requires.
     */
    private static final int NORMAL_TYPE = 1;

    private static final int DIV_TYPE = 2;

    private static final int ENABLE_TYPE = 3;

    private LayoutInflater mInflater;

    private GlideDisplayer mGlideDisplayer;

    /**
     * List kind passed to the constructor; when it equals CSTQuickContentPresenter.JIQIU_TYPE the
     * car image is hidden.
     */
    private int type;

    /**
     * Items and dividers in alternating order: n items give 2n rows. For example, 3 items give 6
     * rows, with dividers at positions 1, 3 and 5.
     */
    private List<ViewTypeClazz> datas;

    private class ClickListener implements View.OnClickListener {

        private QuickBusinessBean.QuickBusinessItem data;

        public ClickListener(QuickBusinessBean.QuickBusinessItem data) {
            this.data = data;
        }

        /**
         * Casts the context to Activity, so the list must be hosted in an Activity context.
         */
        private void call(Context context) {
            PhonePopDialog
                    .getInstance()
                    .onCreate((Activity) context)
                    .show(data.getPhone());
        }

        /**
         * Does nothing for state 4. If the item's user is the signed-in user it shows a toast.
         * Otherwise it routes to the chat service with a JSON string holding userId, infoId and
         * content.
         */
        private void chat(Context context) {
            int state = data.getState();
            if (state == 4) {
                return;
            }
            if (data.getUserId() == User.getInstance().getUid()) {
                WBToast.make((Activity) context, "聊天对象不能是自己", Style.ALERT).show();
                return;
            }

            JSONObject object = new JSONObject();
            try {
                object.put("userId", data.getUserId());
                object.put("infoId", data.getInfoId());
                object.put("content", data.getContent());
                Router.get().route(ClueRouterParams.MAINSERVICE_URL,
                        ClueRouterParams.QUICKBUNSINESSCHAT,
                        object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns false the first time for a given user, action and date, storing 1 under the key,
         * and true on every later call. For example, uid 7, action "chat" and date "d" give the
         * key "checkchat7chatd".
         */
        private boolean checkChat(Context context,
                String action,
                String date) {
            User user = User.getInstance();
            SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(context);
            String key = "checkchat" + user.getUid() + action + date;
            int checked = preferencesUtil.getInt(key);
            boolean isCheck = true;
            if (checked != 1) {
                preferencesUtil.setInt(key, 1);
                isCheck = false;
            }
            return isCheck;
        }

        /**
         * Reads the picture URL list that updateView stored under clue_glide_image_tag_id. With no
         * list or an empty list it shows a toast; otherwise it wraps each URL in a LocalMediaBean
         * and opens MediaPreviewerActivity for a result.
         */
        private void showImage(Context context,
                ImageView view) {
            ArrayList<String> images = (ArrayList<String>) view.getTag(R.id.clue_glide_image_tag_id);
            if (null == images || images.size() == 0) {
                WBToast.make((Activity) context, context.getString(R.string.clue_image_pager_noimage),
                        Style.ALERT)
                        .show();
                return;
            }

            ArrayList<LocalMediaBean> medias = new ArrayList<>();
            for (String image : images) {
                medias.add(new LocalMediaBean(image));
            }

            MediaPreviewerActivity.startPreviewForResult((Activity) context, medias, null,
                    1,
                    -1,
                    1001,
                    1);
        }

        /**
         * Dispatches by view id to chat, call or image preview; clicks from any other view are
         * ignored.
         */
        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            int id = v.getId();
            if (id == R.id.chatView) {
                chat(v.getContext());
            } else if (id == R.id.callView) {
                call(v.getContext());
            } else if (id == R.id.carImage) {
                showImage(v.getContext(), (ImageView) v);
            }
        }
    }

    /**
     * Not static, so updateView can read the adapter's type and mGlideDisplayer.
     */
    private class ViewHolder {
        private View mLayerView;
        private TextView mName;
        private TextView mTime;
        private ImageView mCarImage;
        private TextView mPromptText;
        private View mChat;
        private View mCallPhone;

        public ViewHolder(View convertView) {
            mName = convertView.findViewById(R.id.name);
            mTime = convertView.findViewById(R.id.time);
            mCarImage = convertView.findViewById(R.id.carImage);
            mPromptText = convertView.findViewById(R.id.promptText);
            mChat = convertView.findViewById(R.id.chatView);
            mCallPhone = convertView.findViewById(R.id.callView);
            mLayerView = convertView.findViewById(R.id.unableLayout);
        }

        public void updateView(QuickBusinessBean.QuickBusinessItem item) {
            Resources res = mName.getContext()
                    .getResources();
            String format = res.getString(R.string.clue_quick_item_name);
            mName.setText(String.format(format, item.getName(), item.getCity()));
            mTime.setText(item.getPostDate());
            mPromptText.setText(item.getContent());

            // One new listener per bind serves chat, call and image, so a recycled row acts on the
            // item it now shows.
            ClickListener clickListener = new ClickListener(item);
            mChat.setOnClickListener(clickListener);
            mCallPhone.setOnClickListener(clickListener);
            mCarImage.setTag(R.id.clue_glide_image_tag_id, item.getPicsUrl());
            mCarImage.setOnClickListener(clickListener);

            // This block must follow the setOnClickListener calls, since setting a click listener
            // makes an Android view clickable again. In the else branch the three controls are
            // turned off and the unableLayout overlay is shown.
            if (item.getState() == 1) {
                mChat.setClickable(true);
                mCallPhone.setClickable(true);
                mChat.setClickable(true);
                mLayerView.setVisibility(View.GONE);
            } else {
                mChat.setClickable(false);
                mCallPhone.setClickable(false);
                mCarImage.setClickable(false);
                mLayerView.setVisibility(View.VISIBLE);
            }

            // this list type shows no car image
            if (type == CSTQuickContentPresenter.JIQIU_TYPE) {
                mCarImage.setVisibility(View.GONE);
            } else {
                mCarImage.setVisibility(View.VISIBLE);
                // The image URL is DOWNLOAD_SERVER_URL() followed by the item's showPic, loaded
                // with the default_picture placeholder and error image set up in the constructor.
                GlideLoader
                        .getInstance()
                        .buildDisplayer(mGlideDisplayer)
                        .displayImage(mCarImage,
                                ConfigUrl.DOWNLOAD_SERVER_URL() + item.getShowPic());
            }
        }
    }

    /**
     * Appends two rows per item, the item row and then a divider, and refreshes once at the end;
     * an empty list adds nothing and still notifies.
     */
    private void convertView(List<QuickBusinessBean.QuickBusinessItem> items) {
        int length = items.size();
        for (int i = 0; i < length; i++) {
            QuickBusinessBean.QuickBusinessItem item = items.get(i);
            ViewTypeClazz row = item.getState() == 1 ?
                    new ViewTypeClazz(NORMAL_TYPE, item) :
                    new ViewTypeClazz(ENABLE_TYPE, item);
            datas.add(row);
            datas.add(new ViewTypeClazz(DIV_TYPE, null));
        }
        notifyDataSetChanged();
    }

    /**
     * ListView passes back only a convert view of the same type, so a non-null view is already a
     * divider and is returned as is.
     */
    private View getDividerView(View convertView,
            ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.clue_homepage_content_list_divider,
                    parent,
                    false);
        }
        return convertView;
    }

    /**
     * Uses the same layout and binding as getNormalView. The two types stay separate so ListView
     * recycles state-1 rows and other rows in their own pools.
     */
    private View getEnableView(int position,
            View convertView,
            ViewGroup parent,
            QuickBusinessBean.QuickBusinessItem item) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.clue_sell_buy_list_item_layout,
                    parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.updateView(item);
        return convertView;
    }

    private View getNormalView(int position,
            View convertView,
            ViewGroup parent,
            QuickBusinessBean.QuickBusinessItem item) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.clue_sell_buy_list_item_layout,
                    parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.updateView(item);
        return convertView;
    }

    /**
     * Adds rows after the existing ones without clearing them.
     */
    public void appendDatas(List<QuickBusinessBean.QuickBusinessItem> moreData) {
        convertView(moreData);
    }

    /**
     * Builds one GlideDisplayer that uses default_picture as both the placeholder and the error
     * image, shared by every row.
     */
    public CSTQuickBusinessAdapter(int type,
            Context context) {
        this.type = type;
        mInflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
        GlideDisplayer.Builder builder = new GlideDisplayer.Builder();
        int res = R.drawable.default_picture;
        mGlideDisplayer = builder.setErrorRes(res)
                .setPlaceHolder(res)
                .build();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the type stored when convertView built the row, one of the three row kinds.
        return datas.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * Chooses the view builder by row type. convertView only ever creates these three types, so
     * the switch has no default branch.
     */
    @Override
    public View getView(int position,
            View convertView,
            ViewGroup parent) {
        ViewTypeClazz row = datas.get(position);
        switch (row.type) {
            case DIV_TYPE:
                convertView = getDividerView(convertView, parent);
                break;
            case NORMAL_TYPE:
                convertView = getNormalView(position,
                        convertView,
                        parent,
                        (QuickBusinessBean.QuickBusinessItem) row.data);
                break;
            case ENABLE_TYPE:
                convertView = getEnableView(position,
                        convertView,
                        parent,
                        (QuickBusinessBean.QuickBusinessItem) row.data);
                break;
        }
        return convertView;
    }

    /**
     * Clears the rows and rebuilds them from the new items; convertView sends the single change
     * notification.
     */
    public void refreshDatas(List<QuickBusinessBean.QuickBusinessItem> items) {
        datas.clear();
        convertView(items);
    }
}
