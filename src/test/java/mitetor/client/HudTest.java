/*
 * Drives the HUD of a running GameActivity and checks its text, drawables and the static renderer
 * flags. Tests change Game, Game.State and GameSurfaceView statics directly, then call tick so the
 * game loop redraws the status fields, the jump button and the event log. Buttons that map to
 * dialogs are clicked and checked through activity.Dialogs, and help tabs are checked by the URL
 * last loaded into the help WebView.
 */
package mitetor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;

import mitetor.library.Ship;
import mitetor.library.StarPort;

public class HudTest extends GameTestCase {

	private int background(final int id)
	{
		// The drawable resource ID the view's background was built from, which shows button state.
		return shadowOf(view(id).getBackground()).getCreatedFromResId();
	}

	private String lastUrl()
	{
		// Robolectric records the last URL given to the WebView rather than fetching it.
		return shadowOf((WebView) view(R.id.helpwebview)).getLastLoadedUrl();
	}

	@Test
	public void statusRefresh() throws Exception
	{
		start();
		enterGame();
		Game.Credits = 1234567;
		Game.BlackDollars = 1500;
		myShip.Gas = 3;
		myShip.Hull = 90;
		Game.AttackCooldownMS = 2500;
		Game.State.Players.put(2, new ClientPlayer(2, "Raider"));
		Game.State.Entities.put(20, new Ship(20, 2, "Hawk"));
		Game.State.Entities.put(30, new StarPort(30, "Luna"));
		Game.FollowTargetID = 20;
		Game.AttackTargetID = 30;
		Game.State.getCourse().add(new ClientSector(41, 41));
		Game.State.getCourse().add(new ClientSector(42, 42));
		GameSurfaceView.InfoSector = new ClientSector(5, 6);
		// Runs the game loop twice before checking.
		tick();
		tick();

		// A set InfoSector takes the place of the ship's own sector 40, 41.
		assertEquals("[ 5, 6 ]", text(R.id.sectorlocation));
		assertEquals("$1,234,567", text(R.id.status_credits));
		assertEquals("1,500", text(R.id.status_blackdollars));
		// A zero amount shows blank rather than "0".
		assertEquals("", text(R.id.status_organics));
		assertEquals("3", text(R.id.status_gas));
		assertEquals("90", text(R.id.status_hull));
		// 2500 ms shows as seconds with one decimal, "2.5"; zero repair cooldown shows blank.
		assertEquals("2.5", text(R.id.status_attacktime));
		assertEquals("", text(R.id.status_repairtime));
		// The follow line names the target ship's owner (ship 20 belongs to player 2, "Raider"),
		// the attack line names the StarPort, and the course line counts its sectors and names the
		// last one.
		assertEquals("Following Raider\nAttacking Luna\n2 Jumps to 42, 42\n", text(R.id.action_status));
		// Setting a follow target logs an event by itself.
		assertEquals("Started Following Raider", text(R.id.eventlog));
		// Ping shows "?" because no server answered, and the last line is the clock as HH:MM:SS.
		assertTrue(text(R.id.memorystatus).matches("FPS: \\d+\nPing: \\? ms\n\\d\\d:\\d\\d:\\d\\d"));

		Game.FollowTargetID = Integer.MIN_VALUE;
		GameSurfaceView.InfoSector = null;
		// One sector left gives the singular "1 Jump".
		Game.State.getCourse().remove(1);
		tick();
		tick();
		assertEquals("[ 40, 41 ]", text(R.id.sectorlocation));
		assertEquals("Attacking Luna\n1 Jump to 41, 41\n", text(R.id.action_status));
		assertEquals("Stopped Following\nStarted Following Raider", text(R.id.eventlog));
	}

	private void assertJumpButton(final int drawable, final String word) throws Exception
	{
		tick();
		assertEquals(drawable, background(R.id.jump_time));
		assertEquals(word, text(R.id.jump_status));
	}

	@Test
	public void jumpButtonFollowsItsPriorityOrder() throws Exception
	{
		start();
		enterGame();
		// Each step adds a condition on top of the previous ones, so the later condition wins:
		// idle is blue on, move cooldown blue off and blank, a plotted course yellow "GO!",
		// CourseGo yellow off, a follow target purple, and a running path search red "WORKING".
		assertJumpButton(R.drawable.icon_circle_blue_on, "JUMP\nREADY");
		Game.MoveCooldownMS = 60000;
		assertJumpButton(R.drawable.icon_circle_blue_off, "");
		Game.MoveCooldownMS = 0;
		Game.State.getCourse().add(new ClientSector(41, 41));
		assertJumpButton(R.drawable.icon_circle_yellow_on, "GO!");
		Game.State.CourseGo = true;
		assertJumpButton(R.drawable.icon_circle_yellow_off, "");
		// Follow mode shows even though ship 20's owner is not in Players.
		Game.State.Entities.put(20, new Ship(20, 2, "Hawk"));
		Game.FollowTargetID = 20;
		assertJumpButton(R.drawable.icon_circle_purple_on, "FOLLOW\nMODE");
		PathFinder.WORKING = true;
		assertJumpButton(R.drawable.icon_circle_red_off, "WORKING");
	}

