/**
 * Applies the music volume that AnimationData.resetCaches stores in PendingValue.value to the
 * music player once the pending track ids are cleared. Inferred from that caller, the only one.
 */
public class InputStreamWrapper {
	public static void refresh(int guard) {
		MusicSystem.midiPlayer.setMasterVolume(PendingValue.value, guard);
	}
}
