/*
 * Fills the versionFormat resource with a sample version name through String.format and checks the
 * exact text the app's resources produce.
 */
package app.res;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login screen's version label is the versionFormat string filled with the version name. */
@RunWith(RobolectricTestRunner.class)
public class StringIdsTest {

    @Test
    public void versionFormatResolvesThroughItsHolderWithTheVersionName() {
        Context context = RuntimeEnvironment.getApplication();
        // As LoginFragment.initData builds it.
        String version = String.format(context.getString(StringIds.versionFormat), "2.4.1");
        // The format's single placeholder receives 2.4.1.
        assertEquals("版本号：2.4.1", version);
    }
}
