package com.evnera.fitbill.pinyin;

import com.evnera.fitbill.entity.User;

import java.util.Comparator;

/**
 * 拼音比较器
 *
 */
public class PinyinComparator implements Comparator<User> {

	public int compare(User lhs, User rhs) {
		return sort(lhs, rhs);
	}

	/**
	 * Users whose pinyin initial falls outside A–Z (codes 65–90) sort after lettered ones; two
	 * lettered users, or two unlettered ones, compare by full pinyin.
	 */
	private int sort(User lhs, User rhs) {
		int lhs_ascii = lhs.getFirstPinYin().toUpperCase().charAt(0);
		int rhs_ascii = rhs.getFirstPinYin().toUpperCase().charAt(0);
		if ((lhs_ascii < 65 || lhs_ascii > 90) && (rhs_ascii < 65 || rhs_ascii > 90))
			return lhs.getPinYin().compareTo(rhs.getPinYin());
		if (lhs_ascii < 65 || lhs_ascii > 90)
			return 1;
		else if (rhs_ascii < 65 || rhs_ascii > 90)
			return -1;
		else
			return lhs.getPinYin().compareTo(rhs.getPinYin());
	}

}
