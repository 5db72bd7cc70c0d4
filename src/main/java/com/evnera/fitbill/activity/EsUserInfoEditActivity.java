/*
 * Shows and edits the signed-in user's profile (name, phone, sex, birthday, height, weight, remark
 * and avatar), all read from and written back into the shared MyApp.currentUser object. initView
 * fills the fields, and setOnClick then wires the row taps to focus a field or open a dialog.
 * Saving parses the form into the user and uploads it through EsPersonalController, whose callback
 * only posts a message that handleMessage turns into a toast. Avatar changes go gallery or camera,
 * then crop, then a rounded bitmap that is saved and uploaded. A password change first checks the
 * old password, and logging out clears the stored credentials and finishes every registered
 * activity.
 */
package com.evnera.fitbill.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.chat.utils.UserUtils;
import com.evnera.fitbill.controller.EsPersonalController;
import com.evnera.fitbill.controller.EsValueCallBack;
import com.evnera.fitbill.entity.EsSex;
import com.evnera.fitbill.entity.EsUser;
import com.evnera.fitbill.util.Constants;
import com.evnera.fitbill.util.EventUtil;
import com.evnera.fitbill.util.ExitUtil;
import com.evnera.fitbill.util.ImageUtil;
import com.evnera.fitbill.util.SelectBirthday;
import com.evnera.fitbill.util.StringUtils;
import com.evnera.fitbill.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * The NumberPicker listener and formatter and the activity's own onClick are implemented here, but
 * none of them does more than format a number; all real click handling sits in anonymous
 * listeners.
 */
