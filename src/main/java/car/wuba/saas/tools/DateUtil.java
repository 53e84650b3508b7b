package car.wuba.saas.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtil {

    public static String getFormatDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * A time as a chat list shows it: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" in
     * this year, else "yyyy-MM-dd HH:mm". A value in seconds is taken as such.
     */
    public static String formatConversationDate(long time) {
        long timeMillis = time < 100000000000L ? time * 1000 : time;
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        if (sameDay(target, now)) {
            return getFormatDate(timeMillis, "HH:mm");
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(target, yesterday)) {
            return "昨天 " + getFormatDate(timeMillis, "HH:mm");
        }
        if (target.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return getFormatDate(timeMillis, "MM-dd HH:mm");
        }
        return getFormatDate(timeMillis, "yyyy-MM-dd HH:mm");
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
