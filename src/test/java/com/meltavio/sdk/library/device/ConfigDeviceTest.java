/*
 * Checks three things under Robolectric. AppInitializer.initFromConfig must store each setting
 * from the app's config where SdkUtil, SdkPrefs, ApiConfig and SdkUrls read it back. A context
 * that serves only the system assets must get a toast instead of a stored config. DeviceConfig
 * must report the build facts and a stable generated device id, which also backs IMEI and IMSI.
 */
package com.meltavio.sdk.library.device;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import com.meltavio.mutisdk.library.game.SdkUrls;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.utils.SdkPrefs;
import com.meltavio.sdk.library.utils.SdkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigDeviceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void configSettingsAreStoredUnderTheNamesTheyAreReadBy() {
        AppInitializer.getInstance().initFromConfig(app);
        // One list comparison shows every mismatched getter at once, and the position pairs each
        // expected value with its getter.
        assertEquals(Arrays.asList("hm_sample_app_id", "hm_sample_app_key", "sample_app_id", "wx_sample_app_id",
                        "wx_sample_app_secret", "huawei", "tracking_sample_id", "push_sample_app_key"),
                Arrays.asList(SdkUtil.getHmAppid(app), SdkUtil.getHmAppKey(app), SdkUtil.getAppId(app),
                        SdkUtil.getWxAppId(app), SdkUtil.getWxAppSecret(app), SdkUtil.getChannelId(app),
                        SdkUtil.getTrackingId(app), SdkUtil.getPushAppKey(app)));
        assertEquals(1, SdkPrefs.getGameUseSdk(app));
        assertEquals(1, SdkPrefs.getTrackDataSwitch(app));
        assertEquals(0, SdkPrefs.getNextDayLoginSwitch(app));
        // Both base URLs must point at port 18765 on the loopback address, where SdkServerStub
        // listens.
        assertEquals("http://127.0.0.1:18765", ApiConfig.baseUrl);
        assertEquals("http://127.0.0.1:18765", SdkUrls.BASE_URL);
    }

    @Test
    public void missingConfigShowsToast() {
        // Returning the system asset manager hides the app's own assets, so the config cannot be
        // read while every other context call still reaches app.
        ContextWrapper noConfig = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        AppInitializer.getInstance().initFromConfig(noConfig);
        // initFromConfig reports the missing config with this toast instead of throwing, since the
        // test goes on to read the toast.
        assertEquals("解析配置文件异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceFacts() {
        assertEquals(Build.MODEL, DeviceConfig.getModel());
        assertEquals(Build.BRAND, DeviceConfig.getBrand());
        assertEquals(Build.VERSION.SDK_INT, DeviceConfig.getSdkInt());
        // Platform id 1 and SDK version "119" are fixed values, not read from the device.
        assertEquals(1, DeviceConfig.getPlatformId());
        assertEquals("119", DeviceConfig.getSdkVersion());
        assertTrue(DeviceConfig.getScreenWidth(app) > 0 && DeviceConfig.getScreenHeight(app) > 0);
        assertFalse(DeviceConfig.getTimestamp().isEmpty());
        // Two calls must agree and give 32 characters, so the id is not freshly random on each
        // call.
        assertEquals(DeviceConfig.generateDeviceId(), DeviceConfig.generateDeviceId());
        assertEquals(32, DeviceConfig.generateDeviceId().length());
        // no IMEI here: the generated id, and the stored one stands in for IMEI and IMSI
        assertEquals(DeviceConfig.generateDeviceId(), DeviceConfig.getDeviceId(app));
        // Storing an id after the check above shows that getImei and getImsi return the stored
        // value over the generated one.
        SdkUtil.setStoredDeviceId(app, "stored_id");
        assertEquals("stored_id", DeviceConfig.getImei(app));
        assertEquals("stored_id", DeviceConfig.getImsi(app));
    }
}
