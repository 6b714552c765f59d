/*
 * Stand-in for JSR-135's javax.microedition.media.control.VideoControl:
 * MicroEmulator ships no video controls (nor GUIControl), so this declares
 * only what PlayerForm compiles against. No player here returns one.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VideoControl extends Control {
	/** From GUIControl: initDisplayMode returns a GUI object (an lcdui Item). */
	int USE_GUI_PRIMITIVE = 0;

	Object initDisplayMode(int mode, Object arg);
}
