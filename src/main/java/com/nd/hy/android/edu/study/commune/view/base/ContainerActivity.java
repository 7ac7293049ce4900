/*
 * Opens a single screen by name. start packs the caller's bundle and the enum name into an Intent.
 * afterCreate reads the name back, builds the matching fragment, gives it the extras as arguments
 * and adds it to R.id.fl_container. On recreation the FragmentManager restores the fragment, so
 * nothing is added twice.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.home.QuestionAndAnswerFragment;
import com.nd.hy.android.edu.study.commune.view.homework.HomeWorkDetailFragment;
import com.nd.hy.android.edu.study.commune.view.homework.HomeWorkFragment;
import com.nd.hy.android.edu.study.commune.view.homework.HomeWorkWriteFragment;
import com.nd.hy.android.edu.study.commune.view.setting.AboutUsFragment;
import com.nd.hy.android.edu.study.commune.view.study.firstlive.FirstLiveFragment;

/**
 * Hosts one fragment, chosen by the "fragment_tag" extra. The Intent's extras become the
 * fragment's arguments.
 */
public class ContainerActivity extends BaseActivity {

    public static final String FRAGMENT_TAG = "fragment_tag";

    public static void start(Context context, MenuFragmentTag tag, Bundle bundle) {
        Intent intent = new Intent(context, ContainerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Put after the bundle, so it replaces any "fragment_tag" key the bundle carried.
        intent.putExtra(FRAGMENT_TAG, tag.name());
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The FragmentManager brings the fragment back by itself.
            return;
        }
        MenuFragmentTag tag = readTag();
        // A missing or unknown name closes the screen instead of showing an empty container.
        if (tag == null) {
            finish();
            return;
        }
        Fragment fragment = createFragment(tag);
        Bundle extras = getIntent().getExtras();
        // Set before the commit so the fragment can read its arguments from onCreate on; an empty
        // Bundle keeps getArguments() non-null.
        fragment.setArguments(extras != null ? extras : new Bundle());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, fragment, tag.name())
                .commit();
    }

    private MenuFragmentTag readTag() {
        String name = getIntent().getStringExtra(FRAGMENT_TAG);
        if (name == null) {
            return null;
        }
        // An exact, case-sensitive match against the constant names; unlike valueOf, an unknown
        // name returns null rather than throwing.
        for (MenuFragmentTag tag : MenuFragmentTag.values()) {
            if (tag.name().equals(name)) {
                return tag;
            }
        }
        return null;
    }

    private Fragment createFragment(MenuFragmentTag tag) {
        switch (tag) {
            case home_work:
                return HomeWorkFragment.newInstance();
            case home_work_detail:
                return HomeWorkDetailFragment.newInstance();
            case write_home_work:
                return HomeWorkWriteFragment.newInstance();
            case question_and_answer:
                return QuestionAndAnswerFragment.newInstance();
            case first_live:
                FirstLiveFragment firstLiveFragment = new FirstLiveFragment();
                // The first-live fragment also takes its type from the "type" int extra, which
                // defaults to 2 when absent.
                firstLiveFragment.setType(getIntent().getIntExtra("type", 2));
                return firstLiveFragment;
            case about_us:
                return AboutUsFragment.newInstance();
            default:
                // Reached only by a constant that is added to MenuFragmentTag without a case here.
                throw new IllegalArgumentException("no fragment for " + tag);
        }
    }
}
