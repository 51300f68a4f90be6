/*
 * Checks the Smaato AdMob adapter: the versions it reports, that initialize reports success
 * exactly once, and how extractAdspaceId reads the ad space id from the "parameter" server
 * parameter.
 */
package com.smaato.sdk.adapters.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.cpp.GameTestSupport;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SMAAdMobAdapterTest extends GameTestSupport {

    /**
     * Joins the three parts with dots, e.g. major 22, minor 2, micro 0 gives "22.2.0".
     */
    private static String version(VersionInfo info) {
        return info.getMajorVersion() + "." + info.getMinorVersion() + "." + info.getMicroVersion();
    }

    /**
     * Puts the query string under the "parameter" key, the one extractAdspaceId reads.
     */
    private static MediationAdConfiguration request(String parameter) {
        Bundle serverParameters = new Bundle();
        serverParameters.putString("parameter", parameter);
        return new MediationAdConfiguration(serverParameters);
    }

    @Test
    public void adMobReadsTheVersionsInitializesTheAdapterAndGetsTheAdspaceId() {
        SMAAdMobAdapter adapter = new SMAAdMobAdapter();
        assertEquals("22.2.0", version(adapter.getSDKVersionInfo()));
        assertEquals("1.0.0", version(adapter.getVersionInfo()));
        assertEquals("22.2.0", adapter.getSmaatoAdapterVersion());

        List<String> reports = new ArrayList<>();
        adapter.initialize(RuntimeEnvironment.getApplication(), new InitializationCompleteCallback() {
            @Override
            public void onInitializationSucceeded() {
                reports.add("succeeded");
            }

            @Override
            public void onInitializationFailed(String error) {
                reports.add(error);
            }
        }, Collections.emptyList());
        // Comparing the whole list proves there was one success call and no failure call.
        assertEquals(List.of("succeeded"), reports);

        // The key may be anywhere in the query and matches regardless of case.
        assertEquals("130", adapter.extractAdspaceId(request("adSpaceId=130&x=1")));
        assertEquals("131", adapter.extractAdspaceId(request("x=1&ADSPACEID=131")));
        // A missing key, or no "parameter" entry at all, gives null.
        assertNull(adapter.extractAdspaceId(request("x=1")));
        assertNull(adapter.extractAdspaceId(new MediationAdConfiguration(new Bundle())));
    }
}
