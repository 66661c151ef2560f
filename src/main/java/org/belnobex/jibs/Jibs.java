package org.belnobex.jibs;

import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.belnobex.jibs.viewer.frame.SortScreen;

/**
 * Starts the viewer and hands out the UI texts.
 */
public class Jibs {

	private static final ResourceBundle clsMessages = ResourceBundle.getBundle("org.belnobex.jibs.messages");

	/** The text under key; an unknown key throws MissingResourceException. */
	public static String getString(String key) {
		return clsMessages.getString(key);
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() { new SortScreen().setVisible(true); }
		});
	}
}
