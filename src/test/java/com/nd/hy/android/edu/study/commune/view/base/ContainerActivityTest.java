/*
 * Checks that ContainerActivity.start produces an Intent which, once built into the activity, puts
 * the fragment for the tag into the container and hands it the bundle as its arguments.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.homework.HomeWorkDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {

    @Test
    public void startOpensTheFragmentOfTheTagWithTheBundleAsArguments() {
        Bundle bundle = new Bundle();
        bundle.putLong("paperId", 7);
        bundle.putString("zuoye_haishi_yanxiu", "zuoye");
        ContainerActivity.start(RuntimeEnvironment.getApplication(), MenuFragmentTag.home_work_detail, bundle);
        // start only records the Intent with the shadow application, so the activity is built from
        // that Intent by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(fragment instanceof HomeWorkDetailFragment);
        // Only paperId is checked; the string value travels in the same bundle.
        assertEquals(7, fragment.getArguments().getLong("paperId"));
    }
}
