package car.wuba.saas.clue.view;

import android.content.Context;

import car.wuba.saas.ui.keyboard.NumberKeyboard;

/**
 * The number keyboard of the bid dialog: digits, point, delete and done, typing into the bid
 * field.
 */
public class BidNumberKeyboard extends NumberKeyboard {

    public BidNumberKeyboard(Context context) {
        super(context);
    }
}
