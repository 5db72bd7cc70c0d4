/*
 * Launch screen that either fades in a splash image and then signs in the saved user, or shows
 * four swipeable guide pages. Which path runs depends on CachFileUtil.isOpenGuideView. On the
 * splash path, isFirstLogin copies the saved account from shared preferences into
 * MyApp.currentUser, then goes to login or signs in. Server login results come back as handler
 * messages to handleMessage, which opens the login or main screen. On the guide path, a red dot
 * follows the pager by a pixel step measured after layout. The last page shows a button whose
 * gotoMain sets the guide flag and opens login.
 */
package com.evnera.fitbill.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.chat.activity.HuanxinLogin;
import com.evnera.fitbill.chat.domain.IMUser;
import com.evnera.fitbill.chat.model.IMModel;
import com.evnera.fitbill.controller.EsPersonalController;
import com.evnera.fitbill.controller.EsValueCallBack;
import com.evnera.fitbill.util.CachFileUtil;
import com.evnera.fitbill.util.Constants;
import com.evnera.fitbill.util.EventUtil;
import com.evnera.fitbill.util.IsNetworkUtil;
import com.evnera.fitbill.widget.LoadingImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 */
public class GuideUi extends BaseActivity {
	private LinearLayout ll_ptgroup;
	private List<LoadingImageView> viewlist;// ViewPager的数据源
	private Button btn_startPlay;
	private ViewPager vp_container;
	private View v_pt_red;
	/**
	 * Pixel distance between the left edges of the first two indicator dots. It is set once after
	 * the first layout and multiplies the pager position in onPageScrolled.
	 */
	private int distlength;
	/**
	 * Taken once in onCreate. detecLoginAccount uses this snapshot and does not re-check the
	 * network.
	 */
	private boolean isNetwork;
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 判断网络
		isNetwork = IsNetworkUtil.isNetworkAvailable(this);
		// 是否打开引导界面
		boolean isGuide = CachFileUtil.isOpenGuideView(this);
		// On this path the indicator dot is hidden and the pager is never set up. The login flow
		// starts only when the one-second fade from 0.1 to full alpha ends.
		if (isGuide) {// 打开
			ImageView mImageView = (ImageView) findViewById(R.id.guide_imageViewId);
			mImageView.setVisibility(View.VISIBLE);
			v_pt_red = findViewById(R.id.v_pt_red);
			v_pt_red.setVisibility(View.GONE);
			AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.1f, 1.0f);
			mAlphaAnimation.setDuration(1000);
			mImageView.startAnimation(mAlphaAnimation);
			mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isFirstLogin();
					
				}
			});
		} else {
			initView();
		}

	}

	/**
	 * 隐藏标题栏
	 */
	@Override
	protected void initBefore() {
		super.initBefore();
		// requestWindowFeature has to run before any content view is added, otherwise Android
		// throws. That is why it sits in this pre-init hook.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_guide;
	}

	/**
	 * Returns true because the login callbacks and the chat login post their results to the
	 * inherited handler.
	 */
	@Override
	protected boolean needHandler() {
		return true;
	}

	/**
	 * 判断首次登陆
	 */
	private void isFirstLogin() {
		// Missing keys default to 0 and "". A userId of 0 therefore sends the user to the login
		// screen.
		preferences = getSharedPreferences(Constants.PREFERENCE_USER,
				Context.MODE_PRIVATE);
		int usersId = preferences.getInt("userId", 0);
		String userPhone = preferences.getString("userPhone", "");
		String userPassword = preferences.getString("userPasword", "");
		String fxUserName = preferences.getString("fxUserName", "");
		String fxPassword = preferences.getString("fxPassword", "");
		
		// The user id is always copied, even when it is 0. The strings only overwrite currentUser
		// when they are non-empty, so earlier values survive empty preferences.
		MyApp.currentUser.getUser().setUserId(usersId);
		if(userPhone!=null&&!userPhone.equals("")){
			MyApp.currentUser.getUser().setPhone(userPhone);
		}
		if(userPassword!=null&&!userPassword.equals("")){
			MyApp.currentUser.setPassword(userPassword);
		}
		if(fxUserName!=null&&!fxUserName.equals("")){
			MyApp.currentUser.getUser().setIMUser(new IMUser(fxUserName));
		}
		if(fxPassword!=null&&!fxPassword.equals("")){
			MyApp.currentUser.setImModel(new IMModel(fxPassword));
		}
		Log.i("usersId=", usersId + "");
		if (usersId != 0) {
			detecLoginAccount(userPhone, userPassword, false);
		} else {
			Intent intent = new Intent(this, EsLoginSupineboardActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private void detecLoginAccount(final String phone, String password,
			boolean hasPhoneBook) {
		// When offline, no server login is attempted. The user's own database is opened, chat login
		// runs with whatever credentials currentUser holds, and the main screen opens at once.
		if (isNetwork) {
			// When online, the login result is not acted on here. It is posted to the handler as
			// SUPINEBOARD_LOGIN_SUCCESS_DETECT or SUPINEBOARD_LOGIN_FAIL_DETECT, and handleMessage
			// does the navigation.
			EsPersonalController.instance().login(phone, password,
					new EsValueCallBack<Integer>() {

						@Override
						public void onSuccess(Integer object, int what) {
							handler.sendEmptyMessage(EventUtil.SUPINEBOARD_LOGIN_SUCCESS_DETECT);
						}

						@Override
						public void onError(int errcode, String message) {
							handler.sendEmptyMessage(EventUtil.SUPINEBOARD_LOGIN_FAIL_DETECT);

						}
					});
		} else {
			Toast.makeText(this, "当前网络不可用，请检查网络设置!", Toast.LENGTH_SHORT).show();
			// Opens the database for the stored user id before the chat login and the main screen
			// need it.
			MyApp.getInstance().initDb(MyApp.currentUser.getUser().getUserId());
			HuanxinLogin huanxinLogin = new HuanxinLogin(this);
			huanxinLogin.loginHuanxin(MyApp.currentUser.getUser().getImUser()
					.getUsername(), MyApp.currentUser.getImModel()
					.getPassword(), handler);
			Intent intent = new Intent(this, EsFitlabMain.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Returns true for the four handled codes and false for anything else. The chat results only
	 * matter after a successful login: success is ignored and failure shows a toast.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case EventUtil.SUPINEBOARD_LOGIN_FAIL_DETECT:// 登录失败
			Intent i = new Intent(this, EsLoginSupineboardActivity.class);
			startActivity(i);
			finish();
			return true;
		case EventUtil.SUPINEBOARD_LOGIN_SUCCESS_DETECT:// 登录成功
			// The chat login is started and the main screen opens at once without waiting for it.
			// Its outcome arrives later as HUANXIN_LOGIN_SUCCESS or HUANXIN_LOGIN_ERROR.
			LoginHuanAccount(MyApp.currentUser.getUser().getImUser()
					.getUsername(), MyApp.currentUser.getImModel()
					.getPassword());
			Intent intent = new Intent(this, EsFitlabMain.class);
			startActivity(intent);
			finish();
			return true;

		case EventUtil.HUANXIN_LOGIN_SUCCESS:// 环信登录成功
			return true;
		case EventUtil.HUANXIN_LOGIN_ERROR:// 环信登录失败
			Toast.makeText(getApplicationContext(), "聊天功能暂时不能用",
					Toast.LENGTH_SHORT).show();
			return true;
		default:
			break;
		}
		return false;
	}

	/**
	 * 登录环信
	 */
	private void LoginHuanAccount(String username, String password) {
		HuanxinLogin huanxinLogin = new HuanxinLogin(this);
		huanxinLogin.loginHuanxin(username, password, handler);
	}
/**
 * 初始化引导图
 */
	private void initView() {
		ll_ptgroup = (LinearLayout) findViewById(R.id.ll_ptgroup);
		btn_startPlay = (Button) findViewById(R.id.btn_star_try);
		v_pt_red = findViewById(R.id.v_pt_red);
		initData();

		vp_container = (ViewPager) findViewById(R.id.vp_container);
		vp_container.setAdapter(new guideViewPagerAdatpter());
		vp_container.setOnPageChangeListener(new myPageChangeListener());
	}

	/**
	 * Adds one page image and one indicator dot per drawable, four of each. The page views are
	 * kept in viewlist for the adapter.
	 */
	private void initData() {
		int[] picIds = { R.drawable.guide_1, R.drawable.guide_2,
				R.drawable.guide_3, R.drawable.guide_4 };// 图片id
		viewlist = new ArrayList<LoadingImageView>();
		for (int i = 0; i < picIds.length; i++) {
			LoadingImageView mImageView = new LoadingImageView(this);
			mImageView.setImageResource(picIds[i]);
			viewlist.add(mImageView);

			ImageView mpt = new ImageView(this);
			mpt.setImageResource(R.drawable.pt_shap_normal);// 确定点的图片

			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			// Every dot after the first gets a 10-pixel left margin, which becomes part of
			// distlength.
			if (i != 0) {
				mParams.leftMargin = 10;
			}
			mpt.setLayoutParams(mParams);

			ll_ptgroup.addView(mpt);

		}
		// 在视图结构完成后的回调
		v_pt_red.getViewTreeObserver().addOnGlobalLayoutListener(
				new myOnGlobalLayOutListener());
	}

	/**
	 * viewPager的数据适配器
	 * 
	 */
	private class guideViewPagerAdatpter extends PagerAdapter {// 定义pagerAdapter内容

		@Override
		public int getCount() {
			return viewlist.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {// 传入View的位置，
																			// 返回一个对应位置的值
			View view = viewlist.get(position);
			// Adds the same cached view each time a position is instantiated, and destroyItem
			// removes it. isViewFromObject can therefore compare by identity.
			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;// view进行比较，是否对应上去
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	private class myOnGlobalLayOutListener implements ViewTreeObserver.OnGlobalLayoutListener {

		@Override
		public void onGlobalLayout() {
			// 间距距离
			distlength = ll_ptgroup.getChildAt(1).getLeft()
					- ll_ptgroup.getChildAt(0).getLeft();
			// Removed after the first call so the spacing is measured once and not on every later
			// layout pass.
			v_pt_red.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		}
	}

	/**
	 * page滑动状态改变的变化监听
	 * 
	 */
	private class myPageChangeListener implements ViewPager.OnPageChangeListener {

		// 页面滑动
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// 间距距离：屏幕滑动，多少百分比
			// 移动到哪个位置
			int mleftmargin = (int) ((position + positionOffset) * distlength);
			// With position 1, offset 0.5 and distlength 30, the red dot's left margin becomes 45
			// pixels. The cast requires the dot's parent to be a RelativeLayout.
			RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) v_pt_red
					.getLayoutParams();
			mLayoutParams.leftMargin = mleftmargin;
			v_pt_red.setLayoutParams(mLayoutParams);

		}

		// 页面选中
		@Override
		public void onPageSelected(int position) {
			// With four pages, only index 3 shows the start button. Swiping back hides it again.
			if (position == viewlist.size() - 1) {// 如果滑到到最后一个

				btn_startPlay.setVisibility(View.VISIBLE);
			} else {

				btn_startPlay.setVisibility(View.GONE);
			}

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}

	/**
	 * Has the public void (View) shape used by a layout's onClick attribute. It writes the guide
	 * flag before leaving for the login screen.
	 */
	public void gotoMain(View v) {
		// 标记已经打开过引导界面
		CachFileUtil.putboolean(this, "is_Open_Guide_View", true);
		startActivity(new Intent(this, EsLoginSupineboardActivity.class));
		finish();
	}
}
