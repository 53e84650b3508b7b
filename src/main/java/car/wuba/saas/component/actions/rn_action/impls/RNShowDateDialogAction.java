/*
 * Shows a three-wheel year/month/day picker for a React Native caller and sends the chosen date
 * back under the request's protocol. onAction keeps the protocol and passes the JSON query to
 * showTimeDialog. showTimeDialog styles the buttons, clears the shared lists and maps, and parses
 * the yyyyMMdd start, end and default dates. It then calls setDialogData to fill those lists and
 * maps, and setListener to wire the wheels and buttons. The wheel listener reads the same lists
 * and maps to swap month and day data as the user scrolls, so they are filled before the dialog is
 * shown. Confirm sends {"date":"yyyyMMdd"}; cancel sends an empty string.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.component.model.ShowDateDialogBean;
import car.wuba.saas.component.view.widget.TimePickerDialog;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.PickerDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@Action(key = "datePicker")
public class RNShowDateDialogAction extends RNAction {

    /**
     * Protocol of the current request; both button listeners send their response under this name.
     */
    private String callBackName;
    /**
     * Year labels such as "2019年", one per calendar year from the start year to the end year, so a
     * first-wheel position equals the offset from the start year.
     */
    private final List<String> yearList = new ArrayList<>();
    /**
     * Month labels of the first year, from the start month to December, or only up to the end
     * month when both dates share a year.
     */
    private final List<String> startMonthList = new ArrayList<>();
    /**
     * All twelve month labels, shared by every year strictly between the first and the last.
     */
    private final List<String> centerMonthList = new ArrayList<>();
    /**
     * Month labels of the last year, from "1月" up to the end month.
     */
    private final List<String> endMonthList = new ArrayList<>();

    /**
     * Maps a year label to the month list its second wheel shows.
     */
    private final HashMap<String, List<String>> mapFirstAndSecond = new HashMap<>();
    /**
     * Maps a year label joined with a month label, e.g. "2019年4月", to that month's day labels; the
     * listener and the default lookup build keys in the same format.
     */
    private final HashMap<String, List<String>> mapSecondAndThird = new HashMap<>();


    /**
     * Set when a default date was located; makes the next wheel callback apply the stored month
     * and day positions once.
     */
    private boolean defaultChoose;
    /**
     * Filled by indexOf on the month and day lists, so -1 when the default month or day is not in
     * them.
     */
    private int defaultMonthPosition;
    private int defaultDatePosition;

    /**
     * 获取特定年份某个月的天数
     */
    private List<String> getTotalDaysInMonth(int year, int month) {
        // Months are 1-based; a value outside 1..12 falls to the default branch and gives 30 days.
        // Example: year 2019, month 2 gives "1日".."28日", and year 2020 gives 29 labels.
        int days;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                // 非正年份按 29 天处理
                if (year <= 0 || isLeapYear(year)) { // 闰年
                    days = 29;
                } else {
                    days = 28;
                }
                break;
            default:
                days = 30;
                break;
        }
        List<String> list = new ArrayList<>(days);
        for (int i = 1; i <= days; i++) {
            list.add(i + "日");
        }
        return list;
    }

    /**
     * 获取本月从当前天数开始到结束的天数
     */
    private List<String> getDaysInCurrent(int fromDays, int toDays) {
        // Inclusive range: (15, 30) gives "15日".."30日"; it returns an empty list when fromDays is
        // greater than toDays.
        List<String> list = new ArrayList<>();
        for (int i = fromDays; i <= toDays; i++) {
            list.add(i + "日");
        }
        return list;
    }

    private boolean isLeapYear(int year) {
        // Gregorian rule, with && binding tighter than ||: divisible by 4 but not by 100, or
        // divisible by 400, so 2000 is a leap year and 1900 is not.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /**
     * 设置 Dialog 的数据
     */
    private void setDialogData(TimePickerDialog dialog, Date startDate, Date endDate) {

        // 配置年份的字段：最开始年份-最后的年份
        for (int i = startDate.getYear(); i <= endDate.getYear(); i++) {
            // Date.getYear returns the year minus 1900 and getMonth is 0-based, hence the +1900
            // here and the +1 on every month label.
            yearList.add((i + 1900) + "年");
        }

        // 第一个年份的月份
        for (int i = startDate.getMonth(); i <= (startDate.getYear() == endDate.getYear() ? endDate.getMonth() : 11); i++) {
            // A single-year range stops at the end month: 20190415 to 20190620 gives "4月", "5月",
            // "6月".
            startMonthList.add((i + 1) + "月");
        }

        // 拼接中间的月份，从1-12
        for (int i = 0; i <= 11; i++) {
            centerMonthList.add((i + 1) + "月");
        }

        // 最后一个年份的月份
        for (int i = 0; i <= endDate.getMonth(); i++) {
            endMonthList.add((i + 1) + "月");
        }

        // 将获取到的数据封装到 map 里面
        if (yearList.size() == 0) {
            mapFirstAndSecond.put(yearList.get(0), startMonthList);
            mapFirstAndSecond.put(yearList.get(0), startMonthList);
        } else {
            // Trace for 20181115 to 20200310: 2018 maps to startMonthList (11月, 12月), 2019 to
            // centerMonthList, and 2020 to endMonthList (1月..3月).
            for (int i = 0; i < yearList.size(); i++) {
                if (i == 0) {
                    // With one year, index 0 is both first and last; this branch wins, so that
                    // year gets startMonthList, which already respects both bounds.
                    mapFirstAndSecond.put(yearList.get(i), startMonthList);
                } else if (i == yearList.size() - 1) {
                    mapFirstAndSecond.put(yearList.get(i), endMonthList);
                } else {
                    mapFirstAndSecond.put(yearList.get(i), centerMonthList);
                }
            }
        }

        // 将日期数据封装到 map 里面 其中的拼接的字符串是为了提取对应的日期值
        for (int i = 0; i < startMonthList.size(); i++) {
            // The month number is the start month plus the index, and it stays within 1..12
            // because startMonthList never runs past December.
            List<String> list = getTotalDaysInMonth(startDate.getYear() + 1900, startDate.getMonth() + 1 + i);
            String key = (startDate.getYear() + 1900) + "年" + startMonthList.get(i);
            if (i == 0) {
                // Only the start month is trimmed, from the start day to the month's length: start
                // 20181115 gives "2018年11月" → "15日".."30日".
                List<String> daysInCurrent = getDaysInCurrent(startDate.getDate(), list.size());
                mapSecondAndThird.put(key, daysInCurrent);
            } else {
                mapSecondAndThird.put(key, list);
            }
        }

        for (int i = 0; i < yearList.size(); i++) {
            // The loops before and after fill the first and last years, so only the years in
            // between get full months here, e.g. every 2019 month in the 2018–2020 trace.
            if (i == 0 || i == yearList.size() - 1) {
                continue;
            }
            for (int j = 0; j < centerMonthList.size(); j++) {
                List<String> days = getTotalDaysInMonth(startDate.getYear() + i + 1900, j + 1);
                String keyCenter = (startDate.getYear() + i + 1900) + "年" + centerMonthList.get(j);
                mapSecondAndThird.put(keyCenter, days);
            }
        }

        // For a single year the loop runs only over the last month, because the start-year loop
        // already filled the earlier months. Otherwise it covers January to the end month, e.g.
        // "2020年2月" gets 29 days.
        for (int i = startDate.getYear() == endDate.getYear() ? endMonthList.size() - 1 : 0; i < endMonthList.size(); i++) {
            List<String> days = getTotalDaysInMonth(endDate.getYear() + 1900, i + 1);
            String keyEnd = (endDate.getYear() + 1900) + "年" + endMonthList.get(i);
            if (i == endMonthList.size() - 1) {
                // The end month is cut at the end day and overwrites any entry the start loop
                // wrote for the same key. It begins at the start day when both dates fall in the
                // same month. Example: 20190415 to 20190620 leaves "2019年6月" → "1日".."20日".
                days = getDaysInCurrent(startDate.getYear() == endDate.getYear() && startDate.getMonth() == endDate.getMonth() ? startDate.getDate() : 1, endDate.getDate());
                mapSecondAndThird.put(keyEnd, days);
            } else {
                mapSecondAndThird.put(keyEnd, days);
            }
        }

        dialog.setData(yearList, mapFirstAndSecond, mapSecondAndThird);
    }

    /**
     * 设置滚动的监听事件
     */
    private void setListener(TimePickerDialog dialog, Context context) {
        dialog.setOnItemSelectListener(new TimePickerDialog.OnItemSelectListener() {
            @Override
            public void onSelect(int firstPos, int secondPos, int thirdPos) {
                // On each wheel change, looks up the selected year's month list and reloads the
                // second wheel from it.
                String firstItem = yearList.get(firstPos);
                List<String> month = mapFirstAndSecond.get(firstItem);
                dialog.setSecondWheelData(month);

                // When the user moves to a year with fewer months, e.g. from 2019 at position 10
                // to 2020 with three months, the second wheel is clamped to its last entry, "3月".
                if (secondPos >= month.size()) {
                    secondPos = month.size() - 1;
                }

                String secondItem = month.get(secondPos);
                // 根据 firstItem 和 secondItem 拼接字符串去拿到对应的日期天数
                List<String> day = mapSecondAndThird.get(firstItem + secondItem);
                dialog.setThirdWheelData(day);

                // 将默认的月份和日期的位置进行显示
                if (defaultChoose) {
                    defaultChoose = false;
                    dialog.setSecondSelection(defaultMonthPosition);
                    dialog.setThirdSelection(defaultDatePosition);
                }
            }
        });

        // 点击取消按钮的监听事件
        dialog.setCloseClickListener(new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                // Cancel answers with an empty string, which the caller can tell apart from a
                // picked date.
                RNResponse response = new RNResponse(callBackName, "");
                send(context, response);
                dialog.dismiss();
            }
        });

        // 确定按钮的监听事件
        dialog.setOnPickerSelectedListener(new PickerDialog.OnPickerSelectedListener() {
            @Override
            public void onSelected(Dialog dialog, Object firstVal, Object secondVal, Object thirdVal) {
                String textFirst = firstVal.toString();
                String textSecond = String.valueOf(secondVal);
                String textThird = String.valueOf(thirdVal);

                // For example, "2019年" + "5月" + "3日" gives "2019年5月3日", which the pattern parses
                // because its numeric fields accept a single digit.
                String date = textFirst + textSecond + textThird;

                SimpleDateFormat sFormat = new SimpleDateFormat("yyyy年MM月dd日");
                Date currentTime;

                try {
                    currentTime = sFormat.parse(date);

                    // Java API 月份是从0开始的，因此需要+1
                    String mStr = currentTime.getMonth() < 9 ? "0" + (currentTime.getMonth() + 1) : "" + (currentTime.getMonth() + 1);
                    // Month and day are zero-padded: 2019-05-03 gives "05" and "03", so dateStr is
                    // "20190503".
                    String dStr = currentTime.getDate() <= 9 ? "0" + currentTime.getDate() : "" + currentTime.getDate();
                    String dateStr = currentTime.getYear() + 1900 + mStr + dStr;

                    JSONObject json = new JSONObject();
                    json.put("date", dateStr);

                    // 点击确定按钮返回 json 值，如 '{"date":"20190423"}'
                    RNResponse response = new RNResponse(callBackName, json.toString());
                    send(context, response);

                } catch (ParseException e) {
                    // After a parse failure nothing is sent to the caller, but the dialog is still
                    // dismissed.
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        String json = pageJumpBean.getQuery();
        // An empty query sends no response at all.
        if (!TextUtils.isEmpty(json)) {
            try {
                callBackName = pageJumpBean.getProtocol();
                showTimeDialog(context, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示时间选择器
     */
    public void showTimeDialog(Context context, String json) {
        // No dialog is shown and no response is sent when the host Activity is finishing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        ShowDateDialogBean showDateDialogBean = JSON.parseObject(json, ShowDateDialogBean.class);
        TimePickerDialog timePickerDialog = new TimePickerDialog(context);
        timePickerDialog.getTitleView().setText(showDateDialogBean.getTitle());
        // With one button, it becomes confirm and cancel is hidden. With two, the first is confirm
        // and the second is cancel. Any other count keeps the dialog's own button text.
        if (showDateDialogBean.getBtns().size() == 1) {
            timePickerDialog.getConfirmView().setText(showDateDialogBean.getBtns().get(0).getText());
            timePickerDialog.getConfirmView().setTextColor(Color.parseColor(showDateDialogBean.getBtns().get(0).getColor()));
            timePickerDialog.getCloseView().setVisibility(View.GONE);
        } else if (showDateDialogBean.getBtns().size() == 2) {
            timePickerDialog.getConfirmView().setText(showDateDialogBean.getBtns().get(0).getText());
            timePickerDialog.getConfirmView().setTextColor(Color.parseColor(showDateDialogBean.getBtns().get(0).getColor()));
            timePickerDialog.getCloseView().setVisibility(View.VISIBLE);
            timePickerDialog.getCloseView().setText(showDateDialogBean.getBtns().get(1).getText());
            timePickerDialog.getCloseView().setTextColor(Color.parseColor(showDateDialogBean.getBtns().get(1).getColor()));
        }

        // Data from an earlier request on this instance is dropped before setDialogData appends to
        // the lists.
        yearList.clear();
        startMonthList.clear();
        centerMonthList.clear();
        endMonthList.clear();
        mapFirstAndSecond.clear();
        mapSecondAndThird.clear();

        String startTime = showDateDialogBean.getStartTime();
        String endTime = showDateDialogBean.getEndTime();
        String defaultValue = showDateDialogBean.getDefaultValue();

        // All three dates use the compact form, e.g. "20190415".
        SimpleDateFormat sFormat = new SimpleDateFormat("yyyyMMdd");

        Date startDate;
        Date endDate;
        try {
            startDate = sFormat.parse(startTime);
            endDate = sFormat.parse(endTime);
            setDialogData(timePickerDialog, startDate, endDate);

            // 如果默认值不为空则计算位置并滚动到对应的位置
            if (!TextUtils.isEmpty(defaultValue)) {
                // 默认日期解析
                Date defaultDate = sFormat.parse(defaultValue);
                // 获取对应的年份位置
                int defaultYearPos = defaultDate.getYear() - startDate.getYear();
                // The year position is the year difference, matching yearList's one label per
                // year: default 20190503 with start 20181115 gives 1.
                timePickerDialog.setFirstSelection(defaultYearPos);
                // 根据年份位置获取月份位置
                String yearNode = yearList.get(defaultYearPos);
                List<String> months = mapFirstAndSecond.get(yearNode);
                if (months != null) {
                    // 获取所选月份位置
                    defaultMonthPosition = months.indexOf((defaultDate.getMonth() + 1) + "月");
                    // 根据左轮和中轮位置获取天数位置
                    List<String> days = mapSecondAndThird.get(yearNode + (defaultDate.getMonth() + 1) + "月");
                    if (days != null) {
                        // The flag is set only when the day list exists, so positions are applied
                        // only for a month that lies within the range.
                        defaultChoose = true;
                        defaultDatePosition = days.indexOf(defaultDate.getDate() + "日");
                    }
                }
            }

        } catch (ParseException e) {
            // A bad start, end or default date is only logged; the listeners are still set and the
            // dialog is still shown.
            e.printStackTrace();
        }

        // 设置监听
        setListener(timePickerDialog, context);
        timePickerDialog.show();
    }
}
