/*
 * Tests friends, groups, searches and chat across the three seed accounts LI, WANG and ZHANG.
 * Tests switch accounts with loginAs, which logs into the app and then into the chat SDK with the
 * chat credentials the app login stored. Requests and messages sent while logged in as one account
 * are read after logging in as another, so the order of logins in a test is how its data moves.
 * Screens are built with Robolectric, later ones from the intents earlier ones started, and
 * waitFor and toast poll for asynchronous answers. The second section makes calls fail on purpose:
 * with fresh() in mid-test, a stopped server, a chat logout or notJsonAnswers.
 */
package com.evnera.fitbill.chat;

import static com.evnera.fitbill.AppTestSupport.PASSWORD;
import static com.evnera.fitbill.AppTestSupport.started;
import static com.evnera.fitbill.AppTestSupport.text;
import static com.evnera.fitbill.AppTestSupport.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.NormalFileMessageBody;
import com.evnera.fitbill.AppTestSupport;
import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.activity.EsFitlabMain;
import com.evnera.fitbill.activity.EsLoginSupineboardActivity;
import com.evnera.fitbill.controller.EsPersonalController;
import com.evnera.fitbill.chat.activity.AddFriend;
import com.evnera.fitbill.chat.activity.AddressFriendActivity;
import com.evnera.fitbill.chat.activity.AlertDialog;
import com.evnera.fitbill.chat.activity.ChatActivity;
import com.evnera.fitbill.chat.activity.EsFriPesonalActivity;
import com.evnera.fitbill.chat.activity.GroupPickContactsActivity;
import com.evnera.fitbill.chat.activity.GroupShowDetailsActivity;
import com.evnera.fitbill.chat.activity.GroupsActivity;
import com.evnera.fitbill.chat.activity.HuanxinLogin;
import com.evnera.fitbill.chat.activity.NewFriendActivity;
import com.evnera.fitbill.chat.activity.NewGroupActivity;
import com.evnera.fitbill.chat.activity.SearchFriendActivity;
import com.evnera.fitbill.chat.activity.SearchResultActivity;
import com.evnera.fitbill.chat.activity.ShowNormalFileActivity;
import com.evnera.fitbill.chat.db.InviteMessgeDao;
import com.evnera.fitbill.db.DBManager;
import com.evnera.fitbill.entity.User;
import com.evnera.fitbill.util.EventUtil;
import com.evnera.fitbill.util.MyHttpClient;

import org.apache.http.NameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.StandInServer;

