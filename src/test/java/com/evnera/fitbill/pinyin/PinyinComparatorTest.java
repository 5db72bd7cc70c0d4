/*
 * Checks PinyinComparator's order on users grouped by first letter, with '#' for any pinyin not
 * starting a–z.
 */
package com.evnera.fitbill.pinyin;

import static org.junit.Assert.assertEquals;

import com.evnera.fitbill.entity.User;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PinyinComparatorTest {

	/** Letters first by pinyin, then the names without a letter, also by pinyin. */
	@Test
	public void lettersComeFirstAndNamesWithoutALetterAreOrderedToo() {
		List<User> users = new ArrayList<User>();
		for (String pinyin : new String[] { "9527", "zhangwei", "#abc", "liming", "123" }) {
			User user = new User();
			user.setPinYin(pinyin);
			// The group is the uppercase first letter, or "#" otherwise, so "9527", "#abc" and
			// "123" all share "#".
			user.setFirstPinYin(pinyin.substring(0, 1).matches("[a-z]") ? pinyin.substring(0, 1).toUpperCase() : "#");
			users.add(user);
		}
		Collections.sort(users, new PinyinComparator());
		List<String> order = new ArrayList<String>();
		for (User user : users) {
			order.add(user.getPinYin());
		}
		// Within "#" the pinyin compares by character: '#' (35) < '1' (49) < '9' (57).
		assertEquals(Arrays.asList("liming", "zhangwei", "#abc", "123", "9527"), order);
		// Swapping the two '#' users must flip the result's sign.
		assertEquals(-new PinyinComparator().compare(users.get(3), users.get(4)),
				new PinyinComparator().compare(users.get(4), users.get(3)));
	}
}
