/*
 * Shows the about text and title from the message bundle in a modal information dialog centred
 * over the main window.
 */
package org.belnobex.jibs;

import javax.swing.JOptionPane;

import org.belnobex.jibs.viewer.frame.SortScreen;

/**
 * The program's name and version.
 */
public class AboutBox {

	public AboutBox(SortScreen ss) {
		JOptionPane.showMessageDialog(ss, Jibs.getString("AboutBox.text"), Jibs.getString("AboutBox.title"), JOptionPane.INFORMATION_MESSAGE);
	}
}
