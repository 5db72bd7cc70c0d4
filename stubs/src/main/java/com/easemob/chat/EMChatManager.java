// Stand-in for the EaseMob chat SDK (com.easemob), which can't be had here; see README.
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	public static EMChatManager getInstance() {
		return instance;
	}

	public EMChatOptions getChatOptions() {
		return ChatServer.options;
	}

	/**
	 * Logs in on an SDK thread. The first login of a user name registers it with that password;
	 * a later one needs the same password. After onSuccess, the events that waited for this user
	 * reach the listeners.
	 */
	public void login(final String username, final String password, final EMCallBack callback) {
		ChatServer.async(new Runnable() {
			public void run() {
				List<Runnable> events;
				synchronized (ChatServer.class) {
					ChatServer.Account account = TextUtils.isEmpty(username) || TextUtils.isEmpty(password)
							? null : ChatServer.account(username);
					if (account == null || (account.password != null && !account.password.equals(password))) {
						events = null;
					} else {
						account.password = password;
						ChatServer.current = username;
						events = new ArrayList<Runnable>(account.pending);
						account.pending.clear();
					}
				}
				if (events == null) {
					callback.onError(-1, "wrong user name or password");
					return;
				}
				callback.onSuccess();
				for (Runnable event : events) {
					event.run();
				}
			}
		});
	}

	public void logout() {
		synchronized (ChatServer.class) {
			ChatServer.current = null;
		}
	}

	public void loadAllConversations() {
	}

	public boolean updateCurrentUserNick(String nick) {
		synchronized (ChatServer.class) {
			if (ChatServer.current == null) {
				return false;
			}
			ChatServer.accounts.get(ChatServer.current).nick = nick;
			return true;
		}
	}

	/**
	 * Makes the inviter and the logged-in user contacts; the inviter hears of it.
	 */
	public void acceptInvitation(String username) throws EaseMobException {
		synchronized (ChatServer.class) {
			ChatServer.Account me = ChatServer.me();
			final String myName = ChatServer.current;
			me.invitations.remove(username);
			me.contacts.add(username);
			ChatServer.account(username).contacts.add(myName);
			ChatServer.post(username, new Runnable() {
				public void run() {
					if (ChatServer.contactListener != null) {
						ChatServer.contactListener.onContactAgreed(myName);
					}
				}
			});
		}
	}

	public void refuseInvitation(String username) throws EaseMobException {
		synchronized (ChatServer.class) {
			ChatServer.me().invitations.remove(username);
			final String myName = ChatServer.current;
			ChatServer.post(username, new Runnable() {
				public void run() {
					if (ChatServer.contactListener != null) {
						ChatServer.contactListener.onContactRefused(myName);
					}
				}
			});
		}
	}

	/**
	 * The logged-in user's conversation with username (empty when nobody is logged in).
	 */
	public EMConversation getConversation(String username) {
		synchronized (ChatServer.class) {
			return ChatServer.current == null ? new EMConversation(username)
					: ChatServer.accounts.get(ChatServer.current).conversation(username);
		}
	}

	public void addMessageListener(EMMessageListener listener) {
		ChatServer.messageListeners.add(listener);
	}

	public void removeMessageListener(EMMessageListener listener) {
		ChatServer.messageListeners.remove(listener);
	}

	/**
	 * Sends on an SDK thread: the message joins the sender's conversation and a copy the
	 * receiver's, unless either has blocked the other. A file is not uploaded: without a remote
	 * URL the message points at the sender's file, and the receiver's copy at a place in the
	 * receiver's chat folder, where downloadFile puts it.
	 */
	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		ChatServer.async(new Runnable() {
			public void run() {
				String error = null;
				synchronized (ChatServer.class) {
					String from = ChatServer.current;
					String to = message.getTo();
					if (from == null) {
						error = "not logged in";
					} else if (TextUtils.isEmpty(to)) {
						error = "no receiver";
					} else {
						ChatServer.Account sender = ChatServer.accounts.get(from);
						ChatServer.Account receiver = ChatServer.account(to);
						if (receiver.blacklist.containsKey(from) || Boolean.TRUE.equals(sender.blacklist.get(to))) {
							error = "blocked";
						} else {
							message.from = from;
							if (message.getBody() instanceof FileMessageBody) {
								FileMessageBody body = (FileMessageBody) message.getBody();
								if (body.remoteUrl == null) {
									body.remoteUrl = new File(body.localUrl).toURI().toString();
								}
							}
							sender.conversation(to).addMessage(message);
							final EMMessage copy = message.receivedCopy(
									new File(ChatServer.context.getFilesDir(), "chat/" + to));
							receiver.conversation(from).addMessage(copy);
							ChatServer.post(to, new Runnable() {
								public void run() {
									for (EMMessageListener listener : ChatServer.messageListeners) {
										listener.onMessageReceived(copy);
									}
								}
							});
						}
					}
				}
				if (error == null) {
					callback.onSuccess();
				} else {
					callback.onError(-1, error);
				}
			}
		});
	}

	/**
	 * Fetches remoteUrl into localPath on an SDK thread, sending the headers, with progress in
	 * percent.
	 */
	public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers,
			final EMCallBack callback) {
		ChatServer.async(new Runnable() {
			public void run() {
				try {
					URLConnection connection = new URL(remoteUrl).openConnection();
					for (Map.Entry<String, String> header : headers.entrySet()) {
						connection.setRequestProperty(header.getKey(), header.getValue());
					}
					if (connection instanceof HttpURLConnection) {
						int code = ((HttpURLConnection) connection).getResponseCode();
						if (code / 100 != 2) {
							callback.onError(code, "HTTP " + code);
							return;
						}
					}
					long total = connection.getContentLengthLong();
					File file = new File(localPath);
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
						byte[] buffer = new byte[8192];
						long done = 0;
						int shown = -1;
						for (int n; (n = in.read(buffer)) != -1;) {
							out.write(buffer, 0, n);
							done += n;
							int progress = total > 0 ? (int) (done * 100 / total) : 0;
							if (progress != shown) {
								callback.onProgress(shown = progress, null);
							}
						}
						if (shown != 100) {
							callback.onProgress(100, null);
						}
					}
					callback.onSuccess();
				} catch (IOException e) {
					callback.onError(-1, e.toString());
				}
			}
		});
	}
}
