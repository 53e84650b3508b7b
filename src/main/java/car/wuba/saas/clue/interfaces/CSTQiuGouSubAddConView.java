package car.wuba.saas.clue.interfaces;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View of the add-buy-condition screen (求购订阅条件): the three pickers' rows and texts, the push
 * limit field and the submit button.
 */
public interface CSTQiuGouSubAddConView {

    Button getSubmitBt();

    EditText getLimit();

    RelativeLayout getBrandRl();

    RelativeLayout getCityRl();

    RelativeLayout getPriceRl();

    TextView getCityTv();

    TextView getBrandTv();

    TextView getPriceTv();
}
