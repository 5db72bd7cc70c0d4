/*
 * Picks group members from the current user's friends whose status is "已同意", read from DBManager.
 * Rows show getFxFriendName in a multiple-choice list. save maps the checked positions back to
 * friends by index and returns their getFxUserName values.
 */
package com.evnera.fitbill.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.db.DBManager;
import com.evnera.fitbill.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择群成员: the user's friends, each with a check box. The button returns RESULT_OK with the
 * chat user names of the checked friends as the String[] "newmembers".
 */
public class GroupPickContactsActivity extends BaseActivity {

	private ListView listView;
	private List<User> friends;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_pick_contacts);
		// The order of this list fixes the row positions that save reads back.
		friends = DBManager.getInstance(this).getFriendList(MyApp.currentUser.getUser().getUserId(), "已同意");
		List<String> names = new ArrayList<String>();
		for (User friend : friends) {
			names.add(friend.getFxFriendName());
		}
		listView = (ListView) findViewById(R.id.pick_list);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
	}

	/**
	 * 确定 (the button's android:onClick)
	 */
	public void save(View view) {
		List<String> members = new ArrayList<String>();
		// Maps each position to its checked state; get(i) is false for positions never touched.
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		for (int i = 0; i < friends.size(); i++) {
			if (checked.get(i)) {
				members.add(friends.get(i).getFxUserName());
			}
		}
		// Returns an empty array when nothing is checked.
		setResult(RESULT_OK, new Intent().putExtra("newmembers", members.toArray(new String[members.size()])));
		finish();
	}

}
