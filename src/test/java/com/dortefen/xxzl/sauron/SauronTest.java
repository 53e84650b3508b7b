/*
 * Tests the Sauron and FingerPrint SDKs against the in-process backend. In the first test the
 * config server refuses authorization: the services become disabled with code 4104, and a log
 * carrying that code reaches the server. The other tests run the environment check and read its
 * output from the "FingerPrint" log tag. The await helper only sleeps and polls, without idling
 * the looper.
 */
package com.dortefen.xxzl.sauron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.util.SauronUtil;
import com.dortefen.xxzl.fingerprint.FingerPrintSDK;
import com.dortefen.xxzl.fingerprint.utils.CheckOption;
import com.dortefen.xxzl.sauron.model.SauronCfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SauronTest {

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), then asserts the condition so a timeout
     * fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean refused() {
        try {
            // The returned flag is ignored; only whether a ServiceDisabledException is thrown
            // decides the answer.
            SauronCfg.getInstance().isSdkEnable("sauronFp");
            return false;
        } catch (ServiceDisabledException e) {
            return true;
        }
    }

    @Test
    public void refusedAuthorizationDisablesTheServicesAndIsReported() throws Exception {
        BackendServer server = BackendServer.start();
        CertifyApp.getInstance().config("YOUR_CERTIFY_APP_ID", "10001", "ppu");
        SauronUtil.sauronInit();
        // The config is fetched after init returns, so the test waits until the SDK reports the
        // service disabled.
        await(SauronTest::refused);
        try {
            Sauron.getInstance().getFingerPrintSrv("fp");
            fail("the config server authorizes no app");
        } catch (ServiceDisabledException e) {
            // 4104 is the code carried by the refusal.
            assertEquals("4104", e.getCode());
        }
        await(() -> server.records("sauronLogs").stream()
                .anyMatch(log -> "4104".equals(((JSONObject) log).getString("errCode"))));
    }

    @Test
    public void environmentCheckFindsAnInstalledRootApp() throws Exception {
        // Installs a package under a known root-manager name in the shadow package manager, so the
        // environment check can find it.
        PackageInfo magisk = new PackageInfo();
        magisk.packageName = "com.topjohnwu.magisk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(magisk);
        // Logs are cleared so only this check's lines are searched.
        ShadowLog.clear();
        FingerPrintSDK.getInstance().checkAll(RuntimeEnvironment.getApplication(), "s1", "test", CheckOption.None, "");
        // Waits for the line starting with this prefix, then expects the root-app line among the
        // logs.
        await(() -> logs().stream().anyMatch(m -> m.startsWith("检测接口userId")));
        assertTrue(logs().contains("rootApp:1"));
    }

    @Test
    public void aLaterEnvironmentCheckGathersAgain() throws Exception {
        // Runs the check twice with different session ids; each run must log its result line again
        // after the logs were cleared.
        for (int i = 0; i < 2; i++) {
            ShadowLog.clear();
            FingerPrintSDK.getInstance().checkAll(RuntimeEnvironment.getApplication(), "s" + i, "test", CheckOption.None, "");
            await(() -> logs().stream().anyMatch(m -> m.startsWith("检测接口userId")));
            Thread.sleep(200);
        }
    }

    private static List<String> logs() {
        return ShadowLog.getLogsForTag("FingerPrint").stream().map(l -> l.msg).collect(Collectors.toList());
    }
}
