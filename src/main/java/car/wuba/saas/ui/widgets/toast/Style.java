package car.wuba.saas.ui.widgets.toast;

/**
 * Look of a WBToast: warning, failure or success.
 */
public enum Style {
    ALERT(0xFFFF9900, "!"),
    FAIL(0xFFE53935, "✕"),
    SUCCESS(0xFF43A047, "✓");

    final int backgroundColor;
    final String mark;

    Style(int backgroundColor, String mark) {
        this.backgroundColor = backgroundColor;
        this.mark = mark;
    }
}
