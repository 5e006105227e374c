/*
 * Shows help pages in a WebView inside a dialog, where four buttons each load a fixed page and
 * clear empties the history and loads a blank page. MyClient keeps followed links inside the same
 * WebView, and the touch listener gives the view focus on press and release.
 */
package mitetor.client;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mitetor.library.Ship;

public class HelpDialog extends GameDialog {

	private final WebView _web;

	public HelpDialog(final GameActivity parent) {
		super(parent, R.id.helpdialog);

		_web = (WebView) Layout.findViewById(R.id.helpwebview);
		_web.setWebViewClient(new MyClient());
		// Focus is requested on touch so the page can take input; returning false leaves the event
		// to the WebView's own handling.
		_web.setOnTouchListener(new WebView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
		        switch (event.getAction())
		        {
		        	case MotionEvent.ACTION_UP:
		        	case MotionEvent.ACTION_DOWN:
			        if (!v.hasFocus()) {
			            v.requestFocus();
			        }
			        break;
		        }
		        return false;
			}
		});

		Layout.findViewById(R.id.button_tutorial)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				load("http://www.game-studio.example/TIB/TUTORIAL/tutorial_android.htm");
			}
		});

		Layout.findViewById(R.id.button_commands)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				load("http://www.game-studio.example/TIB/commands.htm");
			}
		});

		Layout.findViewById(R.id.button_faq)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				load("http://www.game-studio.example/TIB/faq.htm");
			}
		});

		Layout.findViewById(R.id.button_wiki)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				load("http://www.game-studio.example/TIB/WIKI/wiki.htm");
			}
		});

		// The dialog starts on the blank page with its history cleared.
		clear();
	}

	@Override
	public void update(ClientPlayer myPlayer, Ship myShip, ClientSector mySector) {
	}

	@Override
	public final void show()
	{
		super.show();
		_web.requestFocus(WebView.FOCUS_DOWN);
	}

	public final void load(String url)
	{
		_web.loadUrl(url);
	}

	public final void clear()
	{
		try {
			// Clears the back history, then loads the blank page; any exception is only logged.
			_web.clearHistory();
			_web.loadUrl("http://www.game-studio.example/TIB/blank.htm");
			_web.requestFocus(WebView.FOCUS_DOWN);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class MyClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Logs each followed link and loads it in this view; returning true tells the WebView
			// the load was handled here and not passed to another app.
			Log.i("MiteTor.ViewManager", url);
			view.loadUrl(url);
			return true;
		}

		@Override
	    public void onLoadResource (WebView view, String url)
		{
			super.onLoadResource(view, url);
		}
	}

}
