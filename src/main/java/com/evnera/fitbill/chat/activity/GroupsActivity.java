/*
 * Lists the names of the SDK's groups and refreshes them after NewGroupActivity reports RESULT_OK.
 * A cancelled result leaves the list as it was.
 */
package com.evnera.fitbill.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.evnera.fitbill.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊: the chat groups of the logged-in user. The button opens NewGroupActivity; a group made
 * there joins the list.
 */
public class GroupsActivity extends BaseActivity {

	private ListView groupListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groups);
		groupListView = (ListView) findViewById(R.id.group_list);
		refresh();
	}

	/**
	 * 新建群组 (the button's android:onClick)
	 */
	public void newGroup(View view) {
		// Request code 0 is not checked on return; any RESULT_OK result refreshes the list.
		startActivityForResult(new Intent(this, NewGroupActivity.class), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			refresh();
		}
	}

	/**
	 * Builds a new adapter from EMGroupManager's groups on every call.
	 */
	private void refresh() {
		List<String> names = new ArrayList<String>();
		for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
			names.add(group.getGroupName());
		}
		groupListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

}
