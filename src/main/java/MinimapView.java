/**
 * The minimap's view settings as the "resetminimap" debug command puts them back (CacheStore.minimap):
 * its zoom (Drawable.resetLevel) and the offset its rotation adds to the camera yaw
 * (MinimapState.yawOffset), both randomised at login (AmbientSound.resetAll).
 */
public class MinimapView {
	public void setZoom(int zoom) {
		Drawable.resetLevel = zoom;
	}

	/** The minimap turns with the camera again, with no added offset. */
	public void refresh(byte guard) {
		MinimapState.yawOffset = 0;
	}
}
