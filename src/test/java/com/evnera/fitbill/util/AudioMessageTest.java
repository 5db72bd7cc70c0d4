package com.evnera.fitbill.util;

import static org.junit.Assert.assertEquals;

import com.evnera.fitbill.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The spoken repetition count: the clips AudioMessage plays, in order, for a number; single sounds. */
@RunWith(RobolectricTestRunner.class)
public class AudioMessageTest {
	private static final int[] CLIPS = {R.raw.v_0, R.raw.v_1, R.raw.v_2, R.raw.v_3, R.raw.v_4, R.raw.v_5, R.raw.v_6,
			R.raw.v_7, R.raw.v_8, R.raw.v_9, R.raw.v_10, R.raw.v_100, R.raw.v_1000};
	private static final String[] WORDS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "百", "千"};

	@Test
	public void numbersAreSpokenAsTheyAreRead() {
		assertEquals("一百", spoken(100));
		assertEquals("一百零五", spoken(105));
		assertEquals("一百二十", spoken(120));
		assertEquals("一千零五", spoken(1005));
		assertEquals("十五", spoken(15));
	}

	@Test
	public void aSoundIsReleasedOncePlayed() {
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(10, 0));
		new PlayVoiceLocalFile().playAudio(4);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	/** Plays the count and returns the words of the clips played, each clip lasting 10 ms. */
	private static String spoken(int count) {
		final List<String> words = new ArrayList<String>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			for (int i = 0; i < CLIPS.length; i++) {
				if (source.equals(DataSource.toDataSource("android.resource://com.evnera.fitbill/" + CLIPS[i]))) {
					words.add(WORDS[i]);
				}
			}
			return new MediaInfo(10, 0);
		});
		new AudioMessage().playSupineAudio(count);
		// each clip ends on the main looper and only then is the next one made: the count is
		// spoken once no clip follows for 50 rounds of 10 ms
		for (int round = 0, quiet = 0; quiet < 50 && round < 2000; round++) {
			int heard = words.size();
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			sleep();
			quiet = words.size() > heard || words.isEmpty() ? 0 : quiet + 1;
		}
		return String.join("", words);
	}

	private static void sleep() {
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
