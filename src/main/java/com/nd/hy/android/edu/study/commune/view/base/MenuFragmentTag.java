package com.nd.hy.android.edu.study.commune.view.base;

/**
 * The fragments ContainerActivity can host. The name travels in the "fragment_tag" extra.
 */
public enum MenuFragmentTag {
    home_work,
    home_work_detail,
    write_home_work,
    question_and_answer,
    first_live,
    about_us
}
