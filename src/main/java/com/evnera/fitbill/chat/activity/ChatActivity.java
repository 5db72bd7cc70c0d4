/*
 * Chat with the user named by the "userId" extra. refresh reloads the whole conversation from
 * EMChatManager and rebuilds a plain string adapter, so the list always mirrors the SDK's stored
 * messages. The activity is a message listener from onCreate until onDestroy. Sent and received
 * messages reach refresh through runOnUiThread before the list is touched.
 */
package com.evnera.fitbill.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessageListener;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.FileUtils;
import com.evnera.fitbill.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天: the conversation with one user (the "userId" extra, a chat user name), oldest first, and
 * a text field that sends through the SDK. Tapping a file message opens the file, through
 * ShowNormalFileActivity's download while it is not here yet.
 */
public class ChatActivity extends BaseActivity implements EMMessageListener {

	private String toChatUsername;
	private ListView listView;
	private EditText editText;
	/**
	 * Kept in the same order as the rows built by refresh, so a clicked position indexes straight
	 * into it. It is replaced on every refresh.
	 */
	private List<EMMessage> messages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		toChatUsername = getIntent().getStringExtra("userId");
		((TextView) findViewById(R.id.tv_title_name)).setText(toChatUsername);
		listView = (ListView) findViewById(R.id.message_list);
		editText = (EditText) findViewById(R.id.et_sendmessage);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only file messages react to a click; other types are ignored.
				if (messages.get(position).getType() == EMMessage.Type.FILE) {
					FileMessageBody body = (FileMessageBody) messages.get(position).getBody();
					File file = new File(body.getLocalUrl());
					// The file opens directly when its local copy exists. Otherwise the body goes
					// to ShowNormalFileActivity as "msgbody".
					if (file.exists()) {
						FileUtils.openFile(file, ChatActivity.this);
					} else {
						startActivity(new Intent(ChatActivity.this, ShowNormalFileActivity.class).putExtra("msgbody", body));
					}
				}
			}
		});
		// Registered before the first refresh and removed in onDestroy.
		EMChatManager.getInstance().addMessageListener(this);
		refresh();
	}

	private void refresh() {
		messages = EMChatManager.getInstance().getConversation(toChatUsername).getAllMessages();
		List<String> rows = new ArrayList<String>();
		for (EMMessage message : messages) {
			// A text message shows its text and any other type shows its file name, giving rows
			// such as "sender: text".
			rows.add(message.getFrom() + ": " + (message.getType() == EMMessage.Type.TXT
					? ((TextMessageBody) message.getBody()).getMessage() : ((FileMessageBody) message.getBody()).getFileName()));
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	/**
	 * 发送 (the button's android:onClick)
	 */
	public void send(View view) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(editText.getText().toString()));
		message.setReceipt(toChatUsername);
		// The field is cleared at once, before the SDK reports success or failure.
		editText.setText("");
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						// The list reloads only once the SDK confirms the send.
						refresh();
					}
				});
			}

			@Override
			public void onError(int code, final String error) {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(ChatActivity.this, "发送失败:" + error, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	@Override
	public void onMessageReceived(EMMessage message) {
		// Messages from other users do not refresh this conversation.
		if (toChatUsername.equals(message.getFrom())) {
			runOnUiThread(new Runnable() {
				public void run() {
					refresh();
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listener added in onCreate, so a finished screen no longer refreshes.
		EMChatManager.getInstance().removeMessageListener(this);
	}

}
