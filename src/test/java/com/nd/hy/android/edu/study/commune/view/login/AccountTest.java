/*
 * Drives the login and password-reset screens under Robolectric against TestBackend, and checks
 * the toast that each submission shows. The type helper fills a field, submit clicks a button and
 * returns the newest toast, logIn builds LoginActivity and submits a name and password, and
 * openReset builds updatePasswordActivity with a reset token. The reset test chains into logins:
 * it builds LoginActivity from the intent that the reset screen started. After each login, the
 * checks read session state through AuthProvider, UserLoginCacheWrapper and the DataLayer user
 * service.
 */
package com.nd.hy.android.edu.study.commune.view.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.commune.data.DataLayer;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // Every test starts from TestBackend.reset. The reset test changes which password works
        // for student01, and the other tests log in with the old one.
        TestBackend.reset();
    }

    /**
     * Each id names a CustomEditText wrapper, so the text goes into the EditText it exposes. Any
     * other kind of view fails here with ClassCastException.
     */
    private static void type(Activity activity, int fieldId, String text) {
        ((CustomEditText) activity.findViewById(fieldId)).getEditText().setText(text);
    }

    private static String submit(Activity activity, int buttonId) throws Exception {
        // Toasts are cleared first, so the wait below can only end on a toast that this click
        // produced, not one left over from an earlier submit.
        ShadowToast.reset();
        activity.findViewById(buttonId).performClick();
        // The newest toast is read only after waitFor sees one, so a result that arrives later is
        // still caught.
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * With a null intent, this builds the login screen as a plain launch. The reset test passes
     * the intent that the reset screen started instead.
     */
    private static String logIn(Intent intent, String user, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.login_username, user);
        type(login, R.id.login_password, password);
        String toast = submit(login, R.id.login_button);
        // The login screen must be finishing exactly when the toast is the success text used at
        // 64. Every error toast must leave the screen open.
        assertEquals("登录成功".equals(toast), login.isFinishing());
        return toast;
    }

    /**
     * The token goes into the "activeToken" extra, and the phone number is fixed. The token
     * decides whether the final server step accepts the reset.
     */
    private static updatePasswordActivity openReset(String token) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), updatePasswordActivity.class)
                .putExtra("activeToken", token).putExtra("tele", "13800000000");
        return Robolectric.buildActivity(updatePasswordActivity.class, intent).setup().get();
    }

    @Test
    public void logInStoresTheSessionThatLaterRequestsCarry() throws Exception {
        assertEquals("登录成功", logIn(null, "student01", "123456"));
        assertEquals("student01", AuthProvider.INSTANCE.getUserName());
        // The stored login value must be exactly 32 characters once login succeeds.
        assertEquals(32, UserLoginCacheWrapper.INSTANCE.getLoginMasuss().length());
        // questionList is called with no credentials passed in. Reading its total of 22 shows that
        // the request went through with the session stored by the login.
        assertEquals(22, DataLayer.getInstance().getUserService().questionList(0, 20)
                .toBlocking().single().getTotalCount());
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        // "token-123" is a token that the reset accepts, unlike the "token-bad" used in the next
        // test.
        updatePasswordActivity reset = openReset("token-123");
        type(reset, R.id.update_password_login, "abcd1");
        type(reset, R.id.update_password_cardpassword, "abcd1");
        assertEquals("重置密码成功", submit(reset, R.id.update_password_useCard));
        // A successful reset starts LoginActivity. That intent is then reused for both logins
        // below.
        Intent next = shadowOf(reset).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The old password is refused and the new one is accepted, so the reset changed what the
        // login checks.
        assertEquals("用户名或密码错误", logIn(next, "student01", "123456"));
        assertEquals("登录成功", logIn(next, "student01", "abcd1"));
    }

    @Test
    public void resetAndLogInRulesAndErrors() throws Exception {
        // Opening the screen with "token-bad" lets every local check pass in the last case, so the
        // final toast comes from the token being refused.
        updatePasswordActivity reset = openReset("token-bad");
        View button = reset.findViewById(R.id.update_password_useCard);
        CustomEditText first = (CustomEditText) reset.findViewById(R.id.update_password_login);
        // The button is enabled only when both fields hold text. Here it is disabled with both
        // fields empty and still disabled with only the first filled.
        assertFalse(button.isEnabled());
        type(reset, R.id.update_password_login, "abc");
        assertFalse(button.isEnabled());
        type(reset, R.id.update_password_cardpassword, "abc");
        assertTrue(button.isEnabled());
        // The clear icon shows once the focused first field holds text. Clicking it empties that
        // field and disables the button again.
        first.getEditText().requestFocus();
        View clear = first.findViewById(R.id.iv_cet_icon);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", first.getContentText());
        assertFalse(button.isEnabled());

        // Each row gives the new password, the confirmation and the expected toast. The checks run
        // in this order: new password blank, new password too short (3 characters fail, 4 pass),
        // confirmation blank, confirmation too short, mismatch, and finally the server.
        String[][] cases = {{" ", " ", "新密码不能为空"}, {"abc", "abc", "密码至少四位字符"},
                {"abcd", " ", "确认密码不能为空"}, {"abcd", "abc", "确认密码至少四位字符"},
                {"abcd", "abce", "新密码和确认密码必须相同"}, {"abcd", "abcd", "验证码已失效，请重新获取"}};
        for (String[] c : cases) {
            type(reset, R.id.update_password_login, c[0]);
            type(reset, R.id.update_password_cardpassword, c[1]);
            // A single space enables the button, yet the " " rows get the blank toasts. So the
            // enable rule and the submit checks treat whitespace differently.
            assertTrue(button.isEnabled());
            assertEquals(c[2], submit(reset, R.id.update_password_useCard));
        }
        // None of the failures closes the reset screen.
        assertFalse(reset.isFinishing());

        View form = reset.findViewById(R.id.user_card);
        int width = form.getWidth();
        // The form is shrunk to a quarter of its laid-out height (for example, 1600 px becomes
        // 400) and measured exactly, so its content no longer fits.
        int height = form.getHeight() / 4;
        form.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        form.layout(0, 0, width, height);
        TestBackend.settle();
        // After the shrink, the scroll container must scroll so that the first field's top is at
        // the top of the view.
        assertEquals(first.getTop(), reset.findViewById(R.id.update_password_content).getScrollY());

        // A name of one space and an empty password are both refused before any session is stored,
        // so the user name stays empty.
        assertEquals("用户名不能为空", logIn(null, " ", "123456"));
        assertEquals("密码不能为空", logIn(null, "student01", ""));
        assertEquals("", AuthProvider.INSTANCE.getUserName());
    }
}
