/*
 * Main screen with four tabs, whose fragments share the R.id.main_content container. Only one
 * fragment is visible at a time, and changeTags is the one place that switches it. changeTags
 * hides the current fragment and shows or adds the chosen one, and it keeps curIndex and the
 * selected state of the tab views in step. The activity registers with ExitUtil in onCreate and
 * notifies it in onDestroy.
 */
package com.evnera.fitbill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evnera.fitbill.R;
import com.evnera.fitbill.chat.activity.AddFriend;
import com.evnera.fitbill.chat.activity.AddressFriendActivity;
import com.evnera.fitbill.controller.EsPersonalController;
import com.evnera.fitbill.util.ExitUtil;

/**
 * 主界面：首页、添加运动方案、我的运动、个人信息四个标签，用 show/hide 切换。
 */
public class EsFitlabMain extends FragmentActivity implements View.OnClickListener {

	/**
	 * TAB_IDS and fragments are index-aligned: the tab view at i selects fragments[i]. A new tab
	 * needs an entry in both arrays at the same position.
	 */
	private static final int[] TAB_IDS = { R.id.main_tab_find, R.id.main_tab_coach,
			R.id.main_tab_sport, R.id.main_tab_my };
	private final Fragment[] fragments = { new FindFragment(), new CoachFragment(),
			new SportFragment(), new MyFragment() };
	/**
	 * -1 means no tab is shown yet, so the first changeTags has nothing to hide.
	 */
	private int curIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);
		setContentView(R.layout.act_main);
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		// 基础数据、关注的伙伴、最新个人信息和我的计划
		EsPersonalController.instance().prepareMainData();
		// Runs after the listeners are wired, and since curIndex is still -1 it is not skipped.
		changeTags(0);
	}

	/**
	 * 切换标签，2 为我的运动
	 */
	public void changeTags(int index) {
		// Tapping the tab already shown does nothing.
		if (index == curIndex) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (curIndex >= 0) {
			ft.hide(fragments[curIndex]);
			findViewById(TAB_IDS[curIndex]).setSelected(false);
		}
		// A fragment is added on its first visit only, and later visits show the hidden instance.
		// For example, going 0→2→0 adds tab 2, hides it, then shows tab 0 again without re-adding
		// it.
		if (fragments[index].isAdded()) {
			ft.show(fragments[index]);
		} else {
			ft.add(R.id.main_content, fragments[index]);
		}
		ft.commit();
		findViewById(TAB_IDS[index]).setSelected(true);
		curIndex = index;
	}

	@Override
	public void onClick(View v) {
		// The clicked view's id is matched against TAB_IDS, and the matching index is the tab to
		// show.
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == v.getId()) {
				changeTags(i);
			}
		}
	}

	/**
	 * 好友 (the button's android:onClick)
	 */
	public void openFriends(View v) {
		startActivity(new Intent(this, AddressFriendActivity.class));
	}

	/**
	 * 添加朋友 (the button's android:onClick)
	 */
	public void addFriend(View v) {
		startActivity(new Intent(this, AddFriend.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitUtil.getInstance().notifyDestroyed(this);
	}
}
