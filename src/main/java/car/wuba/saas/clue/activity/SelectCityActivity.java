/*
 * Lets the user pick a city from the wheels or, when a service city is passed, with one tap. Both
 * paths end in answer().
 */
package car.wuba.saas.clue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.view.selectcityview.City;
import car.wuba.saas.clue.view.selectcityview.SelectProvinceAndCityView;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * City picker: province and city wheels, plus the dealer's service city when the caller passes
 * one (extras "serviceCityId", "serviceCityName"). Answers RESULT_OK with the City in "city_out".
 */
public class SelectCityActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Result key under which callers read the chosen City.
     */
    public static final String CITY_OUT = "city_out";

    private SelectProvinceAndCityView mCityView;
    /**
     * Both are null when the caller passes no service city.
     */
    private String mServiceCityId;
    private String mServiceCityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_select_city_activity);
        HeaderView headerView = findViewById(R.id.select_city_header);
        headerView.setTitleText(R.string.clue_select_city_title);
        headerView.setRightText(R.string.clue_ok);
        headerView.setRightClickListener(this);
        mCityView = findViewById(R.id.select_city_wheels);
        mServiceCityId = getIntent().getStringExtra("serviceCityId");
        mServiceCityName = getIntent().getStringExtra("serviceCityName");
        TextView serviceCity = findViewById(R.id.select_city_service);
        // Only the name decides whether the row shows. The row stays hidden and unclickable when
        // no name is given.
        if (!TextUtils.isEmpty(mServiceCityName)) {
            serviceCity.setVisibility(View.VISIBLE);
            serviceCity.setText(getString(R.string.clue_select_city_service, mServiceCityName));
            serviceCity.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        if (v.getId() == R.id.select_city_service) {
            // Builds a City directly from the two extras, skipping the wheels.
            answer(new City(mServiceCityId, mServiceCityName, ""));
        } else if (v.getId() == R.id.header_right_text) {
            City city = mCityView.getSelectedCity();
            // When no city is selected, an alert toast is shown and the screen stays open.
            if (city == null) {
                WBToast.make(this, R.string.clue_select_city_none, Style.ALERT).show();
            } else {
                answer(city);
            }
        }
    }

    private void answer(City city) {
        Intent data = new Intent();
        data.putExtra(CITY_OUT, city);
        // The result must be set before finish() so that the caller receives it.
        setResult(RESULT_OK, data);
        finish();
    }
}
