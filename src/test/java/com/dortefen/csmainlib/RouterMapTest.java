/*
 * Checks the router's generated tables against each other and against the service classes, then
 * checks the failure codes. The first test walks each service's actions from ASMAutoRegister. It
 * resolves every key in both bare and leading-slash form through RouterLoader, and checks the
 * url's provider segment, its trailing service key, the flat action table and a matching public
 * method. The second test expects code 4 for unknown actions and pages. It also puts a duplicate
 * action into the loaded table by reflection to prove that an ambiguous path throws, then removes
 * it again.
 */
package com.dortefen.csmainlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import car.wuba.saas.component.actions.hb_action.impls.HbEventSubscribeAction;
import car.wuba.saas.hybrid.manager.HBActionManager;
import car.wuba.saas.router.ASMAutoRegister;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.core.RouterLoader;
import car.wuba.saas.router.service.IService;
import rx.Observable;

/**
 * The generated router map: every action key reaches a method of a service its provider registers,
 * whether the path comes with or without its leading '/'; unknown and ambiguous paths fail.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterMapTest {

    @Test
    public void everyActionKeyResolvesToAMethodOfARegisteredService() throws Exception {
        ASMAutoRegister register = new ASMAutoRegister();
        int actions = 0;
        // Each entry pairs a service key with its action map (action key to method name).
        for (Map.Entry<String, HashMap<String, String>> service : register.getServiceAndActionHashMap().entrySet()) {
            Class<? extends IService> serviceClass = register.getServiceHashMap().get(service.getKey());
            for (Map.Entry<String, String> action : service.getValue().entrySet()) {
                String key = action.getKey();
                // Strips one leading '/', so both forms below are built from the same bare key.
                String bare = key.startsWith("/") ? key.substring(1) : key;
                for (String path : new String[]{bare, "/" + bare}) {
                    String url = RouterLoader.getUrlByPath(path);
                    assertNotNull(path, url);
                    String providerKey = url.substring(url.indexOf("://") + 3, url.lastIndexOf('/'));
                    assertTrue(url, register.getProviderHashMap().containsKey(providerKey));
                    assertTrue(url, url.endsWith("/" + service.getKey()));
                }
                // The flat action table must map the key, as written, to the same method name as
                // the service's own map.
                assertEquals(action.getValue(), register.getActionHashMap().get(key));
                assertTrue(serviceClass + "." + action.getValue(), hasRouteMethod(serviceClass, action.getValue()));
                actions++;
            }
        }
        // Equal counts tie the flat action table to the per-service maps walked above.
        assertEquals(register.getActionHashMap().size(), actions);
        // the web page action table tries both forms too: "deviceEvent" is registered without '/'
        Activity page = Robolectric.buildActivity(Activity.class).get();
        assertTrue(HBActionManager.getInstance().getHBActionImpByKey(page, "/deviceEvent") instanceof HbEventSubscribeAction);
    }

    @Test
    public void unknownAndAmbiguousPathsTakeTheErrorPath() throws Exception {
        // An action the mainForMarket service lacks must come back as a reply with code 4 rather
        // than an exception.
        assertEquals(4, Router.get().route("CarRouter://mainProvider/mainForMarket", "noSuchAction", "")
                .toBlocking().first().getCode());
        assertEquals(4, Router.get().routeCommonPage("yxpseller://jumppage/nosuch_nativepage").toBlocking().first().getCode());

        // Reflection returns the live table. Adding logout here makes it an action of two services
        // until the finally block removes it.
        HashMap<String, String> mine = serviceActions().get("mineForMain");
        mine.put("logout", "startMineSetting");
        try {
            RouterLoader.getUrlByPath("/logout");
            fail("a path two services register must not resolve");
        } catch (Exception expected) {
            // Routing the same ambiguous path as a page must also end with code 4.
            assertEquals(4, Router.get().routeCommonPage("yxpseller://jumppage/logout").toBlocking().first().getCode());
        } finally {
            mine.remove("logout");
        }
    }

    /**
     * Accepts any public method, inherited ones included through getMethods, with the given name,
     * an Observable return type, and either no parameters or a single String.
     */
    private static boolean hasRouteMethod(Class<?> cls, String name) {
        for (Method method : cls.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && Observable.class.isAssignableFrom(method.getReturnType())
                    && (types.length == 0 || (types.length == 1 && types[0] == String.class))) {
                return true;
            }
        }
        return false;
    }

    /** The loaded table (service key -> its actions) the router reads. */
    @SuppressWarnings("unchecked")
    private static Map<String, HashMap<String, String>> serviceActions() throws Exception {
        // RouterLoader's private static get() is invoked with a null target, and its private
        // serviceActions field is read from the instance it returns.
        Method get = RouterLoader.class.getDeclaredMethod("get");
        get.setAccessible(true);
        Field field = RouterLoader.class.getDeclaredField("serviceActions");
        field.setAccessible(true);
        return (Map<String, HashMap<String, String>>) field.get(get.invoke(null));
    }
}
