package org.belnobex.lib.util;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The tool bar and menu icons, icon<n>.png beside this class.
 */
public class Icons {

	public static Icon icon(int n) {
		return new ImageIcon(Icons.class.getResource("icon" + n + ".png"));
	}
}
