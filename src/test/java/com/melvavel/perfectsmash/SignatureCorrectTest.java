/*
 * Checks SignatureCorrect's hash and comparison on a plain Application, so none of the app's own
 * startup runs. The package's signatures are replaced with one known certificate, and its hash
 * must equal SHA1 exactly. Only that string passes getSignIsCorrect, also after the app is flagged
 * debuggable.
 */
package com.melvavel.perfectsmash;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignatureCorrectTest {
    /** SHA-1 of the certificate bytes 30 82 01 22, in the class's format. */
    private static final String SHA1 = "CB:09:8A:B3:E1:F8:D3:3C:4E:F2:DF:82:F0:F7:BA:00:D4:65:0C:39:";

    @Test
    public void signatureMatchesOnlyItsOwnHashEvenWhenDebuggable() {
        Application app = RuntimeEnvironment.getApplication();
        // Overwrites Robolectric's own package record for this app, which is where getStringHash
        // reads the certificate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30820122")};

        // The comparison is exact, so the trailing colon is part of the expected string.
        assertEquals(SHA1, SignatureCorrect.getStringHash(app));
        assertTrue(SignatureCorrect.getSignIsCorrect(SHA1, app));
        assertFalse(SignatureCorrect.getSignIsCorrect("AC:3C:34:DD:3B:4D:1C:52:24:5D:8E:5C:AD:42:98:7B:50:27:CA:3D:", app));

        // a repackaged debuggable build with another certificate is still refused
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertFalse(SignatureCorrect.getSignIsCorrect("AC:3C:34:DD:3B:4D:1C:52:24:5D:8E:5C:AD:42:98:7B:50:27:CA:3D:", app));
    }
}
