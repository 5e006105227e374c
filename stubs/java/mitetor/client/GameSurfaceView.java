// STAND-IN: the map renderer is not rebuilt here. Only the flags that the HUD sets and reads stand
// in for it; nothing draws a map.
package mitetor.client;

public final class GameSurfaceView {

	public static int DisplayUniverse = 0;
	public static boolean InfoMode = false;
	public static boolean Center = false;
	public static boolean ZoomIn = false;
	public static boolean ZoomOut = false;
	public static ClientSector InfoSector = null;
	public static int BackgroundImg = 0;

}
