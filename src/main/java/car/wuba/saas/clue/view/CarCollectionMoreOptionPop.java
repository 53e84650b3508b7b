/*
 * Shows a drop-down list of condition rows, each displaying the value chosen for it, and collects
 * those choices in a ResultOptionVo. Tapping a row opens a CarCollectionMoreChildOptionPop
 * anchored at the same view; its callback writes the picked text, and for age and mileage a
 * converted min_max range, into roVo and refreshes the list. The filter button hands roVo to the
 * result callback and closes the popup. Calls go init, setData, setResultCallBack, show, and
 * onDestroy drops the held references.
 */
package car.wuba.saas.clue.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.ResultOptionVo;

import com.dortefen.wmda.autobury.WmdaAgent;

public class CarCollectionMoreOptionPop implements AdapterView.OnItemClickListener {

	private PopupWindow mPopupWindow;
	private Context mcontext;
	private View mposition;
	private View mcontentView;
	private Button shaixuan;
	private ListView listView;
	private ConditionMoreAdapter adapter;
	private resultCallBack mResultCallBack;
	private String[] conditionArr;
	/**
	 * Replaced by the object given to setData, so the child popups' callbacks write straight into
	 * the caller's object.
	 */
	private ResultOptionVo roVo = new ResultOptionVo();

	/**
	 * Requires the content view to carry an Activity context.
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

	public CarCollectionMoreOptionPop init(Context context, int contentview, View postion) {
		mcontext = context;
		mposition = postion;
		int width = ViewGroup.LayoutParams.MATCH_PARENT;
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mcontentView = LayoutInflater.from(mcontext).inflate(contentview, null);
		shaixuan = mcontentView.findViewById(R.id.shaixuan);
		shaixuan.setText("筛选");
		shaixuan.setOnClickListener(new ShaiXuankLisenter());
		listView = mcontentView.findViewById(R.id.condition_more);
		adapter = new ConditionMoreAdapter(mcontext);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		mPopupWindow = new PopupWindow(mcontentView, width, height);
		mPopupWindow.setFocusable(true);		
		mPopupWindow.setOutsideTouchable(true);// 触摸popupwindow外部，popupwindow消失。这个要求你的popupwindow要有背景图片才可以成功
		
		ColorDrawable dw = new ColorDrawable(0xee372e27);
		mPopupWindow.setBackgroundDrawable(dw);
		
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {		
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});		
		return this;
	}

	/**
	 * 释放持有的引用
	 */
	public void onDestroy() {
		mcontext = null;
		mPopupWindow = null;
		mposition = null;
		listView = null;
		adapter = null;
		shaixuan = null;
		mcontentView = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WmdaAgent.onItemClick(parent, view, position, id);
		// Rows are matched by their label text, so a label outside these three branches opens
		// nothing.
		String item = (String) adapter.getItem(position);
		if ("状态".equals(item)) {
			AnalyticsAgent.getInstance().onEvent(mcontext, "scxs_zt");
			// Type 0 loads the status options, and the current status is passed along as the
			// selection.
			CarCollectionMoreChildOptionPop.getInstance()
					.init(mcontext, R.layout.clue_qiugou_more_condition_pop, mposition).setData(0, roVo.getZhuangtai())
					.setResultCallBack(new CarCollectionMoreChildOptionPop.resultCallBack() {
						@Override
						public void callback(String option, int position, int count) {
							roVo.setZhuangtai(option);
							adapter.notifyDataSetChanged();
						}
					}).show();
		} else if ("上牌年限".equals(item)) {
			AnalyticsAgent.getInstance().onEvent(mcontext, "scxs_spnx");
			CarCollectionMoreChildOptionPop.getInstance()
					.init(mcontext, R.layout.clue_qiugou_more_condition_pop, mposition).setData(1, roVo.getAge())
					.setResultCallBack(new CarCollectionMoreChildOptionPop.resultCallBack() {

						@Override
						public void callback(String option, int position, int count) {
							roVo.setAge(option);
							// The first row clears the range; the second becomes 0 and the text's
							// first character (a text such as 1年 gives 0_1); the last row, found
							// by position+1 equalling count, becomes its first two characters and
							// 9999 (a text such as 10年 gives 10_9999).
							if (position == 0) {
								roVo.setConvertedAge("");
							} else if (position == 1) {
								roVo.setConvertedAge("0_"+ roVo.getAge().substring(0, 1));
							} else if (position+1 == count) {
								roVo.setConvertedAge(roVo.getAge().substring(0, 2)+"_9999");
							} else {
								// Middle rows swap the dash for an underscore and cut before 年:
								// for a text such as 3-5年 the index of 年 in the unchanged text is
								// 3, giving 3_5, and that index stays right because the swap keeps
								// the length.
								roVo.setConvertedAge(roVo.getAge().replace("-", "_")
										.substring(0, roVo.getAge().indexOf("年")));
							}
							adapter.notifyDataSetChanged();
						}
					}).show();
		} else if ("里程".equals(item)) {
			AnalyticsAgent.getInstance().onEvent(mcontext, "scxs_lc");
			CarCollectionMoreChildOptionPop.getInstance()
					.init(mcontext, R.layout.clue_qiugou_more_condition_pop, mposition).setData(2, roVo.getLicheng())
					.setResultCallBack(new CarCollectionMoreChildOptionPop.resultCallBack() {

						@Override
						public void callback(String option, int position, int count) {
							roVo.setLicheng(option);
							// Same scheme as the age branch, with 万 as the cut mark and 99 as the
							// open upper bound, so a last row such as 10万 gives 10_99.
							if (position == 0) {
								roVo.setConvertedLiCheng("");
							} else if (position == 1){
								roVo.setConvertedLiCheng("0_"+ roVo.getLicheng().substring(0, 1));
							} else if (position+1 == count){
								roVo.setConvertedLiCheng(roVo.getLicheng().substring(0, 2)+"_99");
							} else {
								roVo.setConvertedLiCheng(roVo.getLicheng().replace("-", "_")
										.substring(0, roVo.getLicheng().indexOf("万")));
							}
							adapter.notifyDataSetChanged();
							adapter.notifyDataSetChanged();
						}
					}).show();
		}

	}

