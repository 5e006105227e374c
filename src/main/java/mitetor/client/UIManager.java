/*
 * Drives the in-game HUD. The constructor wires the tab bar, zoom, centering, repair, Earth Jump
 * and course buttons to dialog toggles, network requests or static flags on GameSurfaceView and
 * Game.State. updateModeGame then repaints status text, tab frames and the jump button from that
 * shared state each time it runs, so a press takes effect on screen at the next update. The
 * _lastFollowEntityId field carries the follow target across updates so that start and stop events
 * are posted once per change.
 */
package mitetor.client;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mitetor.library.Entity;
import mitetor.library.RequestEarthJump;
import mitetor.library.RequestRepairBlackDollar;
import mitetor.library.Settings;
import mitetor.library.Ship;
import mitetor.library.StringUtility;

/**
 * Overrides one update method per mode from GameManager; only the game mode changes any views.
 */
@SuppressWarnings("MagicConstant")
public class UIManager extends GameManager {

    // Other View References
    private final View _tabChat;
    private final View _tabLeaderboard;
    private final View _tabAuctionHouse;
    private final View _tabScout;
    private final View _tabBlackDollars;
    private final View _tabHelp;

    // View References
    private final TextView  _location;
    private final TextView  _credits;
    private final TextView  _blackDollars;
    private final TextView  _attackTime;
    private final TextView  _repairTime;
    private final TextView  _harvestTime;
    private final TextView  _organics;
    private final TextView  _gas;
    private final TextView  _metals;
    private final TextView  _radioactives;
    private final TextView  _darkmatter;
    private final TextView  _hull;
    private final TextView  _jumpStatus;
    private final TextView  _jumpTime;
    private final TextView  _actionStatus;
    private final TextView  _memory;
    private final TextView  _buttonRepairBD;
    private final ImageView _buttonEarthJump;
    private final ImageView _flipUniverse;

    // Tracking
    private int _lastFollowEntityId = Integer.MIN_VALUE;