/**
 * Friends, groups and chat against the stand-in server and the chat SDK stand-in, with
 * the seed accounts 李明 (fb1001, friend of 王芳), 王芳 (fb1002) and 张伟 (fb1003) in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * Login phones of the seed accounts; their chat names, fb1001, fb1002 and fb1003, are used
	 * where the chat SDK is called directly.
	 */
	private static final String LI = "13800000001", WANG = "13800000002", ZHANG = "13800000003";

	@Before
	public void setUp() {
		AppTestSupport.fresh();
	}

	// ---- friends, groups and chat ----

	@Test
	public void chatLoginFollowsTheAccountLogin() {
		// Logging out of chat and clearing the stored chat name means the wait below can only pass
		// if the login screen logs into chat again.
		MyApp.getInstance().logout(true, null);
		MyApp.getInstance().setUserName(null);
		loginScreen(LI);
		// The contact list then also holds the built-in entries item_new_friends and item_groups.
		waitFor(() -> "fb1001".equals(MyApp.getInstance().getUserName())
				&& MyApp.getInstance().getContactList().containsKey("item_groups"));
		assertEquals("申请与通知", MyApp.getInstance().getContactList().get("item_new_friends").getNick());
	}

	@Test
	public void friendListStoresTheServerFriendsAndListsThemByPinyin() {
		loginAs(LI);
		ListView list = friendList();
		// Three rows: requests at 0, groups at 1 and the one friend at 2, with the pinyin initial
		// W as its tag.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("王芳", text(list.getChildAt(2), R.id.tv_lv_item_name));
		assertEquals("W", text(list.getChildAt(2), R.id.tv_lv_item_tag));
		// The friend is also stored locally as accepted friend 1002 of user 1001.
		assertEquals(1002, DBManager.getInstance(null).getFriendList(1001, "已同意").get(0).getFxFriendId());
		// Rows 0 and 1 open the requests screen and the groups screen.
		list.performItemClick(null, 0, 0);
		started((Activity) list.getContext(), NewFriendActivity.class);
		list.performItemClick(null, 1, 1);
		started((Activity) list.getContext(), GroupsActivity.class);
	}

	@Test
	public void friendRequestIsCompletedFromTheServerAndAccepted() throws Exception {
		View row = requestOfLiAtZhang();
		assertEquals("李明", text(row, R.id.new_friend_name));
		assertEquals("加个好友呗!", text(row, R.id.new_friend_message));
		// the requester's declaration is stored as the sport mark, not as the remark (the name shown)
		User requester = DBManager.getInstance(null).getUserByFxUserName("fb1001");
		assertEquals("坚持每天练", requester.getFxFriendSportMark());
		assertNull(requester.getFxRemark());
		// Accepting shows the success toast, marks the row as accepted and puts the requester in
		// ZHANG's list at row 2, after the two fixed rows.
		row.findViewById(R.id.new_status_aggree).performClick();
		toast("添加成功");
		assertEquals("已同意", text(row, R.id.new_status));
		assertEquals("李明", text(friendList().getChildAt(2), R.id.tv_lv_item_name));
		// with 张伟 under a Latin name, 李明's list is still in pinyin order, whatever the case
		MyApp.currentUser.getUser().setName("Zack Lin");
		// The Latin name is uploaded to the server, and logging in as LI again reloads the list
		// with it.
		AppTestSupport.await(answer -> EsPersonalController.instance().uploadPersonalInfo(
				MyApp.currentUser.getUser().genPersonalInfo(), answer));
		loginAs(LI);
		ListView list = friendList();
		// The pinyin W of WANG's name sorts before the Z of the Latin name, so the new friend is
		// row 3.
		assertEquals("王芳", text(list.getChildAt(2), R.id.tv_lv_item_name));
		assertEquals("Zack Lin", text(list.getChildAt(3), R.id.tv_lv_item_name));
	}

	@Test
	public void searchFindsPeopleAndSendsAFriendRequestFromARow() {
		loginAs(LI);
		// Child 0 of the results is the first category's title and child 1 its list.
		ListView people = (ListView) searchResults("张伟").getChildAt(1);
		// The row is built straight from the adapter, so its button can be clicked without laying
		// the list out.
		View row = people.getAdapter().getView(0, null, people);
		assertEquals("张伟", text(row, R.id.search_fri_name));
		row.findViewById(R.id.serach_addfri).performClick();
		toast("发送请求成功,等待对方验证");
		assertEquals("等待对方验证", text(row, R.id.serach_added));
		// The request only shows up after logging in as ZHANG, as an invite from fb1001 in the
		// local invite store.
		loginAs(ZHANG);
		waitFor(() -> new InviteMessgeDao(null).getMessagesList().stream().anyMatch(m -> "fb1001".equals(m.getFrom())));
	}

	@Test
	public void friendPageOpensTheChat() throws Exception {
		loginAs(WANG);
		// WANG sends LI a contact request first, so LI has a pending request whose handling
		// fetches WANG from the server again.
		EMContactManager.getInstance().addContact("fb1001", "你好");
		loginAs(LI);
		ListView list = friendList();
		// the requests complete 王芳, a stored friend, from the server again
		requests();
		list.performItemClick(null, 2, 2);
		EsFriPesonalActivity page = started((Activity) list.getContext(), EsFriPesonalActivity.class).get();
		assertEquals("王芳", text(page, R.id.fri_per_name));
		// For a friend the add button is hidden, and the chat button starts a chat with fb1002 and
		// closes the page.
		assertEquals(View.INVISIBLE, page.findViewById(R.id.fri_per_add_button).getVisibility());
		page.findViewById(R.id.fri_per_button).performClick();
		assertEquals("fb1002", shadowOf(page).getNextStartedActivity().getStringExtra("userId"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void groupPageAndGroupRowApplyToJoinAnotherUsersGroup() {
		// WANG creates the group that ZHANG then looks for.
		loginAs(WANG);
		createGroup("跑步群");
		// 张伟's own phone holds no row of 王芳's group (hers after the seed's 晨练群)
		DBManager.getInstance(null).deleteGroup(EMGroupManager.getInstance().getAllGroups().get(1).getGroupId());
		loginAs(ZHANG);
		// Child 1 is the group list in the search results.
		ListView groups = (ListView) searchResults("跑步群").getChildAt(1);
		View row = groups.getAdapter().getView(0, null, groups);
		row.findViewById(R.id.serach_addfri).performClick();
		toast("发送请求成功,等待群主验证");
		assertEquals("等待群主验证", text(row, R.id.serach_added));
		// The group's own page shows its owner, and joining there ends in the same
		// waiting-for-owner text.
		groups.performItemClick(null, 0, 0);
		GroupShowDetailsActivity page = started((Activity) groups.getContext(), GroupShowDetailsActivity.class).get();
		assertEquals("王芳", text(page, R.id.tv_group_owner_name));
		page.findViewById(R.id.bt_join_group).performClick();
		waitFor(() -> "等待群主验证".equals(text(page, R.id.bt_join_group)));
	}

	@Test
	public void groupIsCreatedWithThePickedFriendsAndListed() {
		loginAs(LI);
		// The friend list is loaded first, so that the pick list has the friend at row 0.
		friendList();
		// Picking row 0 gives the members fb1001, the creator, and fb1002.
		ListView list = createGroup("跑步群", 0).findViewById(R.id.group_list);
		assertEquals("跑步群", list.getAdapter().getItem(0));
		EMGroup group = EMGroupManager.getInstance().getAllGroups().get(0);
		assertEquals(Arrays.asList("fb1001", "fb1002"), group.getMembers());
		// The local group record counts both members.
		assertEquals(2, DBManager.getInstance(null).getGroupById(group.getGroupId()).getGroupCount());
	}

	@Test
	public void chatSendsTextThatTheFriendReads() {
		loginAs(LI);
		ChatActivity chat = chatWith("fb1002");
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好");
		// The wait lasts until the sent message is in LI's list.
		chat.findViewById(R.id.btn_send).performClick();
		ListView sent = chat.findViewById(R.id.message_list);
		waitFor(() -> sent.getAdapter().getCount() == 1);
		loginAs(WANG);
		ListView received = chatWith("fb1001").findViewById(R.id.message_list);
		// WANG's chat with fb1001 shows it, with the item built from sender and text.
		assertEquals("fb1001: 你好", received.getAdapter().getItem(0));
	}

	@Test
	public void mainScreenOpensTheFriendListAndTheAddFriendPage() {
		AppTestSupport.login(LI, PASSWORD);
		EsFitlabMain main = Robolectric.buildActivity(EsFitlabMain.class).setup().get();
		main.findViewById(R.id.main_friends).performClick();
		started(main, AddressFriendActivity.class);
		main.findViewById(R.id.main_add_friend).performClick();
		started(main, AddFriend.class);
	}

	// ---- rules, branches and error paths ----

	@Test
	public void failedChatLoginIsToldAfterTheAccountLogin() {
		// The app login succeeds, while the chat login below is refused.
		AppTestSupport.login(LI, PASSWORD);
		// the chat account fb1001 holds another password
		chatLogin("fb1001", "another");
		// The login screen's account login then reports that chat is unavailable.
		loginScreen(LI);
		toast("网络异常，聊天功能暂时不能用");
	}

	@Test
	public void deletingAFriendNeedsTheServerAndRemovesTheFriendOnBothSides() {
		loginAs(LI);
		ListView list = friendList();
		// fresh() after the list has loaded drops the session, so the first delete is refused by
		// the server and all three rows stay.
		AppTestSupport.fresh();
		contextMenu(list, 0);
		toast("系统繁忙，删除好友失败，请稍后再试");
		assertEquals(3, list.getAdapter().getCount());
		// After logging in again the delete succeeds, leaving the two fixed rows and no stored
		// accepted friend.
		AppTestSupport.login(LI, PASSWORD);
		contextMenu(list, 0);
		toast("删除好友成功");
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(DBManager.getInstance(null).getFriendList(1001, "已同意").isEmpty());
		// WANG's list has lost LI as well, leaving only the two fixed rows.
		loginAs(WANG);
		assertEquals(2, friendList().getAdapter().getCount());
	}

	@Test
	public void blacklistNeedsTheChatLogin() {
		loginAs(LI);
		ListView list = friendList();
		// Menu item 1 moves the friend to the blacklist; it succeeds while chat is logged in.
		contextMenu(list, 1);
		toast("移入黑名单成功");
		// After a chat logout the same item fails.
		MyApp.getInstance().logout(true, null);
		contextMenu(list, 1);
		toast("移入黑名单失败");
	}

	@Test
	public void refusalIsStoredAndReachesTheRequesterAtTheNextLogin() throws Exception {
		View row = requestOfLiAtZhang();
		// Refusing marks the row, and a newly built request screen shows the stored refusal.
		row.findViewById(R.id.new_status_refused).performClick();
		waitFor(() -> "已拒绝".equals(text(row, R.id.new_status)));
		assertEquals("已拒绝", text(requestRow(), R.id.new_status));
		loginAs(LI);
		// LI learns at the next login that the request was refused.
		assertEquals("拒绝了你的好友请求", text(requestRow(), R.id.new_status));
	}

	@Test
	public void requestFromAUserTheServerDoesNotKnowIsNotShown() throws Exception {
		AppTestSupport.login(LI, PASSWORD);
		// The app session stays LI's while chat is logged in as ghost, a user the server does not
		// know.
		chatLogin("ghost", "x");
		EMContactManager.getInstance().addContact("fb1003", "hi");
		// ZHANG's handling of the request fails, because the sender cannot be completed from the
		// server.
		loginAs(ZHANG);
		requests();
		toast("添加失败");
	}

	@Test
	public void searchShortcutsListOneCategoryEach() {
		loginAs(LI);
		friendList();
		// The people shortcut for the phone prefix returns two rows; WANG, already a friend, shows
		// the added marker.
		SearchFriendActivity search = searchScreen("1380000");
		search.findViewById(R.id.re_search).performClick();
		SearchResultActivity people = started(search, SearchResultActivity.class).get();
		ListView list = people.findViewById(R.id.new_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View wang = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, wang.findViewById(R.id.serach_added).getVisibility());
		// Tapping row 1 opens a page for user fb1003.
		list.performItemClick(null, 1, 1);
		assertEquals("fb1003", ((User) started(people, EsFriPesonalActivity.class).get().getIntent()
				.getSerializableExtra("user")).getFxFimUserId());
		// The group shortcut finds the seed group by part of its name.
		search = searchScreen("晨练");
		search.findViewById(R.id.re_search1).performClick();
		ListView groups = started(search, SearchResultActivity.class).get().findViewById(R.id.new_list);
		waitFor(() -> groups.getAdapter() != null);
		assertEquals("晨练群", text(groups.getAdapter().getView(0, null, groups), R.id.search_fri_name));
	}

	@Test
	public void strangerPageSendsAFriendRequest() {
		loginAs(LI);
		ListView people = (ListView) searchResults("张伟").getChildAt(1);
		people.performItemClick(null, 0, 0);
		// A stranger's page hides the chat button, and its add button sends a request.
		EsFriPesonalActivity page = started((Activity) people.getContext(), EsFriPesonalActivity.class).get();
		assertEquals("张伟", text(page, R.id.fri_per_name));
		assertEquals(View.INVISIBLE, page.findViewById(R.id.fri_per_button).getVisibility());
		page.findViewById(R.id.fri_per_add_button).performClick();
		toast("发送请求成功,等待对方验证");
	}

	@Test
	public void groupPageShowsOwnGroupsAsJoinedJoinsOpenGroupsAndTellsFailedJoins() {
		loginAs(WANG);
		// The owner sees the new group as already joined.
		createGroup("跑步群");
		assertEquals("已加入", text(groupPage("跑步群"), R.id.bt_join_group));
		loginAs(LI);
		// LI joins the seed group, and it heads LI's group list.
		groupPage("晨练群").findViewById(R.id.bt_join_group).performClick();
		toast("加入群聊成功");
		ListView mine = Robolectric.buildActivity(GroupsActivity.class).setup().get().findViewById(R.id.group_list);
		assertEquals("晨练群", mine.getAdapter().getItem(0));
		// After a chat logout a join fails, with a toast that starts with the failure text and
		// goes on with the error.
		MyApp.getInstance().logout(true, null);
		groupPage("晨练群").findViewById(R.id.bt_join_group).performClick();
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("请求加群失败,请稍后重试;"));
	}

	@Test
	public void groupWithoutNameShowsTheAlertScreen() {
		// Saving with no name starts the alert activity, whose OK button finishes it.
		NewGroupActivity newGroup = Robolectric.buildActivity(NewGroupActivity.class).setup().get();
		newGroup.save(null);
		AlertDialog alert = started(newGroup, AlertDialog.class).get();
		assertEquals("群组名称不能为空", text(alert, R.id.alert_message));
		alert.findViewById(R.id.btn_alert_ok).performClick();
		assertTrue(alert.isFinishing());
	}

	@Test
	public void groupThatTheServerDoesNotRegisterIsToldAndTheScreenStays() throws Exception {
		loginAs(LI);
		NewGroupActivity newGroup = Robolectric.buildActivity(NewGroupActivity.class).setup().get();
		((EditText) newGroup.findViewById(R.id.edit_group_name)).setText("跑步群");
		newGroup.save(null);
		// The pick intent is kept so that one empty pick result can be delivered three times, once
		// for each failure case.
		Intent pick = shadowOf(newGroup).peekNextStartedActivity();
		Intent picked = new Intent().putExtra("newmembers", new String[0]);
		// a server that forgot the session refuses, one that is down gives no answer, a portal no JSON
		AppTestSupport.fresh();
		shadowOf(newGroup).receiveResult(pick, Activity.RESULT_OK, picked);
		// Each failure must close the progress dialog.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// With the server stopped, creation fails with the network-error toast.
		StandInServer.stop();
		shadowOf(newGroup).receiveResult(pick, Activity.RESULT_OK, picked);
		toast("创建群组失败:网络异常");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		notJsonAnswers();
		shadowOf(newGroup).receiveResult(pick, Activity.RESULT_OK, picked);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("创建群组失败:"));
		// After all three failures the screen is still open.
		assertFalse(newGroup.isFinishing());
	}

	@Test
	public void answersThatAreNoJsonFailTheSearchAndTheAcceptance() throws Exception {
		// With answers that are not JSON, accepting the request fails and closes its dialog.
		View row = requestOfLiAtZhang();
		notJsonAnswers();
		row.findViewById(R.id.new_status_aggree).performClick();
		toast("添加失败");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A people search built straight from type and uid extras shows the busy toast.
		Robolectric.buildActivity(SearchResultActivity.class,
				new Intent().putExtra("type", "peoples").putExtra("uid", "李明")).setup();
		toast("系统繁忙,请稍后重试!");
	}

	@Test
	public void fileMessageIsDownloadedAndOpened() throws Exception {
		loginAs(WANG);
		// WANG sends a small UTF-8 file to fb1001, with empty callbacks.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.txt");
		Files.write(file.toPath(), "三组".getBytes(UTF_8));
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.FILE);
		message.addBody(new NormalFileMessageBody(file));
		message.setReceipt("fb1001");
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		// The send is taken as done once the message has a sender.
		waitFor(() -> message.getFrom() != null);
		loginAs(LI);
		ChatActivity chat = chatWith("fb1002");
		((ListView) chat.findViewById(R.id.message_list)).performItemClick(null, 0, 0);
		// Tapping the file message starts ShowNormalFileActivity, which downloads the file and
		// finishes.
		ShowNormalFileActivity show = started(chat, ShowNormalFileActivity.class).get();
		waitFor(show::isFinishing);
		// The activity then starts an ACTION_VIEW whose file holds the bytes that were sent.
		Intent view = shadowOf(show).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("三组", new String(Files.readAllBytes(Paths.get(view.getData().getPath())), UTF_8));
	}

	@Test
	public void failedDownloadIsToldAndLeavesNoFile() {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.txt");
		NormalFileMessageBody body = new NormalFileMessageBody(file);
		// The server answers this url with 404, so the activity shows the status, finishes and
		// leaves no file behind.
		body.setRemoteUrl("http://www.fitapp.example:8181/fitbill-sport/upload/file/gone.txt");
		ShowNormalFileActivity show = Robolectric.buildActivity(ShowNormalFileActivity.class,
				new Intent().putExtra("msgbody", body)).setup().get();
		toast("下载文件失败:HTTP 404");
		assertTrue(show.isFinishing());
		assertFalse(file.exists());
	}

	// ---- helpers ----

	/** Logs in to the app and then to chat, as the login screen does. */
	private static void loginAs(String phone) {
		// The chat credentials are read from what the app login stored, so the two logins must run
		// in this order; a refused chat login fails the test here.
		AppTestSupport.login(phone, PASSWORD);
		assertEquals(EventUtil.HUANXIN_LOGIN_SUCCESS, chatLogin(MyApp.currentUser.getUser().getImUser().getUsername(),
				MyApp.currentUser.getImModel().getPassword()));
	}

	/** HuanxinLogin's answer: HUANXIN_LOGIN_SUCCESS logged in, HUANXIN_LOGIN_ERROR refused. */
	private static int chatLogin(String user, String password) {
		// compareAndSet from 0 keeps only the first message's what, and its boolean result is the
		// callback's handled flag; 0 means no answer yet, so an answer whose what is 0 would never
		// end the wait.
		AtomicInteger what = new AtomicInteger();
		new HuanxinLogin(RuntimeEnvironment.getApplication()).loginHuanxin(user, password,
				new Handler(Looper.getMainLooper(), m -> what.compareAndSet(0, m.what)));
		waitFor(() -> what.get() != 0);
		return what.get();
	}

	/**
	 * Fills in the phone and PASSWORD and clicks login without waiting; callers wait for what they
	 * check.
	 */
	private static void loginScreen(String phone) {
		EsLoginSupineboardActivity login = Robolectric.buildActivity(EsLoginSupineboardActivity.class).setup().get();
		((EditText) login.findViewById(R.id.lg_supine_uesrname)).setText(phone);
		((EditText) login.findViewById(R.id.lg_supine_password)).setText(PASSWORD);
		login.findViewById(R.id.lg_supine_login).performClick();
	}

	/**
	 * The wait lasts until the adapter is set, so callers get a loaded list.
	 */
	private static ListView friendList() {
		ListView list = Robolectric.buildActivity(AddressFriendActivity.class).setup().get()
				.findViewById(R.id.address_fri_listview);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** Long-presses the third row (the first friend) and picks the menu item. */
	private static void contextMenu(ListView list, int item) {
		// Row 2 is the first friend after the two fixed rows, and the menu shows as an AlertDialog
		// whose list item is clicked: 0 deletes the friend, 1 blacklists them.
		list.showContextMenuForChild(list.getChildAt(2));
		shadowOf(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
	}

	private static NewFriendActivity requests() {
		// The wait lasts until an invite is stored before the screen is built, so the screen has
		// an invite to show.
		waitFor(() -> !new InviteMessgeDao(null).getMessagesList().isEmpty());
		return Robolectric.buildActivity(NewFriendActivity.class).setup().get();
	}

	/** 李明 asks 张伟 to be friends; 张伟 logs in and gets the request's row. */
	private static View requestOfLiAtZhang() throws Exception {
		loginAs(LI);
		// The request is sent while logged in as LI, and ZHANG receives it on logging in.
		EMContactManager.getInstance().addContact("fb1003", "加个好友呗!");
		loginAs(ZHANG);
		return requestRow();
	}

	private static View requestRow() {
		ListView list = requests().findViewById(R.id.new_list);
		waitFor(() -> list.getAdapter() != null);
		// Row 0 is built straight from the adapter.
		return list.getAdapter().getView(0, null, list);
	}

	private static SearchFriendActivity searchScreen(String query) {
		// Search is opened through AddFriend's query row and only the query is typed; callers pick
		// which search button to press.
		AddFriend addFriend = Robolectric.buildActivity(AddFriend.class).setup().get();
		addFriend.findViewById(R.id.query).performClick();
		SearchFriendActivity search = started(addFriend, SearchFriendActivity.class).get();
		((EditText) search.findViewById(R.id.et_search)).setText(query);
		return search;
	}

	/** The combined search's sections: per category a title, a list and maybe "查看更多". */
	private static LinearLayout searchResults(String query) {
		SearchFriendActivity search = searchScreen(query);
		search.findViewById(R.id.tv_search).performClick();
		LinearLayout results = search.findViewById(R.id.ll_search_result);
		waitFor(() -> results.getChildCount() > 0);
		return results;
	}

	private static GroupShowDetailsActivity groupPage(String name) {
		// Opens the first row of the first category's list.
		ListView groups = (ListView) searchResults(name).getChildAt(1);
		groups.performItemClick(null, 0, 0);
		return started((Activity) groups.getContext(), GroupShowDetailsActivity.class).get();
	}

	/** Makes a public group from the group list, with the friends at the given rows as members. */
	private static GroupsActivity createGroup(String name, int... rows) {
		// Each step takes the intent the previous screen started and hands results back by hand;
		// the new group is always public, and with no rows it has only its creator.
		GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
		groups.findViewById(R.id.btn_new_group).performClick();
		Intent newGroupIntent = shadowOf(groups).peekNextStartedActivity();
		NewGroupActivity newGroup = started(groups, NewGroupActivity.class).get();
		((EditText) newGroup.findViewById(R.id.edit_group_name)).setText(name);
		((CheckBox) newGroup.findViewById(R.id.cb_public)).setChecked(true);
		newGroup.save(null);
		Intent pickIntent = shadowOf(newGroup).peekNextStartedActivity();
		GroupPickContactsActivity pick = started(newGroup, GroupPickContactsActivity.class).get();
		ListView friends = pick.findViewById(R.id.pick_list);
		for (int row : rows) {
			friends.performItemClick(null, row, row);
		}
		pick.findViewById(R.id.btn_pick_ok).performClick();
		// The pick result goes to NewGroupActivity, which then finishes.
		shadowOf(newGroup).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		waitFor(newGroup::isFinishing);
		// Its result code goes to GroupsActivity, after which the list shows the new group.
		shadowOf(groups).receiveResult(newGroupIntent, shadowOf(newGroup).getResultCode(), null);
		return groups;
	}

	/** Makes every chat HTTP call answer with a page that is no JSON, as a captive portal does. */
	private static void notJsonAnswers() throws Exception {
		// MyApp's private myHttpClient is replaced by reflection with a client whose httpPost
		// always returns an HTML page; only httpPost is overridden.
		Field client = MyApp.class.getDeclaredField("myHttpClient");
		client.setAccessible(true);
		client.set(MyApp.getInstance(), new MyHttpClient(null) {
			@Override
			public String httpPost(String url, List<NameValuePair> params) {
				return "<html>502 Bad Gateway</html>";
			}
		});
	}

	private static ChatActivity chatWith(String user) {
		// The friend's chat name goes in the userId extra.
		return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", user)).setup().get();
	}

	private static void toast(String expected) {
		// The wait lasts until the latest toast is exactly the expected text, so an earlier toast
		// with other text does not end it.
		waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}
}
