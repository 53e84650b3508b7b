package car.wuba.saas.clue.interfaces;

import android.view.View;

/**
 * Row actions of a push-condition list; the clicked view carries the condition id as its tag.
 */
public interface ClueConditionListener {

    void deleteCondition(View v, int position);

    void startCondition(View v, int position);

    void stopCondition(View v, int position);
}
