/*
 * Builds the HUD, loads the settings, opens the server link and starts the game loop, whose ticks
 * run here on the UI thread. A tick first counts the cooldowns down by the real time since the
 * last tick. In game mode, when both my ship and my sector are known, it then updates the HUD, the
 * entity list and the open dialogs; otherwise it draws the main menu. Settings are saved on pause,
 * and the loop and the link are stopped on destroy.
 */
package mitetor.client;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.LinkedList;

import mitetor.library.Ship;

/**
 * The start: shows the HUD, connects to the game server and runs the game loop.
 */
public class GameActivity extends Activity {

	private static final int EVENT_LINES = 10;

	public DialogManager Dialogs;

	private UIManager _ui;
	private ListManager _list;
	private BasicGameThread _thread;
	private TextView _eventLog;
	private final LinkedList<CharSequence> _events = new LinkedList<CharSequence>();
	private long _lastUpdate;

	//##########- - - - -    L I F E C Y C L E    - - - - -###########

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This must come before the managers below, which find their views in this layout.
		setContentView(R.layout.game);
		GameSettings.load(this);

		_eventLog = (TextView) findViewById(R.id.eventlog);
		Dialogs = new DialogManager(this);
		_ui = new UIManager(this);
		_list = new ListManager(this);

		Game.Network.connect();
		GameSettings.startBilling(this);

		// Set before the loop starts, so the first tick's elapsed time is small.
		_lastUpdate = SystemClock.uptimeMillis();
		_thread = new BasicGameThread(this);
		_thread.start();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		GameSettings.save(this);
	}

	@Override
	protected void onDestroy()
	{
		_thread.interrupt();
		Game.Network.disconnect();
		super.onDestroy();
	}

	//##########- - - - -    U P D A T E    - - - - -###########

	/**
	 * One tick of the game loop, on the UI thread.
	 */
	public final void update()
	{
		final long now = SystemClock.uptimeMillis();
		Game.update((int) (now - _lastUpdate));
		_lastUpdate = now;

		final Ship myShip = Game.getMyShip();
		final ClientSector mySector = Game.State.Sector;
		if (myShip != null && mySector != null)
		{
			final ClientPlayer myPlayer = Game.getMyPlayer();
			_ui.updateModeGame(myPlayer, myShip, mySector);
			_list.updateModeGame(myPlayer, myShip, mySector);
			Dialogs.update(myPlayer, myShip, mySector);
		}
		else
		{
			_ui.updateModeMainMenu();
			_list.updateModeMainMenu();
		}
	}

	//##########- - - - -    E V E N T S    - - - - -###########

	/**
	 * Puts the line on top of the event log, which keeps the last 10 lines. A "[y]" prefix colours
	 * it yellow and "[g]" green; the prefix is not shown.
	 */
	public final void addEvent(final String text, final byte type)
	{
		int color = Color.WHITE;
		String line = text;
		// For example, "[y]Docked" shows "Docked" in yellow; text with neither prefix stays white.
		if (text.startsWith("[y]")) { color = Color.YELLOW; line = text.substring(3); }
		else if (text.startsWith("[g]")) { color = Color.GREEN; line = text.substring(3); }

		final SpannableString event = new SpannableString(line);
		event.setSpan(new ForegroundColorSpan(color), 0, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		_events.addFirst(event);
		// Lines are kept newest first, so an 11th line pushes out the oldest.
		if (_events.size() > EVENT_LINES) _events.removeLast();

		// The whole log is rebuilt on each call, with lines joined by newlines.
		final SpannableStringBuilder log = new SpannableStringBuilder();
		for (CharSequence e : _events)
		{
			if (log.length() > 0) log.append('\n');
			log.append(e);
		}
		_eventLog.setText(log);
	}

}
