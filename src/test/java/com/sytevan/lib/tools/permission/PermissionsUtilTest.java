/*
 * Robolectric tests that drive PermissionsUtil.requestPermission against the shadowed application
 * and record every callback in the successes and refusals lists. If all permissions are already
 * granted, the callback fires at once and no activity is started. Otherwise an intent for
 * PermissionRequestActivity is started. The ask helper builds that activity from the intent, and
 * each test feeds a result back through onRequestPermissionsResult before checking what the
 * callback received. setUp must run before each test so ToolsLibAPP is initialised ahead of any
 * request.
 */
package com.sytevan.lib.tools.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sytevan.lib.tools.ToolsLibAPP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilTest {

    /**
     * The order matters, because assertArrayEquals compares element by element with the array the
     * callback receives.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private Application app;
    /**
     * JUnit creates a new test instance for each test method, so both lists start empty in every
     * test.
     */
    private final List<String[]> successes = new ArrayList<>();
    private final List<String[]> refusals = new ArrayList<>();
    private final PermissionsUtil.OnPermissionCallback callback = new PermissionsUtil.OnPermissionCallback() {
        @Override
        public void onSuccess(String[] permissions) {
            successes.add(permissions);
        }

        @Override
        public void onRefused(String[] permissions) {
            refusals.add(permissions);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // ToolsLibAPP is given the Robolectric application before any PermissionsUtil call.
        ToolsLibAPP.init(app);
    }

    @Test
    public void grantedPermissionsSucceedWithoutAsking() {
        // Granting both permissions on the shadow makes the application report them as already
        // held.
        shadowOf(app).grantPermissions(PERMISSIONS);

        PermissionsUtil.requestPermission(app, PERMISSIONS, callback);

        assertEquals(1, successes.size());
        assertArrayEquals(PERMISSIONS, successes.get(0));
        // A null intent proves no PermissionRequestActivity was launched.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refusedPermissionIsReported() {
        // Only CAMERA is held here, which leaves RECORD_AUDIO as the single missing permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionRequestActivity activity = ask();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the missing permission is asked for.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);

        // The results array needs one entry per requested permission, and here there is one, which
        // is denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(successes.isEmpty());
        // Only the denied permission is reported as refused, not the whole PERMISSIONS array.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, refusals.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsGrantedByUserSucceed() {
        PermissionRequestActivity activity = ask();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();

        // Neither permission was pre-granted, so both are requested and need two GRANTED entries
        // in the same order.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertTrue(refusals.isEmpty());
        // On success the callback gets the full original array, not just the subset that was asked
        // for.
        assertArrayEquals(PERMISSIONS, successes.get(0));
    }

    /**
     * The callback must not have fired yet, since a request that needs the user is answered later.
     * The helper takes the intent the application started, checks that it targets
     * PermissionRequestActivity, and creates the activity from it. The tests then read the
     * shadow's last permission request, so that request is expected to exist right after create().
     */
    private PermissionRequestActivity ask() {
        PermissionsUtil.requestPermission(app, PERMISSIONS, callback);
        assertTrue(successes.isEmpty());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionRequestActivity.class, intent).create().get();
    }
}
