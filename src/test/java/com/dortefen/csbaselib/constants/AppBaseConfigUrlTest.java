/*
 * Checks how AppBaseConfigUrl picks its addresses. In DYNAMIC, the base URLs use the saved dynamic
 * domain, or the online address when none is saved, while the socket URL stays fixed.
 * updateEnvironment reads the environment stored in shared preferences. The singleton's
 * environment is captured when each test instance is built and restored after the test.
 */
package com.dortefen.csbaselib.constants;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.tools.SharedPreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class AppBaseConfigUrlTest {
    private final AppBaseConfigUrl config = AppBaseConfigUrl.getInstance();
    /**
     * Read at construction, and JUnit builds one instance per test method, so this is the
     * environment just before each test.
     */
    private final int environment = config.getEnvironment();

    /** The config outlives the test: later tests reach the stand-in through the environment found. */
    @After
    public void restoreEnvironment() {
        config.setEnvironment(environment);
    }

    @Test
    public void dynamicDomainIsSavedOrFallsBackToOnline() {
        // Removing any saved domain makes DYNAMIC take the fallback branch first.
        SharedPreferencesUtil.getInstance(BaseApp.getInstance()).clearItem(AppBaseConfigUrl.KEY_DYNAMIC_DOMAIN);
        config.setEnvironment(AppBaseConfigUrl.Environment.DYNAMIC);
        assertEquals("https://seller.example", config.getBaseUrl());

        config.setDynamicUrl("http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080", config.getBaseUrl());
        assertEquals("http://127.0.0.1:8080", config.getBaseUrlOnline());
        // The socket address does not follow the dynamic domain.
        assertEquals("wss://websocket-pc.example/ws", config.getSocketUrl());
    }

    @Test
    public void updateEnvironmentRestoresTheSavedChoice() {
        // Starting from TEST means a DYNAMIC result can only come from the stored value.
        config.setEnvironment(AppBaseConfigUrl.Environment.TEST);
        SharedPreferencesUtil.getInstance(BaseApp.getInstance())
                .setInt(AppBaseConfigUrl.KEY_ENVIRONMENT, AppBaseConfigUrl.Environment.DYNAMIC);
        config.updateEnvironment();
        assertEquals(AppBaseConfigUrl.Environment.DYNAMIC, config.getEnvironment());
    }
}
