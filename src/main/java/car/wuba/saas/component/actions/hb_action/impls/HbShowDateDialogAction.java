/*
 * Shows a three-wheel year/month/day picker for a hybrid page and sends the chosen date back to
 * the page's callback. onAction reads the callback name and hands the query to showTimeDialog.
 * showTimeDialog parses the title, buttons and "yyyyMMdd" bounds, rebuilds the wheel data through
 * setDialogData, and works out any default selection. The year, month and day lists and maps are
 * instance fields shared with the listeners from setListener, so they must be filled before the
 * dialog is shown. The confirm listener turns the picked labels into a "yyyyMMdd" string, and the
 * close listener sends an empty value.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.component.model.ShowDateDialogBean;
import car.wuba.saas.component.view.widget.TimePickerDialog;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.PickerDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@Action(key = "/DatePicker")
public class HbShowDateDialogAction extends HBAction {
    /**
     * Set in onAction and read by the close and confirm listeners when they build replies.
     */
    private String callBackName;
    /**
     * Labels for the first wheel, one per year from the start year to the end year inclusive, such
     * as "2023年".
     */
    private final List<String> yearList = new ArrayList<>();
    /**
     * Months offered in the first year, from the start month up to December, or up to the end
     * month when the range is one year.
     */
    private final List<String> startMonthList = new ArrayList<>();
    /**
     * All twelve month labels, used for every year strictly between the first and last.
     */
    private final List<String> centerMonthList = new ArrayList<>();
    /**
     * Months offered in the last year, from "1月" up to the end month.
     */
    private final List<String> endMonthList = new ArrayList<>();

    /**
     * One-shot flag: when set, the next onSelect applies defaultMonthPosition and
     * defaultDatePosition and then clears it.
     */
    private boolean defaultChoose;
    private int defaultMonthPosition;
    private int defaultDatePosition;

    /**
     * Maps a year label such as "2023年" to its month list; values are the shared list objects
     * above, not copies.
     */
    private final HashMap<String, List<String>> mapFirstAndSecond = new HashMap<>();
    /**
     * Maps a year plus month key such as "2023年5月" to that month's selectable day labels.
     */
    private final HashMap<String, List<String>> mapSecondAndThird = new HashMap<>();

    /**
     * Builds day labels from start to end inclusive, and returns an empty list when start > end;
     * (10, 12) gives "10日", "11日", "12日".
     */
    private List<String> getDaysInCurrent(int start, int end) {
        List<String> days = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            days.add(i + "日");
        }
        return days;
    }

    /**
     * Takes a 1-based month and returns labels for every day of it; months not listed in the
     * switch keep 31, so month 5 gives "1日".."31日".
     */
    private List<String> getTotalDaysInMonth(int year, int month) {
        List<String> days;
        int num = 31;
        switch (month) {
            case 2: {
                // Gregorian leap rule: 2023 gives 28 days, 2024 and 2000 give 29, 1900 gives 28; a
                // year of zero or below falls to the else branch and gets 29.
                if (year > 0 && !((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)) {
                    num = 28;
                } else {
                    num = 29;
                }
                break;
            }
            case 4:
            case 6:
            case 9:
            case 11: {
                num = 30;
                break;
            }
        }
        days = new ArrayList<>(num);
        for (int j = 1; j <= num; j++) {
            days.add(j + "日");
        }
        return days;
    }

    private void setDialogData(final TimePickerDialog dialog, Date startDate, Date endDate) {
        // Date.getYear is years since 1900, hence the +1900; a range from 2023 to 2025 gives
        // "2023年", "2024年", "2025年".
        for (int i = startDate.getYear(); i <= endDate.getYear(); i++) {
            yearList.add((i + 1900) + "年");
        }
        // The first year offers only the start month onward, and the last year offers only months
        // up to the end month. For example, start month index 4 gives "5月".."12月", which is 8
        // entries.
        // In a single-year range the start-month list stops at the end month.
        for (int i = startDate.getMonth(); i <= (yearList.size() == 1 ? endDate.getMonth() : 11); i++) {
            startMonthList.add((i + 1) + "月");
        }
        for (int i = 0; i <= 11; i++) {
            centerMonthList.add((i + 1) + "月");
        }
        for (int i = 0; i <= endDate.getMonth(); i++) {
            endMonthList.add((i + 1) + "月");
        }

        if (yearList.size() == 0) {
            mapFirstAndSecond.put(yearList.get(0), startMonthList);
            mapFirstAndSecond.put(yearList.get(0), startMonthList);
        } else {
            // The first year gets the start months, the last year the end months and any middle
            // year all twelve; with one year, index 0 matches first and gets the start months.
            for (int i = 0; i < yearList.size(); i++) {
                if (i == 0) {
                    mapFirstAndSecond.put(yearList.get(i), startMonthList);
                } else if (i == yearList.size() - 1) {
                    mapFirstAndSecond.put(yearList.get(i), endMonthList);
                } else {
                    mapFirstAndSecond.put(yearList.get(i), centerMonthList);
                }
            }
        }

        // Days for the first year: only its first month is cut to begin at the start day, and
        // later months are whole.
        for (int i = 0; i < startMonthList.size(); i++) {
            // The i-th entry is calendar month startMonth + 1 + i; for a start of 2023-05-10, i =
            // 0 is month 5, so the list is "10日".."31日" under key "2023年5月".
            List<String> days = getTotalDaysInMonth(startDate.getYear() + 1900, startDate.getMonth() + 1 + i);
            String key = (startDate.getYear() + 1900) + "年" + startMonthList.get(i);
            if (i == 0) {
                List<String> daysInCurrent = getDaysInCurrent(startDate.getDate(), days.size());
                mapSecondAndThird.put(key, daysInCurrent);
            } else {
                mapSecondAndThird.put(key, days);
            }
        }
        // Middle years, skipping the first and last indexes, get full day lists for all twelve
        // months; the year is startYear + i.
        for (int i = 0; i < yearList.size(); i++) {
            if (i == 0 || i == yearList.size() - 1) {
                continue;
            }
            for (int j = 0; j < centerMonthList.size(); j++) {
                List<String> daysInCurrent = getTotalDaysInMonth(startDate.getYear() + i + 1900, j + 1);
                String key = (startDate.getYear() + i + 1900) + "年" + centerMonthList.get(j);
                mapSecondAndThird.put(key, daysInCurrent);
            }
        }
        // Days for the last year; entries written here replace any entries for the same key in a
        // single-year range, so the skip below keeps the start month's trimmed list.
        for (int i = 0; i < endMonthList.size(); i++) {
            List<String> days = getTotalDaysInMonth(endDate.getYear() + 1900, i + 1);
            String key = (endDate.getYear() + 1900) + "年" + endMonthList.get(i);
            // In a single-year range, months up to the start month keep the days set above.
            if (yearList.size() == 1 && i <= startDate.getMonth() && i < endMonthList.size() - 1) {
                continue;
            }
            // The last entry is the end month and stops at the end day. For 2023-05-10 to
            // 2023-05-20 it also starts at the start day, giving "10日".."20日"; otherwise it starts
            // at "1日".
            if (i == endMonthList.size() - 1) {
                List<String> daysInCurrent = getDaysInCurrent(
                        yearList.size() == 1 && i == startDate.getMonth() ? startDate.getDate() : 1, endDate.getDate());
                mapSecondAndThird.put(key, daysInCurrent);
            } else {
                mapSecondAndThird.put(key, days);
            }
        }

        // The dialog receives the same list and map objects that the listeners later read by key.
        dialog.setData(yearList, mapFirstAndSecond, mapSecondAndThird);
    }

    private void setListener(final TimePickerDialog dialog, final Context context) {
        dialog.setOnItemSelectListener(new TimePickerDialog.OnItemSelectListener() {
            @Override
            public void onSelect(int position0, int position1, int position2) {
                String year = yearList.get(position0);
                List<String> months = mapFirstAndSecond.get(year);
                dialog.setSecondWheelData(months);
                // Moving to a year with fewer months can leave the month index past the end; it is
                // clamped to the last month, such as index 7 becoming 2 when the list has three
                // months.
                if (position1 >= months.size()) {
                    position1 = months.size() - 1;
                }
                List<String> third = mapSecondAndThird.get(year + months.get(position1));
                dialog.setThirdWheelData(third);

                // Applies the default month and day only on the first callback after
                // showTimeDialog set the flag, so later user scrolling is not overridden.
                if (defaultChoose) {
                    defaultChoose = false;
                    dialog.setSecondSelection(defaultMonthPosition);
                    dialog.setThirdSelection(defaultDatePosition);
                }
            }
        });

        dialog.setCloseClickListener(new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog_base, View view) {
                // Closing replies with an empty value so the page can tell it apart from a picked
                // date.
                HBResponse response = new HBResponse(callBackName, "");
                send(context, response);
                dialog_base.dismiss();
            }
        });

        dialog.setOnPickerSelectedListener(new PickerDialog.OnPickerSelectedListener() {
            @Override
            public void onSelected(Dialog dialog_base, Object firstVal, Object secondVal, Object thirdVal) {
                // The wheel labels concatenate into text such as "2023年5月10日"; the single-digit
                // month still parses because the 年 and 月 characters separate the numeric fields.
                String result = firstVal.toString() + secondVal + thirdVal;
                String pattern = "yyyy年MM月dd日";
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                try {
                    Date date = sdf.parse(result);
                    String month;
                    String day;
                    // getMonth is zero-based, so values 0 to 8 are months 1 to 9 and get a leading
                    // zero.
                    if (date.getMonth() < 9) {
                        month = "0" + (date.getMonth() + 1);
                    } else {
                        month = "" + (date.getMonth() + 1);
                    }

                    if (date.getDate() <= 9) {
                        day = "0" + date.getDate();
                    } else {
                        day = "" + date.getDate();
                    }

                    int year = date.getYear() + 1900;
                    // Rebuilds the date as "yyyyMMdd"; 2023, May, day 10 gives "20230510",
                    // matching the format of the bounds in showTimeDialog.
                    String value = "" + year + month + day;
                    HBResponse response = new HBResponse(callBackName, value);
                    send(context, response);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Runs whether or not parsing succeeded, so a failed parse closes the dialog
                // without sending any reply.
                dialog_base.dismiss();
            }
        });
    }


    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        // The callback is read before the dialog is built; any exception during parsing or setup
        // is logged and no dialog appears.
        String data = pageJumpBean.getQuery();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = JSON.parseObject(data);
                callBackName = jsonObject.getString("callback");
                showTimeDialog(context, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showTimeDialog(final Context context, String parameter) {
        // A finishing Activity gets no dialog and no reply.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        final ShowDateDialogBean showTimeDialogBean = JSON.parseObject(parameter, ShowDateDialogBean.class);
        final TimePickerDialog dialog = new TimePickerDialog(context);
        dialog.getTitleView().setText(showTimeDialogBean.getTitle());
        // One button sets only the confirm text and hides close, and two buttons set confirm then
        // close; other counts leave the dialog's own button setup unchanged.
        if (showTimeDialogBean.getBtns().size() == 1) {
            dialog.getConfirmView().setText(showTimeDialogBean.getBtns().get(0).getText());
            dialog.getConfirmView().setTextColor(Color.parseColor(showTimeDialogBean.getBtns().get(0).getColor()));
            dialog.getCloseView().setVisibility(View.GONE);
        } else if (showTimeDialogBean.getBtns().size() == 2) {
            dialog.getConfirmView().setText(showTimeDialogBean.getBtns().get(0).getText());
            dialog.getConfirmView().setTextColor(Color.parseColor(showTimeDialogBean.getBtns().get(0).getColor()));
            dialog.getCloseView().setVisibility(View.VISIBLE);
            dialog.getCloseView().setText(showTimeDialogBean.getBtns().get(1).getText());
            dialog.getCloseView().setTextColor(Color.parseColor(showTimeDialogBean.getBtns().get(1).getColor()));
        }

        // setDialogData only appends, so without this reset a second call on the same instance
        // would carry over years, months and days from the last one.
        yearList.clear();
        startMonthList.clear();
        centerMonthList.clear();
        endMonthList.clear();
        mapFirstAndSecond.clear();
        mapSecondAndThird.clear();

        String min = showTimeDialogBean.getStartTime();
        String max = showTimeDialogBean.getEndTime();
        String choose = showTimeDialogBean.getDefaultValue();

        // Start, end and default values use the "yyyyMMdd" form, such as "20230510".
        String pattern = "yyyyMMdd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            Date minDate = sdf.parse(min);
            Date maxDate = sdf.parse(max);
            //初始化数据
            setDialogData(dialog, minDate, maxDate);
            //设置默认值
            if (!TextUtils.isEmpty(choose)) {
                Date chooseDate = sdf.parse(choose);
                // The year offset is the wheel index; a start in 2023 and a default in 2024 gives
                // index 1.
                int yearIndex = chooseDate.getYear() - minDate.getYear();
                dialog.setFirstSelection(yearIndex);

                String yearKey = yearList.get(yearIndex);
                List<String> monthValue = mapFirstAndSecond.get(yearKey);
                if (monthValue != null) {
                    // indexOf gives -1 when the default month is not in that year's list, such as
                    // a month before the start month.
                    int monthIndex = monthValue.indexOf((chooseDate.getMonth() + 1) + "月");
                    defaultMonthPosition = monthIndex;

                    String monthKey = yearKey + (chooseDate.getMonth() + 1) + "月";
                    List<String> dateValue = mapSecondAndThird.get(monthKey);
                    if (dateValue != null) {
                        // The flag is set only when a day list exists for the default month; with
                        // no day list, the stored month position is never applied.
                        defaultChoose = true;
                        int dateIndex = dateValue.indexOf(chooseDate.getDate() + "日");
                        defaultDatePosition = dateIndex;
                    }
                }
            }
        } catch (ParseException e) {
            // A bad date string is logged and the dialog still opens, with whatever data was set
            // before the failure.
            e.printStackTrace();
        }

        // Listeners are attached after the data and default positions are ready, then the dialog
        // is shown.
        setListener(dialog, context);
        dialog.show();
    }
}