	@Test
	public void tabsToggleDialogs() throws Exception
	{
		start();
		enterGame();
		// The active tab gets the grey frame; an inactive tab shows black.
		view(R.id.tab_chat).performClick();
		tick();
		assertTrue(activity.Dialogs.Chat.isVisible());
		assertEquals(R.drawable.frame_minor_grey_grey, background(R.id.tab_chat));

		// Opening another tab's dialog closes chat, so one dialog shows at a time.
		view(R.id.tab_ah).performClick();
		tick();
		assertFalse(activity.Dialogs.Chat.isVisible());
		assertEquals(R.drawable.frame_minor_black, background(R.id.tab_chat));
		assertTrue(activity.Dialogs.AuctionHouse.isVisible());
		// Clicking the tab of the open dialog closes it.
		view(R.id.tab_ah).performClick();
		assertFalse(activity.Dialogs.AuctionHouse.isVisible());
		view(R.id.tab_blackdollars).performClick();
		assertTrue(activity.Dialogs.Purchase.isVisible());

		view(R.id.tab_help).performClick();
		assertTrue(activity.Dialogs.Help.isVisible());
		view(R.id.tab_leaderboard).performClick();
		// The stat page URL ends with my player's name from enterGame.
		assertEquals(WebFiles.PlayerStatPage + "Pilot", lastUrl());

		// Scout enters info mode, closes help and shows the universe flip button, which toggles
		// DisplayUniverse between 1 and 0.
		view(R.id.tab_scout).performClick();
		tick();
		assertTrue(GameSurfaceView.InfoMode);
		assertFalse(activity.Dialogs.Help.isVisible());
		assertEquals(View.VISIBLE, view(R.id.flip_universe).getVisibility());
		view(R.id.flip_universe).performClick();
		assertEquals(1, GameSurfaceView.DisplayUniverse);
		view(R.id.flip_universe).performClick();
		assertEquals(0, GameSurfaceView.DisplayUniverse);

		// With a scouted sector set, scout again leaves info mode, clears the sector and hides the
		// flip button.
		GameSurfaceView.InfoSector = new ClientSector(5, 6);
		view(R.id.tab_scout).performClick();
		tick();
		assertFalse(GameSurfaceView.InfoMode);
		assertEquals(null, GameSurfaceView.InfoSector);
		assertEquals(View.GONE, view(R.id.flip_universe).getVisibility());
	}

	private void touch(final int id, final int action)
	{
		// A touch at 0, 0; the zoom buttons act on the touch itself, not on click.
		view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	@Test
	public void mapControlsSetTheRendererFlags() throws Exception
	{
		start();
		view(R.id.center).performClick();
		assertTrue(GameSurfaceView.Center);

		touch(R.id.zoomin, MotionEvent.ACTION_DOWN);
		assertTrue(GameSurfaceView.ZoomIn);
		// Pressing zoom out clears zoom in, so only one direction is held at a time; releasing
		// clears it.
		touch(R.id.zoomout, MotionEvent.ACTION_DOWN);
		assertTrue(GameSurfaceView.ZoomOut);
		assertFalse(GameSurfaceView.ZoomIn);
		touch(R.id.zoomout, MotionEvent.ACTION_UP);
		assertFalse(GameSurfaceView.ZoomOut);
	}

	@Test
	public void courseButton() throws Exception
	{
		start();
		// With no course and no path search, the button only logs a hint and leaves CourseGo
		// false.
		view(R.id.jump_time).performClick();
		assertFalse(Game.State.CourseGo);
		assertEquals("Select a sector to plot your course, then press GO!", lastEvent());

		// While the path search works, each click toggles CourseGo even with no course.
		PathFinder.WORKING = true;
		view(R.id.jump_time).performClick();
		assertTrue(Game.State.CourseGo);
		view(R.id.jump_time).performClick();
		assertFalse(Game.State.CourseGo);
		PathFinder.WORKING = false;
		Game.State.getCourse().add(new ClientSector(41, 41));
		view(R.id.jump_time).performClick();
		assertTrue(Game.State.CourseGo);

		// Long press opens the Jump dialog and closes the chat that was open.
		activity.Dialogs.toggleChat();
		view(R.id.jump_time).performLongClick();
		assertTrue(activity.Dialogs.Jump.isVisible());
		assertFalse(activity.Dialogs.Chat.isVisible());
	}

	@Test
	public void helpPagesLoadIntoTheWebView() throws Exception
	{
		start();
		// The WebView starts on the blank page.
		assertEquals("http://www.game-studio.example/TIB/blank.htm", lastUrl());
		view(R.id.tab_help).performClick();
		// Each help button loads its own page into the same WebView.
		view(R.id.button_tutorial).performClick();
		assertEquals("http://www.game-studio.example/TIB/TUTORIAL/tutorial_android.htm", lastUrl());
		view(R.id.button_commands).performClick();
		assertEquals("http://www.game-studio.example/TIB/commands.htm", lastUrl());
		view(R.id.button_faq).performClick();
		assertEquals("http://www.game-studio.example/TIB/faq.htm", lastUrl());
		view(R.id.button_wiki).performClick();
		assertEquals("http://www.game-studio.example/TIB/WIKI/wiki.htm", lastUrl());
	}

}