    /**
     * Every view is looked up once here and kept in a final field; the listeners read game state
     * when the event fires, not at construction.
     */
    public UIManager(GameActivity parent) {
        // Initialize
        super(parent);

        // Initialize View references
        _tabChat = Parent.findViewById(R.id.tab_chat);
        _tabLeaderboard = Parent.findViewById(R.id.tab_leaderboard);
        _tabAuctionHouse = Parent.findViewById(R.id.tab_ah);
        _tabScout = Parent.findViewById(R.id.tab_scout);
        _tabBlackDollars = Parent.findViewById(R.id.tab_blackdollars);
        _tabHelp = Parent.findViewById(R.id.tab_help);

        // Initialize View references
        _location = (TextView)Parent.findViewById(R.id.sectorlocation);
        _credits = (TextView)parent.findViewById(R.id.status_credits);
        _blackDollars = (TextView)parent.findViewById(R.id.status_blackdollars);
        _attackTime = (TextView)parent.findViewById(R.id.status_attacktime);
        _repairTime = (TextView)parent.findViewById(R.id.status_repairtime);
        _harvestTime = (TextView)parent.findViewById(R.id.status_harvesttime);
        _organics = (TextView)parent.findViewById(R.id.status_organics);
        _gas = (TextView)parent.findViewById(R.id.status_gas);
        _metals = (TextView)parent.findViewById(R.id.status_metals);
        _radioactives = (TextView)parent.findViewById(R.id.status_radioactives);
        _darkmatter = (TextView)parent.findViewById(R.id.status_darkmatter);
        _hull = (TextView)parent.findViewById(R.id.status_hull);
        _jumpStatus = (TextView)parent.findViewById(R.id.jump_status);
        _jumpTime = (TextView)parent.findViewById(R.id.jump_time);
        _actionStatus = (TextView)parent.findViewById(R.id.action_status);
        _memory = (TextView)parent.findViewById(R.id.memorystatus);
        _buttonRepairBD = (TextView)parent.findViewById(R.id.button_repair_blackdollars);
        _buttonEarthJump = (ImageView)parent.findViewById(R.id.button_earthjump);
        _flipUniverse = (ImageView)parent.findViewById(R.id.flip_universe);

        // View initialization
        _flipUniverse.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            // Flips the displayed universe between 0 and 1, and any value other than 0 also
            // becomes 0; updateModeGame frames this button blue for 0 and red otherwise.
            GameSurfaceView.DisplayUniverse = (GameSurfaceView.DisplayUniverse == 0) ? 1 : 0; Sound.beep();
        }});

        // Initialize BlackDollar Repair
        _buttonRepairBD.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            // Check chat not open
            if (Parent.Dialogs.Chat.isVisible()) {
                // While chat is visible the press only alerts and nothing is sent.
                Sound.alert(); return;
            }
            // Repair on cooldown?
            if (Game.RepairCooldownMS > 0) {
                Parent.addEvent("[y]BlackDollar Repair is on cooldown...", (byte) 0);
            }
            // Have 2 BlackDollars?
            else if (Game.BlackDollars >= Settings.RepairBDCost) {
                Sound.info();
                Parent.addEvent("[g]Repairing with BlackDollars...", (byte) 8);
                // This is the same Game.RepairCooldownMS the StarPort repairs check, so a
                // BlackDollar repair also blocks a Credits repair for the cooldown, and the other
                // way round.
                Game.RepairCooldownMS = 3000;
                Game.Network.send(new RequestRepairBlackDollar());
                return;
            }
            // Too few
            else {
                Parent.addEvent("[y]BlackDollar Repair requires 2 BlackDollars", (byte) 1);
                // With too few BlackDollars this toggles the purchase dialog, so it closes if it is
                // already showing.
                Parent.Dialogs.togglePurchases();
            }
            // Reached from the cooldown and too-few branches only; a successful request returns
            // before this alert.
            Sound.alert();
        }});

        // Initialize Menu Buttons
        _buttonEarthJump.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            // A plain tap never jumps; it only plays an alert and tells the player to long-press.
            Sound.alert();
            Parent.addEvent("[y]Long-Press button to Earth Jump!", (byte) 1);
        }});
        // Every path returns true, which consumes the long press, so the tap handler above does
        // not also run after it.
        _buttonEarthJump.setOnLongClickListener(new View.OnLongClickListener() { @Override public boolean onLongClick(View v) {
            if (Parent.Dialogs.Chat.isVisible()) {
                // With chat visible the long press is swallowed with no sound and no request.
                return true;
            }
            if (Game.BlackDollars < Settings.EarthJumpBDCost) {
                Parent.addEvent("[y]Earth Jump requires 2 BlackDollars!", (byte) 1);
                Parent.Dialogs.togglePurchases();
                Sound.alert();
            } else {
                Parent.addEvent("[g]Requesting Earth Jump...", (byte) 8);
                // Unlike the repairs, no local cooldown is set, so each long press with enough
                // BlackDollars sends another request.
                Game.Network.send(new RequestEarthJump(false));
                Sound.info();
            }
            return true;
        }});

        // Chat
        _tabChat.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            Parent.Dialogs.toggleChat();
        }});

        // Initialize Leaderboard
        _tabLeaderboard.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            // Opens the stat page for the local player, not for a selected ship.
            Parent.Dialogs.showPlayerStatPage(Game.getMyPlayer());
        }});

        // Initialize AuctionHouse Button
        _tabAuctionHouse.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            Parent.Dialogs.toggleAuctionHouse();
        }});

        // Initialize Info Button
        _tabScout.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            // Both branches hide all dialogs first; they differ only in passing setInfoMode the
            // opposite of the current GameSurfaceView.InfoMode.
            if (GameSurfaceView.InfoMode) {
                Parent.Dialogs.hideDialogs(null);
                Parent.Dialogs.setInfoMode(false);
            } else {
                Parent.Dialogs.hideDialogs(null);
                Parent.Dialogs.setInfoMode(true);
            }
        }});

        // Initialize BlackDollars Button
        _tabBlackDollars.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            Parent.Dialogs.togglePurchases();
        }});

        // Initialize Help Button
        _tabHelp.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            Parent.Dialogs.Help.show(); Sound.beep();
        }});

        // Initialize Center Orientation Button
        Parent.findViewById(R.id.center).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            // Only raises the Center flag on GameSurfaceView; nothing is moved here.
            Sound.tic(); GameSurfaceView.Center = true;
        }});

        // Initialize Zoom Buttons
        Parent.findViewById(R.id.zoomin).setOnTouchListener(new View.OnTouchListener() {@Override public boolean onTouch(View v, MotionEvent event) {
            // Zooming lasts while the finger is down: ACTION_DOWN sets ZoomIn and clears ZoomOut
            // so both are never set together, and ACTION_UP clears both. Returning true claims the
            // gesture, so the view keeps receiving the events that follow the press.
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    GameSurfaceView.ZoomIn = true;
                    GameSurfaceView.ZoomOut = false;
                    Sound.tic();
                    break;
                case MotionEvent.ACTION_UP:
                    GameSurfaceView.ZoomIn = false;
                    GameSurfaceView.ZoomOut = false;
                    break;
            }
            return true;
        }});
        // Mirror of the zoom-in handler with the two flags swapped.
        Parent.findViewById(R.id.zoomout).setOnTouchListener(new View.OnTouchListener() {@Override public boolean onTouch(View v, MotionEvent event) {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    GameSurfaceView.ZoomOut = true;
                    GameSurfaceView.ZoomIn = false;
                    Sound.tic();
                    break;
                case MotionEvent.ACTION_UP:
                    GameSurfaceView.ZoomOut = false;
                    GameSurfaceView.ZoomIn = false;
                    break;
            }
            return true;
        }});

        // Initialize Course-In-Progress Button
        _jumpTime.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            // Three cases: a running course is paused; a plotted course, or one PathFinder is
            // still computing, is started; with neither, the player is told to pick a sector.
            // Example: CourseGo false with a three-sector course sets CourseGo true.
            if (Game.State.CourseGo) {
                Sound.beep(); Game.State.CourseGo = false;
            } else if ((Game.State.getCourse().size() > 0) || PathFinder.WORKING) {
                Sound.beep(); Game.State.CourseGo = true;
            } else {
                Parent.addEvent("[y]Select a sector to plot your course, then press GO!", (byte) 1);
                Sound.alert();
            }
        }});
        // Long press closes all dialogs before opening the Jump dialog, and returning true stops
        // the tap handler from also toggling the course.
        _jumpTime.setOnLongClickListener(new View.OnLongClickListener() { @Override public boolean onLongClick(View v) {
            Parent.Dialogs.hideDialogs(null);
            Parent.Dialogs.Jump.show();
            return true;
        }});

    }

    // MODE METHODS //////////////////////////////////////////

    @Override public void updateModeSplash() {
        // Nothing to do here
    }

    @Override public void updateModeMainMenu() {
        // Nothing to do here
    }

    /**
     * myShip and mySector are dereferenced without null checks, so callers must pass non-null
     * values.
     */
    @Override public void updateModeGame(ClientPlayer myPlayer, Ship myShip, ClientSector mySector) {

        // Handle flip universe button
        if (GameSurfaceView.InfoMode) {
            setViewVisibility(_flipUniverse, View.VISIBLE);
            setViewBackground(_flipUniverse, (GameSurfaceView.DisplayUniverse == 0) ?
                                   R.drawable.frame_blue : R.drawable.frame_red);
            setViewBackground(_tabScout, R.drawable.frame_minor_grey_grey);
        } else {
            setViewVisibility(_flipUniverse, View.GONE);
            setViewBackground(_tabScout, R.drawable.frame_minor_black);
        }
        // Each tab with a dialog is framed grey while that dialog is visible and black otherwise;
        // help and leaderboard are always black.
        setViewBackground(_tabChat, !Parent.Dialogs.Chat.isVisible() ? R.drawable.frame_minor_black : R.drawable.frame_minor_grey_grey);
        setViewBackground(_tabAuctionHouse, !Parent.Dialogs.AuctionHouse.isVisible() ? R.drawable.frame_minor_black : R.drawable.frame_minor_grey_grey);
        setViewBackground(_tabBlackDollars, !Parent.Dialogs.Purchase.isVisible() ? R.drawable.frame_minor_black : R.drawable.frame_minor_grey_grey);
        setViewBackground(_tabHelp, R.drawable.frame_minor_black);
        setViewBackground(_tabLeaderboard, R.drawable.frame_minor_black);

        // Update Location
        StringBuilder sectorName = new StringBuilder("[ ");
        // The location reads "[ ", then the text the sector writes into the builder, then " ]"; a
        // sector set in GameSurfaceView.InfoSector takes precedence over the ship's own sector.
        if (GameSurfaceView.InfoSector != null) {
            GameSurfaceView.InfoSector.toString(sectorName);
        } else {
            mySector.toString(sectorName);
        }
        sectorName.append(" ]");
        setTextView(_location, sectorName.toString());

        // Update Status
        setTextView(_credits, "$" + StringUtility.getCommas(Game.Credits));
        setTextView(_blackDollars, StringUtility.getCommas(Game.BlackDollars));
        // Cargo amounts are bytes, and zero or negative shows an empty field: Gas 0 gives "" while
        // Gas 12 gives "12".
        setTextView(_organics, (myShip.Organics <= 0) ? "" : Byte.toString(myShip.Organics));
        setTextView(_gas, (myShip.Gas <= 0) ? "" : Byte.toString(myShip.Gas));
        setTextView(_metals, (myShip.Metals <= 0) ? "" : Byte.toString(myShip.Metals));
        setTextView(_radioactives, (myShip.Radioactives <= 0) ? "" : Byte.toString(myShip.Radioactives));
        setTextView(_darkmatter, (myShip.DarkMatter <= 0) ? "" : Byte.toString(myShip.DarkMatter));
        setTextView(_hull, Short.toString(myShip.Hull));
        // The repair cooldown text is computed once and shown twice, in the status row and on the
        // BlackDollar repair button.
        String repairTime = Game.getRepairCooldownText();
        setTextView(_repairTime, repairTime);
        setTextView(_buttonRepairBD, repairTime); // Update Repair w/ BlackDollars button
        setTextView(_harvestTime, Game.getHarvestCooldownText());
        setTextView(_attackTime, Game.getAttackCooldownText());
        // The drive cooldown text sits on the jump button, whose background and _jumpStatus label
        // are chosen further down.
        setTextView(_jumpTime, Game.getDriveCooldownText());

        // Update Action Text
        StringBuilder status = new StringBuilder(200);
        Entity followEntity = null;
        // Integer.MIN_VALUE means no follow target. If a target ID is set but its entity is not in
        // the state, no text is added, no event is posted and _lastFollowEntityId keeps its old
        // value.
        if (Game.getFollowTargetID() != Integer.MIN_VALUE) {
            followEntity = Game.State.getEntity(Game.getFollowTargetID());
            if (followEntity != null) {
                status.append("Following ");
                // Type 4 entities are cast to Ship and named by the owning player's Name when that
                // player is known, otherwise by "A " plus the ship's name; other types use
                // getName().
                switch (followEntity.Type) {
                    case 4:
                        Ship ship = (Ship)followEntity;
                        ClientPlayer player = Game.State.getPlayer(ship.PlayerID);
                        status.append((player == null) ? ("A " + ship.getName()) : player.Name);
                        status.append("\n");
                        break;
                    default:
                        status.append(followEntity.getName());
                        status.append("\n");
                        break;
                }
                // Add event to notify user if new
                if (_lastFollowEntityId != followEntity.ID) {
                    _lastFollowEntityId = followEntity.ID;
                    StringBuilder eventstring = new StringBuilder();
                    eventstring.append("[y]Started Following ");
                    Game.appendTitle(eventstring, followEntity);
                    Parent.addEvent(eventstring.toString(), (byte) 0);
                }
            }
        } else if (_lastFollowEntityId != Integer.MIN_VALUE) {
            _lastFollowEntityId = Integer.MIN_VALUE;
            Parent.addEvent("[y]Stopped Following", (byte) 0);
        }
        // The attack line names entities the same way as the follow line, but posts no event and
        // keeps no tracking field.
        if (Game.getAttackTargetID() != Integer.MIN_VALUE) {
            Entity entity = Game.State.getEntity(Game.getAttackTargetID());
            if (entity != null) {
                status.append("Attacking ");
                // Get specifics based on entity type
                switch (entity.Type) {
                    case 4:
                        Ship ship = (Ship)entity;
                        ClientPlayer player = Game.State.getPlayer(ship.PlayerID);
                        status.append((player == null) ? ("A " + ship.getName()) : player.Name);
                        break;
                    default:
                        status.append(entity.getName());
                        break;
                }
                status.append("\n");
            }
        }
        final ArrayList<ClientSector> course = Game.State.getCourse();
        // The jump button look is decided by the first match in this order: path finding in
        // progress, following, course running, course plotted but paused, move cooldown, idle.
        // Example: following an entity while a course is plotted shows the purple follow look, not
        // the yellow GO.
        if (PathFinder.WORKING) {
            setViewBackground(_jumpTime, R.drawable.icon_circle_red_off);
            // Here and in the branches below, a positive Game.MoveCooldownMS blanks the
            // _jumpStatus label.
            setTextView(_jumpStatus, (Game.MoveCooldownMS > 0) ? "" : "WORKING");
            status.append("** Plotting Course **\n");
        } else if (followEntity != null) {
            if (Game.MoveCooldownMS > 0) {
                setViewBackground(_jumpTime, R.drawable.icon_circle_purple_off);
                setTextView(_jumpStatus, "");
            } else {
                setViewBackground(_jumpTime, R.drawable.icon_circle_purple_on);
                setTextView(_jumpStatus, "FOLLOW\nMODE", Color.WHITE);
            }
        } else if (Game.State.CourseGo) {
            setViewBackground(_jumpTime, R.drawable.icon_circle_yellow_off);
            setTextView(_jumpStatus, "");
        } else if (!course.isEmpty()) {
            setViewBackground(_jumpTime, R.drawable.icon_circle_yellow_on);
            setTextView(_jumpStatus, (Game.MoveCooldownMS > 0) ? "" : "GO!", Color.BLACK);
        } else if (Game.MoveCooldownMS > 0) {
            setViewBackground(_jumpTime, R.drawable.icon_circle_blue_off);
            setTextView(_jumpStatus, "");
        } else {
            setViewBackground(_jumpTime, R.drawable.icon_circle_blue_on);
            setTextView(_jumpStatus, "JUMP\nREADY", Color.WHITE);
        }
        // The last sector in the course is the destination. Example: three sectors give "3 Jumps
        // to " plus that sector, and one gives the singular "1 Jump to ".
        if (!course.isEmpty()) {
            final ClientSector target = course.get(course.size() - 1);
            if (course.size() != 1) {
                status.append(Integer.toString(course.size()));
                status.append(" Jumps to ");
            } else {
                status.append("1 Jump to ");
            }
            target.toString(status);
            status.append("\n");
        }
        setTextView(_actionStatus, status.toString());

        // Show Debug info
        StringBuilder debug = new StringBuilder(200);
        debug.append("FPS: ");                        // Show FPS
        debug.append(BasicGameThread.FPS);            // Append FPS
        debug.append("\nPing: ");                     // Show Ping
        debug.append((Game.Network.Ping < 0) ? "?" : Game.Network.Ping);
        debug.append(" ms\n");
        debug.append(Utility.now());                  // Show time now
        setTextView(_memory, debug.toString());
    }

}
