package car.wuba.saas.ui.guideTip.bean;

/**
 * One line of guide text with its size in sp (-1 for the default).
 */
public class Message {
    public String message;
    public int textSize = -1;

    public Message(String message, int textSize) {
        this.message = message;
        this.textSize = textSize;
    }
}
