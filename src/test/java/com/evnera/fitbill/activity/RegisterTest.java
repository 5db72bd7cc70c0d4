/*
 * Drives registration with Robolectric. Each test builds the login screen, opens the scanner from
 * its register button and hands it a board code, either straight to the decode handler or as a
 * camera frame with a rendered QR code. It then follows the intents each screen started to the
 * register form and the main screen. Results go back by hand: receiveResult gets the scanner's own
 * intent, so they reach the login screen that started it. Board SB0003 is accepted, SB9999 is
 * refused and SB0002 is reported as full.
 */
package com.evnera.fitbill.activity;

import static com.evnera.fitbill.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.widget.EditText;

import com.evnera.fitbill.AppTestSupport;
import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** Registering: the board's QR code, the phone check, the account, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * Every scanned text is built as this address plus a board id, by scan() and by the camera
	 * frame alike; the refusal test shows that text with another address is ignored rather than
	 * checked.
	 */
	static final String PREFIX = "http://www.fitness-server.example/ywb.html?x=";
	private EsLoginSupineboardActivity login;
	/**
	 * Set by scanner() and kept as a controller, not only as the activity, so that a test can
	 * later pause, stop and destroy the scanner and inspect what it released.
	 */
	private ActivityController<EsLoginTreadmill> scanning;

	@Before
	public void setUp() {
		// Each test starts from fresh app state, and scanner() and every result check use this one
		// login instance.
		AppTestSupport.fresh();
		login = Robolectric.buildActivity(EsLoginSupineboardActivity.class).setup().get();
	}

	/** Opens the scanner from the login screen's register button. */
	private EsLoginTreadmill scanner() {
		// The click only records a started intent; next(login) takes that intent, and the scanner
		// is built from it, so it sees whatever extras the login screen put there.
		login.findViewById(R.id.lg_supine_register).performClick();
		scanning = Robolectric.buildActivity(EsLoginTreadmill.class, next(login)).setup();
		return scanning.get();
	}

	/** Decodes a board's code as the scanner's decode handler does, and waits for the screen. */
	static void scan(EsLoginTreadmill scanner, String code) {
		// A QR result with null raw bytes, points and bitmap, so only its text takes part in the
		// board check.
		scanner.handleDecode(new Result(PREFIX + code, null, null, BarcodeFormat.QR_CODE), null);
		// The check ends either by finishing the scanner (accepted or refused) or by showing a
		// dialog (full board), so waiting for either covers every outcome used here.
		AppTestSupport.waitFor(() -> scanner.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
	}

	@Test
	public void aScannedBoardAPhoneAndAPasswordMakeAnAccountAndOpenTheMainScreen() {
		EsLoginTreadmill scanner = scanner();
		scan(scanner, "SB0003");
		// RESULT_OK marks an accepted board.
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		Intent scan = scanner.getIntent();
		// receiveResult matches the request by intent, and the scanner was built from the intent
		// the login screen started, so passing scanner.getIntent() routes the result to the login
		// screen's handler.
		shadowOf(login).receiveResult(scan, Activity.RESULT_OK, null);
		// The login screen answers the result by starting the register form, which is built from
		// that started intent so it carries what the scan produced.
		EsRegisterSupineboardActivity form = Robolectric.buildActivity(EsRegisterSupineboardActivity.class,
				next(login)).setup().get();
		((EditText) form.findViewById(R.id.rg_inputnum)).setText("13900000009");
		((EditText) form.findViewById(R.id.rg_inputpsw)).setText("abcdef");
		form.findViewById(R.id.btn_register).performClick();
		// A successful registration opens the main screen and shows the success toast.
		assertEquals(EsFitlabMain.class.getName(), next(form).getComponent().getClassName());
		assertEquals("恭喜您，注册成功!!", ShadowToast.getTextOfLatestToast());
		// The new account's user id, 1004, is kept in user_preferences.
		assertEquals(1004, form.getSharedPreferences("user_preferences", 0).getInt("userId", 0));
		AppTestSupport.login("13900000009", "abcdef");
		// Logging in with the new phone shows the account is bound to device 103, the board
		// scanned as SB0003.
		assertEquals(103, MyApp.currentUser.getDeviceId());
	}

	@Test
	public void aPhoneAlreadyRegisteredSendsBackToTheLoginScreen() {
		// The device id is set directly, so the form is reached without a scan; PHONE is already
		// registered, so the phone check fails.
		MyApp.currentUser.setDeviceId(103);
		EsRegisterSupineboardActivity form = Robolectric.buildActivity(EsRegisterSupineboardActivity.class).setup().get();
		((EditText) form.findViewById(R.id.rg_inputnum)).setText(AppTestSupport.PHONE);
		((EditText) form.findViewById(R.id.rg_inputpsw)).setText("abcdef");
		form.findViewById(R.id.btn_register).performClick();
		// A failed phone check sends the form back to the login screen, with the failure toast.
		assertEquals(EsLoginSupineboardActivity.class.getName(), next(form).getComponent().getClassName());
		assertEquals("手机号验证失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void afterLeavingThePasswordRecoveryRegisterScansInRegisterMode() {
		// Password recovery is opened first, and it starts the phone-input screen.
		login.findViewById(R.id.lg_supine_nopassword).performClick();
		assertEquals(EsInputPhoneActivity.class.getName(), next(login).getComponent().getClassName());
		// After that detour, the register button must still open a scanner that accepts SB0003
		// with RESULT_OK.
		EsLoginTreadmill scanner = scanner();
		scan(scanner, "SB0003");
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
	}

	@Test
	public void anUnknownBoardIsRefusedAndTextWithoutTheBoardsAddressIsIgnored() {
		EsLoginTreadmill scanner = scanner();
		// Text with another address goes straight to the decode handler.
		scanner.handleDecode(new Result("http://other.example/?x=SB0003", null, null, BarcodeFormat.QR_CODE), null);
		AppTestSupport.waitFor(() -> true);
		// Such text neither finishes the scanner nor refuses the board.
		assertTrue(!scanner.isFinishing());
		// An unknown board gives the refusal toast and RESULT_CANCELED.
		scan(scanner, "SB9999");
		assertEquals("验证失败,请扫描其它设备", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
		// the screen closes and lets go of its beep player
		MediaPlayer beep = ReflectionHelpers.getField(scanner, "mediaPlayer");
		scanning.pause().stop().destroy();
		// END is the state a MediaPlayer enters on release(), so this shows that ending the
		// scanner's lifecycle released its player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(beep).getState());
	}

	/** A camera frame that shows the QR code of the text, as the preview delivers it (YUV). */
	private static byte[] frame(Camera camera, String text) throws Exception {
		// The preview size sets the buffer's size, so the frame matches what the preview callback
		// would deliver.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code gets half the shorter side; a 640x480 preview gives a 240x240 code.
		int side = Math.min(size.width, size.height) / 2;
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// YUV 4:2:0 (the NV21 layout): width*height luminance bytes, then half as many chroma
		// bytes, so 640x480 needs 460800 bytes.
		byte[] yuv = new byte[size.width * size.height * 3 / 2];
		// Every luminance byte starts at 255, which is white, so only the code's dark modules are
		// written below.
		Arrays.fill(yuv, (byte) 255);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if (code.get(x, y)) {
					// Dark modules get luminance 0 in the Y plane, offset by half the spare height
					// and width so the code is centred; for 640x480 with side 240, module (0,0)
					// lands at row 120, column 200.
					yuv[(y + (size.height - side) / 2) * size.width + x + (size.width - side) / 2] = 0;
				}
			}
		}
		return yuv;
	}

	@Test
	public void aFullBoardAsksWhetherToScanAnotherAndScansAgainOnYes() throws Exception {
		EsLoginTreadmill scanner = scanner();
		// surfaceCreated is called by hand, with no real surface, so that the camera read on the
		// next line exists.
		scanner.surfaceCreated(null);
		Camera camera = scanner.getCameraManager().camera;
		byte[] full = frame(camera, PREFIX + "SB0002");
		// the preview hands one frame to each one-shot callback
		shadowOf(camera).invokePreviewCallback(full);
		// Clearing the callback after one frame matches how a one-shot callback is spent, so the
		// later invokePreviewCallback reaches only a callback the scanner sets again.
		camera.setOneShotPreviewCallback(null);
		// A full board shows a toast and a question dialog instead of finishing the scanner.
		AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("验证成功,但此设备注册已人数已超过最高注册人数限制", ShadowToast.getTextOfLatestToast());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Yes resumes scanning, and reset clears the recorded dialog so that the next wait only
		// sees a dialog from the second scan.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.waitFor(() -> true);
		ShadowAlertDialog.reset();
		// The same frame gets through again only because Yes registered a new one-shot callback.
		shadowOf(camera).invokePreviewCallback(full);
		AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// No gives up, and the scanner finishes with RESULT_CANCELED.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppTestSupport.waitFor(scanner::isFinishing);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
	}
}
