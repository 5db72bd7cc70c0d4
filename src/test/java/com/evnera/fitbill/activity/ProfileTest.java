package com.evnera.fitbill.activity;

import static com.evnera.fitbill.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnera.fitbill.AppTestSupport;
import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.controller.EsPersonalController;
import com.evnera.fitbill.db.service.impl.PersonalService;
import com.evnera.fitbill.entity.EsUser;
import com.evnera.fitbill.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** Editing the profile and the avatar, and logging out, in EsUserInfoEditActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	private EsUserInfoEditActivity profile;

	@Before
	public void setUp() {
		AppTestSupport.fresh();
		AppTestSupport.login(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
		// The face is cleared before the editor is built, so it starts with no avatar.
		MyApp.currentUser.getUser().setFace(null);
		profile = Robolectric.buildActivity(EsUserInfoEditActivity.class).setup().get();
	}

	private void type(int id, String text) {
		((EditText) profile.findViewById(id)).setText(text);
	}

	/**
	 * The save is answered asynchronously; the editor finishing marks the answer, so the toast is
	 * read only after it.
	 */
	private void saved() {
		AppTestSupport.waitFor(profile::isFinishing);
		assertEquals("更新成功！", ShadowToast.getTextOfLatestToast());
	}

	/** Fetches the server's copy of the profile into the current user, as the main screen does. */
	private EsUser fromServer() {
		// The answer replaces MyApp.currentUser's user, so what is returned is the server's copy,
		// not the values the editor held.
		AppTestSupport.await(answer -> EsPersonalController.instance().getLatestPersonalInfo(0, answer));
		return MyApp.currentUser.getUser();
	}

	@Test
	public void theEditedProfileIsSavedToTheServerAndTheDatabase() {
		assertEquals(AppTestSupport.PHONE, ((TextView) profile.findViewById(R.id.eui_phone_number)).getText().toString());
		type(R.id.eui_fri_per_name, "小明");
		// Row 3 opens the sex dialog, where the female option is chosen.
		profile.findViewById(R.id.eui_fri_per_re3).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sex_feman).performClick();
		profile.findViewById(R.id.eui_fri_per_re4).performClick();
		PopupWindow birthday = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View wheels = birthday.getContentView();
		((WheelView) wheels.findViewById(R.id.select_birthday_year)).setCurrentItem(95);
		((WheelView) wheels.findViewById(R.id.select_birthday_month)).setCurrentItem(4);
		((WheelView) wheels.findViewById(R.id.select_birthday_day)).setCurrentItem(19);
		// The wheels are zero-based and the year wheel starts at 1900, so indices 95, 4 and 19
		// give 1995-05-20.
		wheels.findViewById(R.id.select_birthday_ok).performClick();
		assertEquals("1995-05-20", ((TextView) profile.findViewById(R.id.eui_fri_per_age)).getText().toString());
		// An empty height blocks the save with a toast, and the editor stays open.
		type(R.id.eui_et_height, "");
		profile.findViewById(R.id.eui_tv_save).performClick();
		assertEquals("请输入身高和体重！", ShadowToast.getTextOfLatestToast());
		assertTrue(!profile.isFinishing());
		// a decimal height is rounded
		type(R.id.eui_et_height, "179.6");
		type(R.id.eui_et_weight, "66");
		profile.findViewById(R.id.eui_tv_save).performClick();
		saved();
		// 1001 is the seed user's id, which also names the avatar upload below.
		EsUser local = PersonalService.getService().loadLoginUserInfo(1001).getUser();
		assertEquals("小明", local.getName());
		assertEquals(AppTestSupport.PHONE, local.getPhone());
		// the sport declaration, left as it was, is kept
		assertEquals("坚持每天练", local.getRemark());
		EsUser server = fromServer();
		assertEquals("小明", server.getName());
		assertEquals("女", server.sexDesc());
		assertEquals("1995-05-20", server.getBirthDayDesc());
		assertEquals(180, server.getHeight());
		assertEquals(66f, server.getWeight(), 0f);
		assertEquals(AppTestSupport.PHONE, server.getPhone());
		assertEquals("坚持每天练", server.getRemark());
	}

	@Test
	public void aPictureFromTheGalleryIsCroppedAndUploadedAsTheAvatar() {
		profile.findViewById(R.id.eui_headimage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.hs_photo).performClick();
		// The camera option only starts a capture intent, which is left unanswered; the gallery
		// path is followed instead.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, next(profile).getAction());
		profile.findViewById(R.id.eui_headimage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.hs_grallry).performClick();
		Intent pick = next(profile);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picked image's result makes the editor start a crop; the crop's answer carries the
		// bitmap in its data extra, which is uploaded.
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = next(profile);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// A filled 150 by 150 bitmap is enough to be uploaded.
		Bitmap picture = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xff3366cc);
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		saved();
		// The server stores the avatar under a path that begins with the user id.
		assertTrue(fromServer().getFace().startsWith("upload/face/1001-"));
	}

	@Test
	public void aRefusedSaveIsTold() {
		// With the server stopped, the save is refused and the editor shows the failure toast
		// without finishing.
		StandInServer.stop();
		profile.findViewById(R.id.eui_tv_save).performClick();
		AppTestSupport.waitFor(() -> "更新失败，请求非法！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!profile.isFinishing());
	}

	@Test
	public void loggingOutForgetsTheUserAndOpensTheLoginScreen() {
		profile.findViewById(R.id.eui_fri_per_button).performClick();
		// Confirming the logout dialog starts the login screen and sets the stored user id to 0
		// and the stored password to empty.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(EsLoginSupineboardActivity.class.getName(), next(profile).getComponent().getClassName());
		assertEquals(0, profile.getSharedPreferences("user_preferences", 0).getInt("userId", -1));
		assertEquals("", profile.getSharedPreferences("user_preferences", 0).getString("userPasword", null));
		assertTrue(profile.isFinishing());
	}
}
