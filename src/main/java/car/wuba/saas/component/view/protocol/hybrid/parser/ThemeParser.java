/*
 * Reads display values out of a ThemeProtocol tree: a view type, a title, a content body with an
 * optional link phrase, and three buttons that each have text, color, click and data. Each method
 * is a stateless static call that walks from protocol to elements, then to title, content or
 * button, and falls back to the value the caller passes in. Text, click and data readers also fall
 * back when the string they find is null or empty. Color readers fall back when Color.parseColor
 * rejects the string. getContentText builds a SpannableString and puts the caller's ClickableSpan
 * on the link phrase.
 */
package car.wuba.saas.component.view.protocol.hybrid.parser;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;

import car.wuba.saas.component.view.protocol.hybrid.ThemeProtocol;

/**
 * Static readers for a ThemeProtocol. Every getter except getContentText catches any exception, so
 * a null protocol, a missing element or a bad color gives the caller's default instead of throwing.
 */
public class ThemeParser {

    /**
     * Unlike the text readers, this returns a null or empty view type unchanged; defaultStr is
     * used only when the call throws, as it does for a null protocol.
     */
    public static String getViewType(ThemeProtocol protocol, String defaultStr) {
        try {
            return protocol.getViewType();
        } catch (Exception e) {
            return defaultStr;
        }
    }

    /**
     * A null or empty title keeps defaultStr. A broken chain, such as a null protocol or missing
     * elements, also ends in defaultStr.
     */
    public static String getTitleText(ThemeProtocol protocol, String defaultStr) {
        try {
            String text = protocol.getElements().getTitle().getText();
            if (!TextUtils.isEmpty(text)) defaultStr = text;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB, so "#FF0000" yields
     * 0xFFFF0000, opaque red. A missing title, a missing color or a string it cannot parse returns
     * defaultColor.
     */
    public static int getTitleTextColor(ThemeProtocol protocol, int defaultColor) {
        try {
            String color = protocol.getElements().getTitle().getColor();
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    /**
     * Has no exception handling; it checks each link in the chain and an empty text first, and any
     * failed check returns an empty SpannableString rather than null.
     */
    public static SpannableString getContentText(ThemeProtocol protocol, ClickableSpan clickable) {
        if (protocol == null || protocol.getElements() == null || protocol.getElements().getContent() == null
                || TextUtils.isEmpty(protocol.getElements().getContent().getText())) {
            return new SpannableString("");
        }

        String text = protocol.getElements().getContent().getText();
        String urltext = protocol.getElements().getContent().getUrltext();
        SpannableString spannableString = new SpannableString(text);
        // Without a link phrase, the whole text comes back with no span.
        if (TextUtils.isEmpty(urltext)) return spannableString;

        // Only the first occurrence is marked. For text "Read the terms now" and urltext "terms",
        // startIn is 9 and endIn is 14, so the span covers [9, 14).
        int startIn = text.indexOf(urltext);
        // A link phrase that does not appear in the text leaves the text plain.
        if (startIn == -1) return spannableString;
        int endIn = urltext.length() + startIn;

        // With INCLUSIVE_EXCLUSIVE, text inserted later at the span's start joins the span, while
        // text inserted at its end stays outside. A null clickable gives plain text even when the
        // phrase is found.
        if (clickable != null)
            spannableString.setSpan(clickable, startIn, endIn, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Follows the same fallback rules as getTitleTextColor but reads the content element.
     */
    public static int getContentTextColor(ThemeProtocol protocol, int defaultColor) {
        try {
            String color = protocol.getElements().getContent().getColor();
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    /**
     * Keeps defaultStr when the content's click value is null, empty or unreachable;
     * getUrlClickData reads the paired data value the same way.
     */
    public static String getUrlClick(ThemeProtocol protocol, String defaultStr) {
        try {
            String click = protocol.getElements().getContent().getClick();
            if (!TextUtils.isEmpty(click)) defaultStr = click;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    public static String getUrlClickData(ThemeProtocol protocol, String defaultStr) {
        try {
            String data = protocol.getElements().getContent().getData();
            if (!TextUtils.isEmpty(data)) defaultStr = data;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    /**
     * The first, second and third button readers below differ only in which button they reach
     * through getButton. Each button has text, color, click and data readers with the same
     * fallbacks as the title and content readers.
     */
    public static String getFirstBtnText(ThemeProtocol protocol, String defaultStr) {
        try {
            String btnText = protocol.getElements().getButton().getFirstBtn().getText();
            if (!TextUtils.isEmpty(btnText)) defaultStr = btnText;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    public static int getFirstBtnTextColor(ThemeProtocol protocol, int defaultColor) {
        try {
            String color = protocol.getElements().getButton().getFirstBtn().getColor();
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    public static String getFirstBtnClick(ThemeProtocol protocol, String defaultStr) {
        try {
            String firstBtnClick = protocol.getElements().getButton().getFirstBtn().getClick();
            if (!TextUtils.isEmpty(firstBtnClick)) defaultStr = firstBtnClick;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    public static String getFirstBtnClickData(ThemeProtocol protocol, String defaultStr) {
        try {
            String data = protocol.getElements().getButton().getFirstBtn().getData();
            if (!TextUtils.isEmpty(data)) defaultStr = data;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    public static String getSecondBtnText(ThemeProtocol protocol, String defaultStr) {
        try {
            String btnText = protocol.getElements().getButton().getSecondBtn().getText();
            if (!TextUtils.isEmpty(btnText)) defaultStr = btnText;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    public static int getSecondBtnTextColor(ThemeProtocol protocol, int defaultColor) {
        try {
            String color = protocol.getElements().getButton().getSecondBtn().getColor();
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    public static String getSecondBtnClick(ThemeProtocol protocol, String defaultStr) {
        try {
            String secondBtnClick = protocol.getElements().getButton().getSecondBtn().getClick();
            if (!TextUtils.isEmpty(secondBtnClick)) defaultStr = secondBtnClick;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    public static String getSecondBtnClickData(ThemeProtocol protocol, String defaultStr) {
        try {
            String data = protocol.getElements().getButton().getSecondBtn().getData();
            if (!TextUtils.isEmpty(data)) defaultStr = data;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    public static String getThirdBtnText(ThemeProtocol protocol, String defaultStr) {
        try {
            String btnText = protocol.getElements().getButton().getThirdBtn().getText();
            if (!TextUtils.isEmpty(btnText)) defaultStr = btnText;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    public static int getThirdBtnTextColor(ThemeProtocol protocol, int defaultColor) {
        try {
            String color = protocol.getElements().getButton().getThirdBtn().getColor();
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    public static String getThirdBtnClick(ThemeProtocol protocol, String defaultStr) {
        try {
            String thirdBtnClick = protocol.getElements().getButton().getThirdBtn().getClick();
            if (!TextUtils.isEmpty(thirdBtnClick)) defaultStr = thirdBtnClick;
        } catch (Exception e) {
        }
        return defaultStr;
    }

    public static String getThirdBtnClickData(ThemeProtocol protocol, String defaultStr) {
        try {
            String data = protocol.getElements().getButton().getThirdBtn().getData();
            if (!TextUtils.isEmpty(data)) defaultStr = data;
        } catch (Exception e) {
        }
        return defaultStr;
    }
}
