package car.wuba.saas.component.view.protocol.hybrid.parser;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;

import car.wuba.saas.component.view.protocol.hybrid.ThemeProtocol;

/**
 * Static readers for a ThemeProtocol. Every getter except getContentText catches any exception, so
 * a null parser, a missing element or a bad color gives the caller's default instead of throwing.
 */
public class ThemeParser {

    public static String getViewType(ThemeProtocol parser, String defaultStr) {
        try {
            return parser.getViewType();
        } catch (Exception e) {
            return defaultStr;
        }
    }

    /**
     * A null or empty title keeps defaultStr. A broken chain, such as a null parser or missing
     * elements, also ends in defaultStr.
     */
    public static String getTitleText(ThemeProtocol parser, String defaultStr) {
        try {
            String text = parser.getElements().getTitle().getText();
            if (!TextUtils.isEmpty(text)) defaultStr = text;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    /**
     * Any failure, including a color string that Color.parseColor rejects, returns defaultColor
     * rather than a partial value.
     */
    public static int getTitleTextColor(ThemeProtocol parser, int defaultColor) {
        try {
            String color = parser.getElements().getTitle().getColor();
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    /**
     * Never returns null. Missing content or empty text gives an empty SpannableString. The
     * clickable span covers only the first occurrence of urltext.
     */
    public static SpannableString getContentText(ThemeProtocol parser, ClickableSpan clickable) {
        if (parser == null || parser.getElements() == null || parser.getElements().getContent() == null
                || TextUtils.isEmpty(parser.getElements().getContent().getText())) {
            return new SpannableString("");
        }

        String text = parser.getElements().getContent().getText();
        String urltext = parser.getElements().getContent().getUrltext();
        SpannableString spannableString = new SpannableString(text);
        if (TextUtils.isEmpty(urltext)) return spannableString;

        // Only the first match is used. For text "Read terms here" and urltext "terms", startIn is
        // 5 and endIn is 10, so chars 5 to 9 become clickable.
        int startIn = text.indexOf(urltext);
        // urltext absent from text gives plain text with no span.
        if (startIn == -1) return spannableString;
        int endIn = urltext.length() + startIn;

        // With INCLUSIVE_EXCLUSIVE, text inserted at startIn joins the span and text inserted at
        // endIn does not. A null clickable leaves the text plain.
        if (clickable != null)
            spannableString.setSpan(clickable, startIn, endIn, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public static int getContentTextColor(ThemeProtocol parser, int defaultColor) {
        try {
            String color = parser.getElements().getContent().getColor();
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    /**
     * The click and data values for the content link use the same rule: empty or unreachable keeps
     * defaultStr.
     */
    public static String getUrlClick(ThemeProtocol parser, String defaultStr) {
        try {
            String click = parser.getElements().getContent().getClick();
            if (!TextUtils.isEmpty(click)) defaultStr = click;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    public static String getUrlClickData(ThemeProtocol parser, String defaultStr) {
        try {
            String data = parser.getElements().getContent().getData();
            if (!TextUtils.isEmpty(data)) defaultStr = data;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    /**
     * The button getters follow the same pattern. A missing button object, or a missing first,
     * second or third button, yields the default for that field.
     */
    public static String getFirstBtnText(ThemeProtocol parser, String defaultStr) {
        try {
            String btnText = parser.getElements().getButton().getFirstBtn().getText();
            if (!TextUtils.isEmpty(btnText)) defaultStr = btnText;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    public static int getFirstBtnTextColor(ThemeProtocol parser, int defaultColor) {
        try {
            String color = parser.getElements().getButton().getFirstBtn().getColor();
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    public static String getFirstBtnClick(ThemeProtocol parser, String defaultStr) {
        try {
            String firstBtnClick = parser.getElements().getButton().getFirstBtn().getClick();
            if (!TextUtils.isEmpty(firstBtnClick)) defaultStr = firstBtnClick;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    public static String getFirstBtnClickData(ThemeProtocol parser, String defaultStr) {
        try {
            String data = parser.getElements().getButton().getFirstBtn().getData();
            if (!TextUtils.isEmpty(data)) defaultStr = data;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    public static String getSecondBtnText(ThemeProtocol parser, String defaultStr) {
        try {
            String btnText = parser.getElements().getButton().getSecondBtn().getText();
            if (!TextUtils.isEmpty(btnText)) defaultStr = btnText;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    public static int getSecondBtnTextColor(ThemeProtocol parser, int defaultColor) {
        try {
            String color = parser.getElements().getButton().getSecondBtn().getColor();
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    public static String getSecondBtnClick(ThemeProtocol parser, String defaultStr) {
        try {
            String secondBtnClick = parser.getElements().getButton().getSecondBtn().getClick();
            if (!TextUtils.isEmpty(secondBtnClick)) defaultStr = secondBtnClick;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    public static String getSecondBtnClickData(ThemeProtocol parser, String defaultStr) {
        try {
            String data = parser.getElements().getButton().getSecondBtn().getData();
            if (!TextUtils.isEmpty(data)) defaultStr = data;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    public static String getThirdBtnText(ThemeProtocol parser, String defaultStr) {
        try {
            String btnText = parser.getElements().getButton().getThirdBtn().getText();
            if (!TextUtils.isEmpty(btnText)) defaultStr = btnText;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    public static int getThirdBtnTextColor(ThemeProtocol parser, int defaultColor) {
        try {
            String color = parser.getElements().getButton().getThirdBtn().getColor();
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    public static String getThirdBtnClick(ThemeProtocol parser, String defaultStr) {
        try {
            String thirdBtnClick = parser.getElements().getButton().getThirdBtn().getClick();
            if (!TextUtils.isEmpty(thirdBtnClick)) defaultStr = thirdBtnClick;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    public static String getThirdBtnClickData(ThemeProtocol parser, String defaultStr) {
        try {
            String data = parser.getElements().getButton().getThirdBtn().getData();
            if (!TextUtils.isEmpty(data)) defaultStr = data;
        } catch (Exception e) {
        }
        return defaultStr;
    }
}