@SuppressLint("NewApi")
public class EsUserInfoEditActivity extends BaseActivity implements
		NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener, NumberPicker.Formatter, View.OnClickListener {
	private EditText eui_phone_number;
	private TextView eui_etpaswd;
	private TextView eui_tv_save;
	private EditText eui_fri_per_declar;
	private EditText eui_fri_per_name;
	private EditText eui_et_height;
	private TextView eui_fri_per_age;
	private TextView eui_etsex;
	private EditText eui_et_weight;
	private TextView text_code;
	private RelativeLayout rl_title_back;

	private TextView tv_title_name;

	/**
	 * Request codes for startActivityForResult, matched again in onActivityResult.
	 */
	private static final int SELECT_FACE = 105;
	private static final int SNAP = 106;
	private static final int IMAGE_CROP = 107;
	private static final int MODIFY_PASSWORD = 108;

	/**
	 * Message codes that the upload callbacks post to the handler and that handleMessage switches
	 * on.
	 */
	private static final int EUI_UPDATE_SUCCESS = 1048580;
	private static final int EUI_UPDATE_FAIL = 1048582;

	/**
	 * Holds whichever bottom dialog (sex or avatar source) was opened last; the button listeners
	 * cancel through this field, so it must be the dialog that contains them.
	 */
	private Dialog dialog;
	SharedPreferences preferences;
	private RelativeLayout eui_layout2;
	private ImageView eui_headimage;
	private Button btn_grallry;
	private Button btn_photo;
	private Button btn_cancer;

	private RelativeLayout eui_fri_per_re3;
	private RelativeLayout eui_fri_per_re4;
	private RelativeLayout eui_fri_per_re5;
	private RelativeLayout eui_fri_per_re6;
	private RelativeLayout eui_fri_per_re7;
	private RelativeLayout eui_fri_per_re8;
	private RelativeLayout eui_fri_per_re9;
	private Button eui_fri_per_button;

	/**
	 * Placeholder listener that does nothing; setOnClick later replaces it on every row except
	 * eui_layout2.
	 */
	private View.OnClickListener layoutListener = new View.OnClickListener() {
		public void onClick(View v) {
		}
	};

	private TextView sex_man;
	private TextView sex_feman;

	/**
	 * Start values for the date text built in setDateViewOnClick, giving "1947-6-15" with these
	 * numbers.
	 */
	private int yearNumber = 1947;
	private int monthNum = 6;
	private int dayNum = 15;
	/**
	 * Birthday picker, created on the first tap in setBir and reused afterwards.
	 */
	private SelectBirthday sBirth;
	
	/**
	 * initView must run before setOnClick, because setOnClick uses the views that initView looks
	 * up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		setOnClick();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_user_personal;
	}
	/**
	 * The no-title feature has to be requested before the content view is set, so it is added to
	 * this base step.
	 */
	@Override
	protected void initBefore() {
		super.initBefore();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	/**
	 * Reloads the avatar on every return to the screen, for example after a crop or another screen
	 * has changed it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		UserUtils.setCurrentUserAvatar(getApplicationContext(), eui_headimage);
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	protected boolean needHandler() {
		return true;
	}
	/**
	 * Returns false for codes not listed, so the message counts as unhandled; a successful update
	 * also closes the screen.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		boolean handled = true;
		switch(msg.what) {
			case EUI_UPDATE_SUCCESS:
				Toast.makeText(getApplicationContext(), "更新成功！", Toast.LENGTH_LONG).show();
				EsUserInfoEditActivity.this.finish();
				break;
			// Marked as handled so it goes no further, but no toast is shown.
			case EventUtil.UPDATE_USER_FAIL:
				// consumed without any action
				break;
			case EUI_UPDATE_FAIL:
				Toast.makeText(getApplicationContext(), "更新失败，请求非法！", Toast.LENGTH_LONG).show();
				break;
			default:
				handled = false;
				break;
		}
		return handled;
	}
	/** 编辑界面的初始化数据 */
	public void initView() {
		rl_title_back = (RelativeLayout) findViewById(R.id.rl_title_back);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText(R.string.personal_message);
				
		eui_tv_save = (TextView) findViewById(R.id.eui_tv_save);
		eui_tv_save.setVisibility(View.VISIBLE);

		eui_phone_number = (EditText) findViewById(R.id.eui_phone_number);
		eui_fri_per_declar = (EditText) findViewById(R.id.eui_fri_per_declar);
		eui_fri_per_name = (EditText) findViewById(R.id.eui_fri_per_name);

		text_code = (TextView) findViewById(R.id.eui_fri_per_code);

		eui_fri_per_age = (TextView) findViewById(R.id.eui_fri_per_age);
		eui_etpaswd = (TextView) findViewById(R.id.eui_etpaswd);
		eui_etsex = (TextView) findViewById(R.id.eui_etsex);
		eui_et_height = (EditText) findViewById(R.id.eui_et_height);
		eui_et_weight = (EditText) findViewById(R.id.eui_et_weight);
		eui_headimage = (ImageView) findViewById(R.id.eui_headimage);
		eui_fri_per_button = (Button) findViewById(R.id.eui_fri_per_button);

		eui_layout2 = (RelativeLayout) findViewById(R.id.eui_layout2);
		eui_fri_per_re3 = (RelativeLayout) findViewById(R.id.eui_fri_per_re3);
		eui_fri_per_re4 = (RelativeLayout) findViewById(R.id.eui_fri_per_re4);
		eui_fri_per_re5 = (RelativeLayout) findViewById(R.id.eui_fri_per_re5);
		eui_fri_per_re6 = (RelativeLayout) findViewById(R.id.eui_fri_per_re6);
		eui_fri_per_re7 = (RelativeLayout) findViewById(R.id.eui_fri_per_re7);
		eui_fri_per_re8 = (RelativeLayout) findViewById(R.id.eui_fri_per_re8);
		eui_fri_per_re9 = (RelativeLayout) findViewById(R.id.eui_fri_per_re9);

		// A view keeps only one click listener, so the later calls in setOnClick override these
		// for every row except eui_layout2 and eui_fri_per_re7.
		eui_layout2.setOnClickListener(layoutListener);
		eui_fri_per_re3.setOnClickListener(layoutListener);
		eui_fri_per_re4.setOnClickListener(this);
		eui_fri_per_re5.setOnClickListener(layoutListener);
		eui_fri_per_re6.setOnClickListener(layoutListener);
		eui_fri_per_re7.setOnClickListener(this);
		eui_fri_per_re8.setOnClickListener(layoutListener);
		eui_fri_per_re9.setOnClickListener(layoutListener);
		eui_headimage.setOnClickListener(this);
		
		// Appends the user id to the label text that the layout already holds.
		text_code.setText(text_code.getText() + String.valueOf(MyApp.currentUser.getUser().getUserId()));
		UserUtils.setCurrentUserAvatar(getApplicationContext(), eui_headimage);
		
		// The stored phone is the field's text, which save reads back; without one a hint shows.
		if (!StringUtils.isEmpty(MyApp.currentUser.getUser().getPhone())) {
			eui_phone_number.setText(MyApp.currentUser.getUser().getPhone());
		} else {
			eui_phone_number.setHint("13800000000");
		}
		// A birthday of 0 means none is stored; the fallback is real text, not a hint, so saving
		// parses and uploads it as the birthday.
		if (0L != MyApp.currentUser.getUser().getBirthday()) {
			eui_fri_per_age.setText(MyApp.currentUser.getUser().getBirthDayDesc());
		} else {
			eui_fri_per_age.setText("1991-10-20");
		}
		// As with the birthday, these name, height and weight fallbacks are real text and are
		// saved if left unchanged.
		if (!StringUtils.isEmpty(MyApp.currentUser.getUser().getName())) {
			eui_fri_per_name.setText(MyApp.currentUser.getUser().getName());
		} else {
			eui_fri_per_name.setText("FitBill");
		}
		eui_fri_per_declar.setText(MyApp.currentUser.getUser().getRemark());
		eui_etsex.setText(MyApp.currentUser.getUser().sexDesc());
		if (0 != MyApp.currentUser.getUser().getHeight()) {
			eui_et_height.setText(String.valueOf(MyApp.currentUser.getUser().getHeight()));
		} else {
			eui_et_height.setText("175");
		}
		// Weight must be positive to be shown, while height only has to be non-zero.
		if (0 < MyApp.currentUser.getUser().getWeight()) {
			eui_et_weight.setText(String.valueOf(MyApp.currentUser.getUser().getWeight()));
		} else {
			eui_et_weight.setText("65");
		}
		// This button runs the logout confirmation in show().
		eui_fri_per_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	/**
	 * Asks for the old password in a masked field; only the positive button goes on to check it on
	 * the server.
	 */
	private void showConfireDialog() {
		// 通过AlertDialog.Builder这个类来实例化我们的一个AlertDialog的对象
		final EditText passwordInput = new EditText(EsUserInfoEditActivity.this);
		passwordInput.setFocusable(true);
		passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		AlertDialog.Builder builder = new AlertDialog.Builder(EsUserInfoEditActivity.this);
		builder.setMessage("为保障你的数据安全，修改密码前请填写原密码");
		builder.setView(passwordInput);
		// 设置一个PositiveButton
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String oldPassword = passwordInput.getText().toString();
				validatePaswd(oldPassword);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	private void validatePaswd(String oldPassword) {
		// The check uses the stored phone, not the phone field's text, so unsaved edits to the
		// phone do not affect it.
		String phone = MyApp.currentUser.getUser().getPhone();
		EsPersonalController.instance().validatePassword(phone, oldPassword, new EsValueCallBack<Integer>() {
			@Override
			public void onSuccess(Integer object, int flag) {
				// The password screen opens only after the server accepts the old password; its
				// result comes back under MODIFY_PASSWORD.
				Intent intent = new Intent(EsUserInfoEditActivity.this, EsUpdatePaswd.class);
				startActivityForResult(intent, MODIFY_PASSWORD);
			}
			@Override
			public void onError(int errCode, String message) {
				showConfireFailDialog();
			}
		});
	}

	private void showConfireFailDialog() {
			AlertDialog.Builder builder = new AlertDialog.Builder(EsUserInfoEditActivity.this);
			builder.setTitle("提示");  
			builder.setMessage("密码错误，请重新输入。");  
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {   
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.show();
			return;
	}
	
	/**
	 * Logout confirmation: a positive answer clears the saved login and goes back to the login
	 * screen.
	 */
	private void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(EsUserInfoEditActivity.this);
		builder.setMessage("退出当前账号后不会删除任何历史数据，下次登录依然可以使用本账号。");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				preferences = getSharedPreferences(Constants.PREFERENCE_USER, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				// Stores userId 0 and an empty password in the user preferences; commit writes
				// them synchronously before the activities close.
				editor.putInt("userId", 0);
				editor.putString("userPasword", "");
				editor.commit();

				MyApp.currentUser.setPassword("");
				// The login screen is started before finishAllActivity, so the app still has a
				// screen to show once the registered activities close.
				Intent intent = new Intent(EsUserInfoEditActivity.this,EsLoginSupineboardActivity.class);
				startActivity(intent);
				ExitUtil.getInstance().finishAllActivity();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	public void setOnClick() {
		rl_title_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		eui_tv_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Height and weight are read first: an empty or non-numeric field is asked for
				// again and nothing is changed or uploaded. A decimal height is rounded.
				float height, weight;
				try {
					// For example, a height of "175.6" parses here and is rounded to 176 below,
					// while an empty height field ends the save with a toast.
					height = Float.valueOf(eui_et_height.getText().toString().trim());
					weight = Float.valueOf(eui_et_weight.getText().toString().trim());
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(), "请输入身高和体重！", Toast.LENGTH_LONG).show();
					return;
				}
				EsUser user = MyApp.currentUser.getUser();
				user.setName(eui_fri_per_name.getText().toString().trim());
				user.setPhone(eui_phone_number.getText().toString().trim());
				// Sex is derived from the label text: only an exact "男" gives Male, and any other
				// text, including an empty one, gives Female.
				user.setSex("男".equals(eui_etsex.getText().toString().trim()) ? EsSex.Male : EsSex.Female);
				user.setHeight(Math.round(height));
				user.setWeight(weight);
				user.setRemark(eui_fri_per_declar.getText().toString().trim());
				// The age text is parsed as a year-month-day date, and the stored value is that
				// day's local midnight in milliseconds; for example "1991-10-20" gives midnight of
				// that day.
				user.setBirthday(java.sql.Date.valueOf(eui_fri_per_age.getText().toString()).getTime());
				
				// The user object is already changed at this point, so a failed upload leaves the
				// edits in memory but not on the server.
				EsPersonalController.instance().uploadPersonalInfo(user.genPersonalInfo(), new EsValueCallBack<Integer>() {
					@Override
					public void onSuccess(Integer object, int flag) {
						handler.sendEmptyMessage(EUI_UPDATE_SUCCESS);
					}
					@Override
					public void onError(int errCode, String message) {
						handler.sendEmptyMessage(EUI_UPDATE_FAIL);
					}
				});
			}
		});
		eui_headimage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog();
			}
		});
		// Tapping the name, height, weight or remark rows focuses the matching field, puts the
		// cursor at the end of the trimmed text and asks for the soft keyboard.
		eui_fri_per_name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				eui_fri_per_name.requestFocus();
				String text = eui_fri_per_name.getText().toString().trim();
				eui_fri_per_name.setSelection(text.length());
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(eui_fri_per_name, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		eui_fri_per_re3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showSexDialog();
			}
		});
		eui_fri_per_re5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				eui_et_height.requestFocus();
				String text = eui_et_height.getText().toString().trim();
				eui_et_height.setSelection(text.length());
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(eui_et_height, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		eui_fri_per_re6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				eui_et_weight.requestFocus();
				String text = eui_et_weight.getText().toString().trim();
				eui_et_weight.setSelection(text.length());
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(eui_et_weight, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		eui_fri_per_re8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				eui_fri_per_declar.requestFocus();
				String text = eui_fri_per_declar.getText().toString().trim();
				eui_fri_per_declar.setSelection(text.length());
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(eui_fri_per_declar, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		eui_fri_per_re9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showConfireDialog();
			}
		});
		// The birthday row opens the SelectBirthday popup and replaces the listener this class set
		// in initView.
		eui_fri_per_re4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setBir();
			}
		});
	}


	/**
	 * The popup is built once with the age view, then shown centred on that view's window each
	 * time.
	 */
	private void setBir() {
		if (sBirth == null) {
			sBirth = new SelectBirthday(EsUserInfoEditActivity.this, eui_fri_per_age);
		}
		sBirth.showAtLocation(eui_fri_per_age, Gravity.CENTER, 0, 0);
	}

	// 判断取男女
	public void setSexViewOnClick() {
		// The chosen label's text is copied into eui_etsex, which the save handler compares with
		// "男".
		sex_man.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				eui_etsex.setText(sex_man.getText().toString().trim());
				dialog.cancel();
			}
		});
		sex_feman.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				eui_etsex.setText(sex_feman.getText().toString().trim());
				dialog.cancel();
			}
		});
	}

	// 头像选择对话框的按钮事件
	public void setViewOnClick() {
		// The gallery pick returns its image Uri in the result data, while the camera writes to a
		// fixed file whose name onActivityResult rebuilds.
		btn_grallry.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, SELECT_FACE);
				dialog.cancel();
			}
		});
		btn_photo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 调用系统的拍照功能
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// This file name must match the one read in the SNAP branch of onActivityResult.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "xiaoma.jpg")));
				startActivityForResult(intent, SNAP);
				dialog.cancel();
			}
		});
		btn_cancer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery and camera results both lead to the crop screen, and the crop result leads to
		// setPicToView; missing data is skipped.
		switch (requestCode) {
			case SELECT_FACE:
				if (data != null) {
					startPhotoZoom(data.getData());
				}
				break;
			case SNAP:
				// Rebuilds the path of the photo that the camera intent was told to write.
				File temp = new File(Environment.getExternalStorageDirectory() + "/xiaoma.jpg");
				startPhotoZoom(Uri.fromFile(temp));
				break;
			case IMAGE_CROP:
				if (data != null) {
					setPicToView(data);
				}
				break;
			// RESULT_OK from the password screen forces a new login; the case then falls into
			// default, which does nothing.
			case MODIFY_PASSWORD:
				if (RESULT_OK == resultCode) {
					Intent intent = new Intent(this, EsLoginSupineboardActivity.class);
					startActivity(intent);
					ExitUtil.getInstance().finishAllActivity();
				}
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片
	 */
	public void startPhotoZoom(Uri uri) {
		// Sends the image to the system crop action with a square ratio and a 150 by 150 output.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// return-data asks for the cropped bitmap inside the result extras under "data", which
		// setPicToView reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, IMAGE_CROP);
	}

	/**
	 * 保存裁剪之后的图片数据
	 */
	private void setPicToView(Intent picdata) {
		// Without extras nothing happens; any exception in the steps below also ends the method
		// silently.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			try {
				Bitmap photo = extras.getParcelable("data");
				ImageUtil imageUtil = new ImageUtil();
				// The cropped bitmap is made round before it is shown and saved, so the stored
				// avatar is the rounded one.
				photo = imageUtil.toRoundBitmap(photo);
				Drawable drawable = new BitmapDrawable(photo);
				eui_headimage.setImageDrawable(drawable);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// JPEG compression at quality 60 fills a byte array that is not used afterwards.
				photo.compress(Bitmap.CompressFormat.JPEG, 60, stream);
				@SuppressWarnings("unused")
				byte[] b = stream.toByteArray();
				
				// The bitmap is saved under "headImage", the user's face is set to what
				// saveMyBitmap returns, and that value is uploaded.
				MyApp.currentUser.getUser().setFace(Util.saveMyBitmap(photo, "headImage"));	
				EsPersonalController.instance().uploadPersonalFace(MyApp.currentUser.getUser().getFace(), new EsValueCallBack<Integer>() {
					@Override
					public void onSuccess(Integer object, int flag) {
						// This posts the same success code as the profile save, so a successful
						// avatar upload also closes the screen.
						handler.sendEmptyMessage(EUI_UPDATE_SUCCESS);
					}
					@Override
					public void onError(int errCode, String message) {
						handler.sendEmptyMessage(EUI_UPDATE_FAIL);
					}
				});
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Inflates the sex picker and wires its two labels before the shared dialog shows it.
	 */
	public void showSexDialog() {
		View view = getLayoutInflater().inflate(R.layout.act_sex_supineboard, null);
		sex_man = (TextView) view.findViewById(R.id.sex_man);
		sex_feman = (TextView) view.findViewById(R.id.sex_feman);
		setSexViewOnClick();
		showSexOrPhotoDialog(view);
	}

	/**
	 * Sets a listener on the birthday row that writes the stored date numbers unpadded, for
	 * example "1947-6-15", and cancels the current dialog.
	 */
	public void setDateViewOnClick() {
		eui_fri_per_re4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				eui_fri_per_age.setText(new StringBuilder().append(yearNumber).append("-").append(monthNum).append("-").append(dayNum).toString());
				dialog.cancel();
			}
		});
	}
	
	/**
	 * Formats a picker value as its plain decimal text, for example 7 becomes "7".
	 */
	@Override
	public String format(int value) {
		return String.valueOf(value);
	}
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
	}
	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {
		// Each scroll state is matched but no branch does anything.
		switch (scrollState) {
			case NumberPicker.OnScrollListener.SCROLL_STATE_FLING:
				
			break;
			case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
				
			break;
			case NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				
			break;
			default:
			break;
		}
	}

	/**
	 * Inflates the avatar-source sheet; its buttons must be wired before the dialog is shown.
	 */
	public void showDialog() {
		// 加载自定义布局
		View view = getLayoutInflater().inflate(R.layout.headset, null);
		btn_grallry = (Button) view.findViewById(R.id.hs_grallry);
		btn_photo = (Button) view.findViewById(R.id.hs_photo);
		btn_cancer = (Button) view.findViewById(R.id.hs_cancer);
		setViewOnClick();

		showSexOrPhotoDialog(view);
	}

	private void showSexOrPhotoDialog(View view) {
		// Each call makes a new dialog and overwrites the field, which is the one the sheet's
		// buttons cancel.
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);

		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);

		WindowManager.LayoutParams wl = window.getAttributes();

		wl.x = 0;
		// Setting y to the full display height pushes the full-width sheet to the bottom of the
		// screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();

		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// Registers this activity with ExitUtil every time a sheet opens, so that
		// finishAllActivity can close it on logout or after a password change.
		ExitUtil.getInstance().addActivity(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes the screen; repeats from a held key go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
