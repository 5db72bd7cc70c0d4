package com.evnera.fitbill.activity;

import static com.evnera.fitbill.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evnera.fitbill.AppTestSupport;
import com.evnera.fitbill.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A forgotten password reset with the board's QR code, and changing the password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
	/**
	 * The phone every test here logs in or recovers with; the recovery tests rely on board SB0001
	 * being linked to it and SB0003 not.
	 */
	private static final String PHONE = "13800000003";

	@Before
	public void setUp() {
		// Runs before each test, since two tests here change the password and askOldPassword logs
		// in with AppTestSupport.PASSWORD.
		AppTestSupport.fresh();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** From the login screen to the scanner in recovery mode, for the given phone. */
	private EsLoginTreadmill recover(EsLoginSupineboardActivity login, EsInputPhoneActivity[] input) {
		// The no-password link starts the phone-entry screen; the caller gets that screen back
		// through the array, because it must later receive the scanner's and reset screen's
		// results.
		login.findViewById(R.id.lg_supine_nopassword).performClick();
		input[0] = Robolectric.buildActivity(EsInputPhoneActivity.class, next(login)).setup().get();
		type(input[0], R.id.inp_supine_uesrname, PHONE);
		// Next on the phone screen starts the scanner, which is built from that intent and
		// returned.
		input[0].findViewById(R.id.inp_next_btn).performClick();
		return Robolectric.buildActivity(EsLoginTreadmill.class, next(input[0])).setup().get();
	}

	@Test
	public void aForgottenPasswordIsResetWithTheBoardAndTheLoginScreenGetsThePhone() {
		EsLoginSupineboardActivity login = Robolectric.buildActivity(EsLoginSupineboardActivity.class).setup().get();
		EsInputPhoneActivity[] input = new EsInputPhoneActivity[1];
		EsLoginTreadmill scanner = recover(login, input);
		RegisterTest.scan(scanner, "SB0001");
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		// The scanner ends with RESULT_OK once the scanned board matches the phone; handing that
		// result to the phone screen makes it start the reset screen.
		shadowOf(input[0]).receiveResult(scanner.getIntent(), Activity.RESULT_OK, null);
		EsUpdatePasswordActivity reset = Robolectric.buildActivity(EsUpdatePasswordActivity.class, next(input[0]))
				.setup().get();
		// Checks run in turn: with both fields empty the length toast comes first, then a mismatch
		// gives the consistency toast, and only two equal six-character passwords go through.
		reset.findViewById(R.id.up_supine_register).performClick();
		assertEquals("请输入6到16位长度的密码！", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.up_supine_newpsw, "654321");
		type(reset, R.id.up_supine_againpsw, "654312");
		reset.findViewById(R.id.up_supine_register).performClick();
		assertEquals("两次输入密码要一致！", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.up_supine_againpsw, "654321");
		reset.findViewById(R.id.up_supine_register).performClick();
		// The reset is answered asynchronously, so the test waits for the screen to finish before
		// reading the toast.
		AppTestSupport.waitFor(reset::isFinishing);
		assertEquals("密码重置成功！", ShadowToast.getTextOfLatestToast());
		// The phone screen finishes on the reset result and passes its own result intent back to
		// login, which fills the username field with the phone.
		shadowOf(input[0]).receiveResult(reset.getIntent(), shadowOf(reset).getResultCode(), null);
		assertTrue(input[0].isFinishing());
		shadowOf(login).receiveResult(input[0].getIntent(), shadowOf(input[0]).getResultCode(),
				shadowOf(input[0]).getResultIntent());
		assertEquals(PHONE, ((TextView) login.findViewById(R.id.lg_supine_uesrname)).getText().toString());
		AppTestSupport.login(PHONE, "654321");
	}

	@Test
	public void aBoardNotBoundToThePhoneIsRefusedWithTheServersMessage() {
		EsLoginSupineboardActivity login = Robolectric.buildActivity(EsLoginSupineboardActivity.class).setup().get();
		EsLoginTreadmill scanner = recover(login, new EsInputPhoneActivity[1]);
		// SB0003 is not bound to PHONE, so the scanner shows the server's message and ends with
		// RESULT_CANCELED.
		RegisterTest.scan(scanner, "SB0003");
		assertEquals("该设备未绑定此手机号", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
	}

	/** Opens the profile editor's password row and answers its question with the old password. */
	private EsUserInfoEditActivity askOldPassword(String old) {
		// The profile editor needs a logged-in user; its password row opens a dialog whose view is
		// the EditText for the old password.
		AppTestSupport.login(PHONE, AppTestSupport.PASSWORD);
		EsUserInfoEditActivity profile = Robolectric.buildActivity(EsUserInfoEditActivity.class).setup().get();
		profile.findViewById(R.id.eui_fri_per_re9).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText(old);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return profile;
	}

	@Test
	public void theOldPasswordOpensTheNewPasswordScreenAndThenTheLoginScreen() {
		EsUserInfoEditActivity profile = askOldPassword(AppTestSupport.PASSWORD);
		// The intent is kept because the same one has to be passed to receiveResult later.
		Intent opened = next(profile);
		EsUpdatePaswd change = Robolectric.buildActivity(EsUpdatePaswd.class, opened).setup().get();
		assertEquals(PHONE, ((EditText) change.findViewById(R.id.eui_updatephone)).getHint().toString());
		type(change, R.id.eui_updatepas, "abcdef");
		type(change, R.id.eui_updateconfirepas, "abcdef");
		change.findViewById(R.id.btn_confirm).performClick();
		AppTestSupport.waitFor(change::isFinishing);
		assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast());
		// Delivering the change screen's result makes the editor start the login screen and
		// finish, so the user logs in again with the new password.
		shadowOf(profile).receiveResult(opened, shadowOf(change).getResultCode(), null);
		assertEquals(EsLoginSupineboardActivity.class.getName(), next(profile).getComponent().getClassName());
		assertTrue(profile.isFinishing());
		AppTestSupport.login(PHONE, "abcdef");
	}

	@Test
	public void aWrongOldPasswordIsToldInADialog() {
		askOldPassword("000000");
		// The old password is checked asynchronously, so the test waits for a dialog with the
		// wrong-password message instead of asserting at once.
		AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "密码错误，请重新输入。".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	@Test
	public void theNewPasswordScreenChecksBothFields() {
		EsUpdatePaswd change = Robolectric.buildActivity(EsUpdatePaswd.class).setup().get();
		// Each row is new password, confirmation and expected toast, and each fails one check:
		// empty password, empty confirmation, five characters where at least six are needed, and a
		// mismatch.
		String[][] cases = { { "", "", "请输入密码！" }, { "abcdef", "", "请再次确认密码！" },
				{ "abcde", "abcde", "请输入6到16位长度的密码！" }, { "abcdef", "abcdeg", "两次输入密码要一致！" } };
		// The same screen is reused, so each case overwrites both fields and reads the latest
		// toast.
		for (String[] c : cases) {
			type(change, R.id.eui_updatepas, c[0]);
			type(change, R.id.eui_updateconfirepas, c[1]);
			change.findViewById(R.id.btn_confirm).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
	}
}