	/**
	 * Only itemPosition 1 loads the condition labels; any other value keeps the current array,
	 * which is null on a fresh instance and then shows no rows.
	 */
	public CarCollectionMoreOptionPop setData(int itemPosition, ResultOptionVo roVo) {
		if(1 == itemPosition){
			conditionArr = mcontext.getResources().getStringArray(R.array.clue_QiuGouMoreConditions);
		}		
		this.roVo = roVo;
		adapter.setData(conditionArr);
		return this;
	}

	public CarCollectionMoreOptionPop setResultCallBack(resultCallBack cb) {
		mResultCallBack = cb;
		return this;
	}
	

	public static interface resultCallBack {
		public void callback(ResultOptionVo roVo);
	}

	class ShaiXuankLisenter implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			WmdaAgent.onViewClick(v);
			// The result callback must be set before the filter button is tapped.
			mResultCallBack.callback(roVo);
			dimiss();
		}
	}

	/**
	 * Does nothing before init, after onDestroy or while already showing.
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
			// Notifying here means callers need not refresh the list after setData.
			this.data = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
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
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.clue_qiugou_more_condition_item, parent, false);
				holder.item_left_key = convertView.findViewById(R.id.item_left_key);
				holder.item_right_value = convertView.findViewById(R.id.item_right_value);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (data != null) {
				holder.item_left_key.setText(data[position]);
				// Values are tied to rows by position, not by label: rows 0, 1 and 2 show status,
				// age and mileage, so the label array must list them in that order for this
				// display to agree with onItemClick's label matching; an empty value or any later
				// row shows 不限.
				if(!TextUtils.isEmpty(roVo.getZhuangtai()) && position == 0){
					holder.item_right_value.setText(roVo.getZhuangtai());
				} else if(!TextUtils.isEmpty(roVo.getAge()) && position == 1){
					holder.item_right_value.setText(roVo.getAge());
				} else if(!TextUtils.isEmpty(roVo.getLicheng()) && position == 2){
					holder.item_right_value.setText(roVo.getLicheng());
				} else {
					holder.item_right_value.setText("不限");
				}
			}
			return convertView;
		}

	}

	private static class ViewHolder {
		private TextView item_left_key;
		private TextView item_right_value;
	}
}
