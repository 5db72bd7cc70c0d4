// Stand-in for the EaseMob chat SDK (com.easemob), which can't be had here; see README.
package com.easemob.chat;

import android.content.Context;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the chat server and the SDK keep, in memory for the process: the accounts that have logged
 * in (or been sent something), their contacts, pending invitations, black lists and conversations,
 * the groups (from the start those of the backend's seed, as the two servers hold the same groups),
 * and the events that wait for an account's next login. One account is logged in at a
 * time, so a run can act as two accounts in turn. Every access holds the class lock.
 */
final class ChatServer {

	static final class Account {
		String password;
		String nick;
		final Set<String> contacts = new LinkedHashSet<String>();
		/** user name -> whether the block goes both ways */
		final Map<String, Boolean> blacklist = new HashMap<String, Boolean>();
		/** inviter -> reason */
		final Map<String, String> invitations = new LinkedHashMap<String, String>();
		final List<Runnable> pending = new ArrayList<Runnable>();
		final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();

		EMConversation conversation(String username) {
			EMConversation conversation = conversations.get(username);
			if (conversation == null) {
				conversation = new EMConversation(username);
				conversations.put(username, conversation);
			}
			return conversation;
		}
	}

	static Context context;
	static EMChatOptions options = new EMChatOptions();
	static EMContactListener contactListener;
	static final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();
	static final Map<String, Account> accounts = new HashMap<String, Account>();
	static final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
	static String current;
	private static long lastId;

	/**
	 * A new application context is a new process: everything kept so far is dropped.
	 */
	static synchronized void init(Context appContext) {
		if (appContext != context) {
			context = appContext;
			options = new EMChatOptions();
			contactListener = null;
			messageListeners.clear();
			accounts.clear();
			groups.clear();
			current = null;
			seedGroups();
		}
	}

	/**
	 * The groups of the stand-in backend's seed (a test resource, read where it is on the class
	 * path), with the seed's user ids as chat user names.
	 */
	private static void seedGroups() {
		try (InputStream in = ChatServer.class.getResourceAsStream("/stubs/server/seed.json")) {
			if (in == null) {
				return;
			}
			JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			Map<Integer, String> usernames = new HashMap<Integer, String>();
			JSONArray users = seed.getJSONArray("users");
			for (int i = 0; i < users.length(); i++) {
				usernames.put(users.getJSONObject(i).getInt("userId"), users.getJSONObject(i).getString("imUserId"));
			}
			JSONArray seeded = seed.getJSONArray("groups");
			for (int i = 0; i < seeded.length(); i++) {
				JSONObject g = seeded.getJSONObject(i);
				EMGroup group = new EMGroup(g.getString("id"), g.getString("name"), g.getString("desc"),
						usernames.get(g.getInt("owner")), g.getInt("isPublic") == 1, g.getInt("memberOnly") == 1,
						g.getInt("allowInvites") == 1, g.getInt("maxUsers"));
				JSONArray members = g.getJSONArray("members");
				for (int j = 0; j < members.length(); j++) {
					String member = usernames.get(members.getInt(j));
					if (!group.members.contains(member)) {
						group.members.add(member);
					}
				}
				groups.put(group.getGroupId(), group);
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("the backend's seed", e);
		}
	}

	static synchronized Account account(String username) {
		Account account = accounts.get(username);
		if (account == null) {
			account = new Account();
			accounts.put(username, account);
		}
		return account;
	}

	static synchronized Account me() throws EaseMobException {
		if (current == null) {
			throw new EaseMobException("not logged in");
		}
		return accounts.get(current);
	}

	/**
	 * Runs the event for the user: now on another thread when the user is logged in, else at the
	 * user's next login.
	 */
	static synchronized void post(String username, Runnable event) {
		if (username.equals(current)) {
			async(event);
		} else {
			account(username).pending.add(event);
		}
	}

	static void async(Runnable task) {
		new Thread(task).start();
	}

	static synchronized String nextId() {
		lastId = Math.max(lastId + 1, System.currentTimeMillis());
		return String.valueOf(lastId);
	}
}
