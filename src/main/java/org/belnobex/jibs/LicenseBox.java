/*
 * Shows the licence text and title from the message bundle in a modal information dialog centred
 * over the main window.
 */
package org.belnobex.jibs;

import javax.swing.JOptionPane;

import org.belnobex.jibs.viewer.frame.SortScreen;

/**
 * The licence terms.
 */
public class LicenseBox {

	public LicenseBox(SortScreen ss) {
		JOptionPane.showMessageDialog(ss, Jibs.getString("LicenseBox.text"), Jibs.getString("LicenseBox.title"), JOptionPane.INFORMATION_MESSAGE);
	}
}
