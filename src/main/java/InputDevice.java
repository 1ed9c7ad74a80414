/*
 * Declares a device attached to an AWT Component, with status, cursor, selection and int-array
 * block methods.
 */
import java.awt.Component;

public interface InputDevice {
	public void attach(int dummy, boolean a, int b,
			Component tracker) throws Exception;

	public void select(int a, int b);

	public int getStatus(int dummy, byte b);

	public void applyChange(int change, int mode, byte dummy) throws Exception;

	public void setCursor(int cursor, int alpha);

	public void readBlock(int a, int data[]);
}
