package car.wuba.saas.clue.interfaces;

/**
 * Delete action of a push-phone row.
 */
public interface CluePhoneListener {

    void onDeletePhone(String phoneNumber, String phoneId, int position);
}
