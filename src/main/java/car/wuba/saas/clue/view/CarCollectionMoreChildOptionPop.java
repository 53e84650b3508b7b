/*
 * Shows a drop-down popup listing one set of string options, loaded from resources by a type
 * number, and reports the tapped option to a callback. A caller gets a fresh instance from
 * getInstance, may set the background and size, then calls init, setData, setResultCallBack and
 * show in that order; init builds the list, adapter and PopupWindow that the later calls use. A
 * row tap passes the option text, its position and the row count to the callback and closes the
 * popup, while the back button only closes it.
 */
package car.wuba.saas.clue.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import car.wuba.saas.clue.R;

import com.dortefen.wmda.autobury.WmdaAgent;

public class CarCollectionMoreChildOptionPop implements AdapterView.OnItemClickListener {


	private PopupWindow mPopupWindow;
	private Context mcontext;
	private View mposition;
	private View mcontentView;
	private Button shaixuan;
	private ListView listView;
	private ConditionMoreAdapter adapter;
	private resultCallBack mResultCallBack;
	private int width = ViewGroup.LayoutParams.MATCH_PARENT;
	private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * Static, so it is shared by every instance; a type outside 0 to 3 leaves whatever array an
	 * earlier setData call stored.
	 */
	private static String[] conditionArr;
	private int mtype;// 0 状态；1 车龄；2 里程；3 车型
	private String mSelected;// 已选中的值
	/**
	 * Read by the adapter each time it inflates a row, so a change through setListItemResId
	 * applies to rows created afterwards.
	 */
	private int list_item_res_id = R.layout.clue_qiugou_more_condition_item;
	/**
	 * Zero or less selects the built-in translucent color background instead of a resource.
	 */
	private int backgroundResId = 0;

	private CarCollectionMoreChildOptionPop() {
	}

	public static CarCollectionMoreChildOptionPop getInstance() {
		return new CarCollectionMoreChildOptionPop();
	}

	/**
	 * Casts the content view's context to Activity, so init must receive an Activity context; the
	 * alpha applies to that activity's whole window.
	 */
	public void backgroundAlpha(float bgAlpha) {
		Activity act = (Activity) mPopupWindow.getContentView().getContext();
		Window window = act.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = bgAlpha;
		window.setAttributes(lp);
	}

	public void dimiss() {
		if (null != mPopupWindow && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * backgroundResId, width and height are read only here, so setPopBackground and
	 * setWidthAndHeight must come before this call to take effect; the content layout must contain
	 * the shaixuan button and the condition_more list.
	 */
	public CarCollectionMoreChildOptionPop init(Context context, int contentview, View postion) {
		mcontext = context;
		mposition = postion;
		mcontentView = LayoutInflater.from(mcontext).inflate(contentview, null);
		shaixuan = mcontentView.findViewById(R.id.shaixuan);
		shaixuan.setText("返回");
		shaixuan.setOnClickListener(new MBackLisenter());
		
		listView = mcontentView.findViewById(R.id.condition_more);
		adapter = new ConditionMoreAdapter(mcontext);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		mPopupWindow = new PopupWindow(mcontentView, width, height);
		mPopupWindow.setFocusable(true);// 加上这个popupwindow中的ListView才可以接收点击事件
		mPopupWindow.setOutsideTouchable(true);// 触摸popupwindow外部，popupwindow消失。这个要求你的popupwindow要有背景图片才可以成功

		if (backgroundResId > 0) {
			mPopupWindow.setBackgroundDrawable(mcontext.getResources().getDrawable(backgroundResId));
		} else {
			ColorDrawable dw = new ColorDrawable(0xee372e27);
			mPopupWindow.setBackgroundDrawable(dw);
		}

		// Restores full window opacity however the popup closes: a row tap, the back button or an
		// outside touch.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		return this;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WmdaAgent.onItemClick(parent, view, position, id);
		String item = (String) adapter.getItem(position);
		// The callback must be set before the user taps a row; CarCollectionMoreOptionPop uses
		// count to tell whether the tapped row is the last one.
		mResultCallBack.callback(item, position, adapter.getCount());
		dimiss();
	}

	/**
	 * Needs init first, because it reads mcontext and adapter.
	 */
	public CarCollectionMoreChildOptionPop setData(int type, String selected) {
		this.mtype = type;
		this.mSelected = selected;
		if (mtype == 0) {
			conditionArr = mcontext.getResources().getStringArray(R.array.clue_StatusOption);
		} else if (1 == mtype) {
			conditionArr = mcontext.getResources().getStringArray(R.array.clue_cheLingOption);
		} else if (2 == mtype) {
			conditionArr = mcontext.getResources().getStringArray(R.array.clue_LiChengOption);
		} else if (3 == mtype) {
			conditionArr = mcontext.getResources().getStringArray(R.array.clue_car_type);
		}
		adapter.setData(conditionArr);
		adapter.notifyDataSetChanged();
		return this;
	}

	public CarCollectionMoreChildOptionPop setListItemResId(int lisetItemResId) {
		this.list_item_res_id = lisetItemResId;
		return this;
	}

	public CarCollectionMoreChildOptionPop setPopBackground(int resId) {
		this.backgroundResId = resId;
		return this;
	}

	public CarCollectionMoreChildOptionPop setResultCallBack(resultCallBack cb) {
		mResultCallBack = cb;
		return this;
	}

	/**
	 * Only valid after init, which looks up the button.
	 */
	public CarCollectionMoreChildOptionPop setShaiXuanButtonVisible(int visible){
		shaixuan.setVisibility(visible);
		return this;
	}

	public static interface resultCallBack {
		public void callback(String option, int position, int count);
	}

	public CarCollectionMoreChildOptionPop setWidthAndHeight(int width, int height) {
		this.width = width;
		this.height = height;

		return this;
	}

	class MBackLisenter implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			WmdaAgent.onViewClick(v);
			dimiss();
		}
	}

	/**
	 * Does nothing before init or while already showing; otherwise it resets the window alpha to
	 * full and anchors the popup below the view given to init.
	 */
	public void show() {
		if (null != mPopupWindow && !mPopupWindow.isShowing()) {
			backgroundAlpha(1f);
			mPopupWindow.showAsDropDown(mposition);
		}
	}

	class ConditionMoreAdapter extends BaseAdapter {

		String[] data;
		private Context mContext;

		public ConditionMoreAdapter(Context context) {
			mContext = context;
		}

		/**
		 * 设置数据
		 * 
		 * @param data
		 *            数据
		 */
		public void setData(String[] data) {
			this.data = data;

		}

		@Override
		public int getCount() {
			// An unset array counts as zero rows.
			return null == data ? 0 : data.length;
		}

		@Override
		public Object getItem(int position) {
			return data[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its holder in its tag, so the view tree is searched only when a
			// row is first inflated.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(list_item_res_id, parent, false);
				holder.item_left_key = convertView.findViewById(R.id.item_left_key);
				TextView rightValue = convertView.findViewById(R.id.item_right_value);
				// The right-hand text view is optional because a row layout set through
				// setListItemResId may lack it; nothing here writes to it.
				if(rightValue != null){
					holder.item_right_value = rightValue;
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (data != null) {
				holder.item_left_key.setText(data[position]);
			}
			return convertView;
		}

	}

	private static class ViewHolder {
		private TextView item_left_key;
		private TextView item_right_value;
	}
}
