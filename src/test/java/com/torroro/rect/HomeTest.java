/*
 * Drives the Home screen under Robolectric and holds shared helpers that GameTest also uses: reset
 * wipes saved settings and music between tests, idle steps the main looper one second at a time,
 * and resource reads which drawable an icon shows. The tests cover the shown length, the music and
 * sound icons, the intents Home starts, the sliding side menu with its back and menu keys, and the
 * ad area. Music players are counted through a Robolectric create listener into players, which
 * reset empties.
 */
package com.torroro.rect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.torroro.rect.utils.PrefManager;
import com.torroro.rect.utils.SoundHandler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Every MediaPlayer created since the last reset, in order; index 0 is the first music player.
	 */
	static List<MediaPlayer> players = new ArrayList<>();

	/** Settings and the music player outlive a test: each one starts from none saved and no music. */
	static PrefManager reset() {
		PrefManager prefs = PrefManager.getInstance(RuntimeEnvironment.getApplication());
		// Removing the keys, rather than setting them, makes each read fall back to its default.
		for (String key : new String[] {"gameTime", "music", "sound", "record"}) prefs.remove(key);
		// The player stopped here is not counted, since players is cleared right after.
		SoundHandler.stopBackMusic(RuntimeEnvironment.getApplication());
		players.clear();
		// A track an hour long: the shadow's looping over a short one floods the main looper.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// Each player the app creates is added, so tests can count restarts and inspect a player's
		// state.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		return prefs;
	}

	/** Runs the main looper second by second: one long idleFor skips some of the clock's ticks. */
	static void idle(long seconds) {
		// idle() first runs the tasks due now, so idle(0) still flushes what a click queued.
		shadowOf(Looper.getMainLooper()).idle();
		// For example, idle(3) advances three separate seconds, letting a clock that reposts
		// itself every second fire three times.
		for (long i = 0; i < seconds; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static int resource(ImageView view) {
		// The id of the resource the drawable was created from, to compare with R.drawable values.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	Home home;
	PrefManager prefs;

	@Before
	public void start() {
		prefs = reset();
		home = Robolectric.buildActivity(Home.class).setup().get();
		// One idled second lets layout and the start of the music settle before each test.
		idle(1);
	}

	Intent click(int id) {
		home.findViewById(id).performClick();
		idle(1);
		// Takes the next started intent off the shadow's queue, or null when none is waiting.
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void startShowsSavedSettingsAndPlaysMusic() {
		TextView gameTime = home.findViewById(R.id.gameTime);
		// With no saved length, "4" is shown.
		assertEquals("4", gameTime.getText().toString());
		// The length text uses a font from the assets, so its typeface differs from a plain
		// TextView's.
		assertNotEquals(new TextView(home).getTypeface(), gameTime.getTypeface());
		assertEquals(R.drawable.music_on, resource(home.findViewById(R.id.popup_music)));
		assertEquals(R.drawable.sound_on, resource(home.findViewById(R.id.popup_sound)));
		MediaPlayer music = players.get(0);
		assertTrue(music.isPlaying());
		// Music is on by default, and it loops.
		assertTrue(music.isLooping());

		// reset stops the first player and empties players before both settings are saved as off.
		reset().setBoolean("music", false);
		prefs.setBoolean("sound", false);
		home = Robolectric.buildActivity(Home.class).setup().get();
		assertEquals(R.drawable.music_off, resource(home.findViewById(R.id.popup_music)));
		assertEquals(R.drawable.sound_off, resource(home.findViewById(R.id.popup_sound)));
		// A Home built with music off creates no player at all.
		assertTrue(players.isEmpty());
	}

	@Test
	public void lengthPickIsShownAndSaved() {
		click(R.id.gameTime);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The length picker offers four choices; the second of them is "8".
		assertEquals(4, dialog.getListView().getCount());
		shadowOf(dialog).clickOnItem(1);
		assertEquals("8", ((TextView) home.findViewById(R.id.gameTime)).getText().toString());
		// The pick is both shown and saved, as a string.
		assertEquals("8", prefs.getString("gameTime"));
	}

	@Test
	public void startOpensGameWithSavedLength() {
		prefs.setString("gameTime", "12");
		Intent intent = click(R.id.start);
		assertEquals(Game.class.getName(), intent.getComponent().getClassName());
		// The saved length reaches Game as the string extra gameTime.
		assertEquals("12", intent.getStringExtra("gameTime"));
	}

	@Test
	public void helpOpensAndItsBackButtonCloses() {
		Intent intent = click(R.id.help_button);
		assertEquals(Help.class.getName(), intent.getComponent().getClassName());
		Help help = Robolectric.buildActivity(Help.class, intent).setup().get();
		help.findViewById(R.id.back_button).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void musicIconFlipsSettingAndMusic() {
		MediaPlayer music = players.get(0);
		click(R.id.popup_music);
		assertFalse(prefs.getBoolean("music", true));
		assertEquals(R.drawable.music_off, resource(home.findViewById(R.id.popup_music)));
		// Turning music off releases the player, leaving it in END, so turning music on again
		// builds a second player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());

		click(R.id.popup_music);
		assertTrue(prefs.getBoolean("music", false));
		assertEquals(R.drawable.music_on, resource(home.findViewById(R.id.popup_music)));
		assertEquals(2, players.size());
	}

	@Test
	public void soundIconFlipsSettingAndEffects() {
		click(R.id.popup_sound);
		assertFalse(prefs.getBoolean("sound", true));
		assertEquals(R.drawable.sound_off, resource(home.findViewById(R.id.popup_sound)));
		// Earlier sounds are dropped so that the check below sees only the help click.
		GameTest.sounds().clearPlayed();
		click(R.id.help_button);
		assertFalse(GameTest.sounds().wasResourcePlayed(R.raw.katt));

		click(R.id.popup_sound);
		assertTrue(prefs.getBoolean("sound", false));
		assertEquals(R.drawable.sound_on, resource(home.findViewById(R.id.popup_sound)));
		click(R.id.help_button);
		// With sound back on, the same help click plays the katt effect.
		assertTrue(GameTest.sounds().wasResourcePlayed(R.raw.katt));
	}

	/** Where the scroll view stands once the slide ends: a frame drawn after it moves it there. */
	static int slid(ViewGroup scroll) {
		idle(1);
		// computeScroll applies the scroller's end position, which no drawn frame would otherwise
		// apply here.
		scroll.computeScroll();
		return scroll.getScrollX();
	}

	@Test
	public void sideMenuSlidesOutAndBack() {
		ViewGroup scroll = home.findViewById(R.id.scroll);
		View menu = ((ViewGroup) scroll.getChildAt(0)).getChildAt(1);
		// The scroll's content is the row MenuScrollView builds: its first child fills the width,
		// and the menu beside it takes four fifths, within a pixel of rounding, for example 256 of
		// 320.
		assertEquals(scroll.getWidth(), ((ViewGroup) scroll.getChildAt(0)).getChildAt(0).getWidth());
		assertEquals(scroll.getWidth() * 4 / 5, menu.getWidth(), 1);
		home.findViewById(R.id.menu_button).performClick();
		// Opening slides the row by exactly the menu's width.
		assertEquals(menu.getWidth(), slid(scroll));
		home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(0, slid(scroll));
		// Back with the menu open only closes the menu; the process survives.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		home.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertEquals(menu.getWidth(), slid(scroll));
		home.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		// The menu key toggles the menu open and shut.
		assertEquals(0, slid(scroll));
		home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// Back with the menu shut kills the process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void menuItemsStartTheirIntentsAndClose() {
		ViewGroup scroll = home.findViewById(R.id.scroll);
		// Each item is clicked from an open menu and must close it; its intent is read from the
		// application's shadow.
		int[] items = {R.id.options_email, R.id.options_rate, R.id.options_apps, R.id.options_share, R.id.options_back};
		List<Intent> sent = new ArrayList<>();
		for (int item : items) {
			home.findViewById(R.id.menu_button).performClick();
			assertTrue(slid(scroll) > 0);
			home.findViewById(item).performClick();
			assertEquals(0, slid(scroll));
			sent.add(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
		// The email item sends a chooser that wraps the email intent, with one fixed address and
		// the subject "rect".
		Intent email = sent.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, sent.get(0).getAction());
		assertEquals("support@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("rect", email.getStringExtra(Intent.EXTRA_SUBJECT));
		// Rate and apps open market URIs, one for this app's page and one for a search.
		assertEquals(Uri.parse("market://details?id=com.torroro.rect"), sent.get(1).getData());
		assertEquals(Uri.parse("market://search?q=pub:examplestudio"), sent.get(2).getData());
		// Share is a chooser titled with R.string.select around text that holds the store link.
		Intent share = sent.get(3).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(home.getString(R.string.select), sent.get(3).getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("https://play.google.com/store/apps/details?id=com.torroro.rect", share.getStringExtra(Intent.EXTRA_TEXT));
		// The back item starts nothing and only closes the menu.
		assertNull(sent.get(4));

		// With no store app on the device, the apps item still only closes the menu.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		home.findViewById(R.id.menu_button).performClick();
		assertTrue(slid(scroll) > 0);
		home.findViewById(R.id.options_apps).performClick();
		assertEquals(0, slid(scroll));
	}

	@Test
	public void adAreaShowsTheBanner() {
		ViewGroup ad = home.findViewById(R.id.ad_layout);
		// An AdView is the first child of the ad area, and the area is left visible.
		assertTrue(ad.getChildAt(0) instanceof AdView);
		assertEquals(View.VISIBLE, ad.getVisibility());
	}
}
