/*
 * Drives the Game activity under Robolectric through the taps and key presses a player makes, then
 * reads back the board, clock, points, popups, settings and played sounds. Each test starts from a
 * fresh Game launched by the intent Home's start button sends, with an 8-minute length. The
 * helpers below map (x, y) to board children, recolour the whole board so that a rectangle's worth
 * is known, and read the on-screen texts. Timing relies on HomeTest.idle stepping the main looper
 * one second at a time.
 */
package com.torroro.rect;

import static com.torroro.rect.HomeTest.idle;
import static com.torroro.rect.HomeTest.resource;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.torroro.rect.utils.PrefManager;
import com.torroro.rect.utils.SoundHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	Home home;
	Game game;
	PrefManager prefs;

	/** Home starts Game from the intent its start button sends, with the length "8" picked. */
	@Before
	public void start() {
		// reset clears saved settings and any music player left by an earlier test, so only the
		// length set here differs from the defaults.
		prefs = HomeTest.reset();
		prefs.setString("gameTime", "8");
		home = Robolectric.buildActivity(Home.class).setup().get();
		home.findViewById(R.id.start).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		game = Robolectric.buildActivity(Game.class, intent).setup().get();
		// Sounds played while Home and Game started are dropped, so wasResourcePlayed sees only
		// the test's own actions.
		sounds().clearPlayed();
	}

	static ShadowSoundPool sounds() {
		// SoundHandler keeps its pool in a private static field; reflection reaches it so the
		// shadow can report which raw resources were played.
		return shadowOf((SoundPool) ReflectionHelpers.getStaticField(SoundHandler.class, "soundPool"));
	}

	GameItem cell(int x, int y) {
		// Children are stored ten per x, so cell(3, 2) is child 32, and x * 10 + y must stay under
		// 100.
		return (GameItem) ((ViewGroup) game.findViewById(R.id.gamePlace)).getChildAt(x * 10 + y);
	}

	/** Colours every cell of the board alike, worth the given points. */
	void paint(int color, int point) {
		for (int i = 0; i < 100; i++) {
			GameItem item = cell(i / 10, i % 10);
			item.color = color;
			item.point = point;
		}
	}

	void tap(int x, int y) {
		cell(x, y).performClick();
	}

	String clock() {
		return text(R.id.minuteText) + ":" + text(R.id.secText);
	}

	String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/** Robolectric's shadow of the switcher keeps its own shown child, so the newest text stays in the next view. */
	String points() {
		return ((TextView) ((TextSwitcher) game.findViewById(R.id.pointsText)).getNextView()).getText().toString();
	}

	/** Scores a rectangle 4 columns wide and 3 rows high, corners taken column first. */
	void scoreRectangle() {
		tap(0, 0);
		tap(0, 2);
		tap(3, 2);
		tap(3, 0);
	}

	@Test
	public void boardFillsWidthAndClockTicks() {
		ViewGroup board = game.findViewById(R.id.gamePlace);
		assertEquals(100, board.getChildCount());
		int width = game.getResources().getDisplayMetrics().widthPixels;
		// The last cell's right edge must sit within the final tenth of the width plus a 10-pixel
		// margin: on a 320-pixel screen, above 278 and at most 320.
		assertTrue(cell(9, 9).getRight() > width - 10 - width / 10 && cell(9, 9).getRight() <= width);
		assertEquals("8:00", clock());
		idle(1);
		assertEquals("7:59", clock());
	}

	@Test
	public void rectangleScoresEveryCellInside() {
		paint(R.drawable.item_green, 4);
		tap(1, 1);
		tap(1, 3);
		tap(4, 3);
		assertTrue(cell(4, 3).isSelected());
		tap(4, 1);
		// Columns 1 to 4 and rows 1 to 3 enclose 12 cells at 4 points each, 48 in all, shown
		// padded to seven digits.
		assertEquals("0000048", points());
		assertTrue(sounds().wasResourcePlayed(R.raw.badsel));
		tap(2, 2);
		// Two idled seconds let the cleared rectangle finish before its corners are checked.
		idle(2);
		assertFalse(cell(4, 1).isSelected());
		// A cell picked while its cleared rectangle fades stays picked.
		assertTrue(cell(2, 2).isSelected());

		paint(R.drawable.item_blue, 1);
		tap(5, 2);
		tap(5, 5);
		tap(2, 5);
		// The earlier pick at (2, 2), now blue like the rest, is the first corner: columns 2 to 5
		// by rows 2 to 5 make 16 cells at 1 point, and 48 plus 16 gives 64.
		assertEquals("0000064", points());
	}

	@Test
	public void tapsBreakingTheRuleClearTheSelection() {
		paint(R.drawable.item_red, 3);
		tap(0, 0);
		// Tapping a picked cell a second time leaves it picked.
		tap(0, 0);
		assertTrue(cell(0, 0).isSelected());
		// (2, 2) shares neither a column nor a row with (0, 0), so the pick is dropped.
		tap(2, 2);
		assertFalse(cell(0, 0).isSelected());

		tap(0, 0);
		cell(0, 3).color = R.drawable.item_blue;
		// A cell on the same line but in another colour also clears both cells.
		tap(0, 3);
		assertFalse(cell(0, 0).isSelected());
		assertFalse(cell(0, 3).isSelected());

		tap(0, 0);
		tap(0, 2);
		tap(3, 2);
		// The fourth tap misses (3, 0), the corner that would close the rectangle, so nothing
		// scores and the picks are cleared.
		tap(4, 0);
		assertFalse(cell(0, 0).isSelected());
		assertEquals("0000000", points());
	}

	@Test
	public void exchangeCostsPointsNeverBelowZero() {
		paint(R.drawable.item_green, 4);
		scoreRectangle();
		tap(7, 7);
		game.findViewById(R.id.exchange).performClick();
		// Exchange takes 25 of the 48 points and drops the pending pick at (7, 7).
		assertEquals("0000023", points());
		assertFalse(cell(7, 7).isSelected());
		game.findViewById(R.id.exchange).performClick();
		// A second exchange would leave 23 minus 25, that is minus 2; the score stops at zero
		// instead.
		assertEquals("0000000", points());
	}

	@Test
	public void pauseStopsTheClockUntilPlay() {
		// The back key pauses: the popup offers play but not retry, and five idled seconds leave
		// the clock untouched.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, popup.findViewById(R.id.popup_play).getVisibility());
		assertEquals(View.GONE, popup.findViewById(R.id.popup_retry).getVisibility());
		idle(5);
		assertEquals("8:00", clock());
		popup.findViewById(R.id.popup_play).performClick();
		idle(1);
		// Only one second is idled after play, yet the clock must read 7:58.
		assertEquals("7:58", clock());

		game.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_menu).performClick();
		// The menu key opens the popup too; its menu icon finishes Game.
		assertTrue(game.isFinishing());
	}

	@Test
	public void popupIconsFlipMusicAndSound() {
		game.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		Dialog popup = ShadowDialog.getLatestDialog();
		popup.findViewById(R.id.popup_music).performClick();
		assertFalse(prefs.getBoolean("music", true));
		assertEquals(R.drawable.music_off, resource(popup.findViewById(R.id.popup_music)));
		// players.get(0) is the music player Home started; turning music off in the popup stops
		// it.
		assertFalse(HomeTest.players.get(0).isPlaying());
		popup.findViewById(R.id.popup_sound).performClick();
		assertFalse(prefs.getBoolean("sound", true));
		assertEquals(R.drawable.sound_off, resource(popup.findViewById(R.id.popup_sound)));
		popup.findViewById(R.id.popup_play).performClick();
		tap(0, 0);
		// With sound off, a tap plays no effect.
		assertFalse(sounds().wasResourcePlayed(R.raw.katt));

		popup = ShadowDialog.getLatestDialog();
		popup.findViewById(R.id.popup_music).performClick();
		popup.findViewById(R.id.popup_sound).performClick();
		assertTrue(prefs.getBoolean("music", false));
		// Turning music back on builds a second player instead of restarting the first.
		assertEquals(2, HomeTest.players.size());
		tap(0, 0);
		assertTrue(sounds().wasResourcePlayed(R.raw.katt));
	}

	@Test
	public void gameOverShowsScoreAndRecord() {
		prefs.setInt("record", 30);
		// 481 seconds: the 480 of an 8-minute game, plus one so that the last tick has run.
		idle(8 * 60 + 1);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals("0", ((TextView) popup.findViewById(R.id.popup_text)).getText().toString());
		assertEquals("30", ((TextView) popup.findViewById(R.id.popup_text_record)).getText().toString());
		// A score of 0 does not beat the record of 30: the popup shows both, and the taps sound
		// stays silent.
		assertFalse(sounds().wasResourcePlayed(R.raw.taps));

		tap(9, 9);
		popup.findViewById(R.id.popup_retry).performClick();
		// idle(0) runs only what retry queued, so the clock is read before any second ticks.
		idle(0);
		assertEquals("8:00", clock());
		assertFalse(cell(9, 9).isSelected());
		paint(R.drawable.item_green, 4);
		scoreRectangle();
		idle(8 * 60 + 1);
		popup = ShadowDialog.getLatestDialog();
		assertEquals("48", ((TextView) popup.findViewById(R.id.popup_text_record)).getText().toString());
		// Beating the record with 48 hides the plain score line, shows 48 as the record, saves it
		// and plays the taps sound.
		assertEquals(View.GONE, popup.findViewById(R.id.popup_text).getVisibility());
		assertEquals(48, prefs.getInt("record"));
		assertTrue(sounds().wasResourcePlayed(R.raw.taps));

		popup.findViewById(R.id.popup_retry).performClick();
		// Retry also resets the shown points.
		assertEquals("0000000", points());
	}
}
