package com.dortefen.carsale;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appNameKeepsItsId() {
        assertEquals(car.wuba.saas.router.R.string.app_name, R.string.app_name);
        assertEquals("车商", RuntimeEnvironment.getApplication().getString(car.wuba.saas.router.R.string.app_name));
    }
}
