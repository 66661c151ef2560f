package org.belnobex.jibs.viewer.frame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.belnobex.jibs.viewer.ViewerPreferences;
import org.belnobex.lib.playlist.Scroller;

/** Test helpers: a main window on a folder of made images, and answers to the dialogs that a job opens. */
public class Fixture {

	static File gblFolder, gblPics;
	static SortScreen gblScreen;
	private static final Set<Window> clsAnswered = new HashSet<Window>();

	/** Fresh preferences, the repeat, park and trash folders in a new temporary folder, and a main window viewing its pics: b.png 40x30, C.png 20x50, a.png 60x10, oldest first. */
	static SortScreen open() throws Exception {
		Preferences.userNodeForPackage(ViewerPreferences.class).clear();
		gblFolder = Files.createTempDirectory("sorter").toFile();
		ViewerPreferences.setRepeatDirectory(new File(gblFolder, "repeat"));
		ViewerPreferences.setParkDirectory(new File(gblFolder, "park"));
		ViewerPreferences.setTrashDirectory(new File(gblFolder, "trash"));
		gblPics = new File(gblFolder, "pics");
		image(new File(gblPics, "b.png"), 40, 30).setLastModified(1000000000000L);
		image(new File(gblPics, "C.png"), 20, 50).setLastModified(1100000000000L);
		image(new File(gblPics, "a.png"), 60, 10).setLastModified(1200000000000L);
		gblScreen = new SortScreen();
		gblScreen.setVisible(true);
		answer(() -> act("file", "openview"), gblPics.getPath());
		return gblScreen;
	}

	public static File image(File f, int w, int h) throws IOException {
		f.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), f.getName().substring(f.getName().lastIndexOf('.') + 1), f);
		return f;
	}

	/** Runs the action on the event thread, as its menu item does, so that no paint reads alongside it. */
	static void act(String menu, String item) {
		try {
			SwingUtilities.invokeAndWait(() -> gblScreen.myActions.getAction(menu, item).actionPerformed(null));
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/** Presses and releases the key on the show's key listeners. */
	static void key(int code, int modifiers) {
		KeyEvent pressed = new KeyEvent(gblScreen.myShow, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED);
		KeyEvent released = new KeyEvent(gblScreen.myShow, KeyEvent.KEY_RELEASED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener l : gblScreen.myShow.getKeyListeners()) {
			l.keyPressed(pressed);
		}
		for (KeyListener l : gblScreen.myShow.getKeyListeners()) {
			l.keyReleased(released);
		}
	}

	static List<String> names() {
		List<String> names = new ArrayList<String>();
		for (File f : Scroller.gblScroller.getFiles()) {
			names.add(f.getName());
		}
		return names;
	}

	/**
	 * Runs job and answers the dialogs it opens in turn: a file chooser with a path, any other
	 * dialog with the texts for its text fields and then the label of the button to press, split
	 * by "|". Returns the texts that the dialogs showed.
	 */
	public static List<String> answer(Runnable job, String... answers) throws Exception {
		List<String> messages = new ArrayList<String>();
		Thread jobThread = new Thread(job);
		jobThread.start();
		for (String answer : answers) {
			Window w = waitForDialog();
			SwingUtilities.invokeAndWait(() -> answer(w, answer, messages));
		}
		jobThread.join(20000);
		assertFalse("a dialog is left open", jobThread.isAlive());
		return messages;
	}

	private static Window waitForDialog() throws InterruptedException {
		for (int i = 0; i < 200; ++i, Thread.sleep(50)) {
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog && w.isShowing() && clsAnswered.add(w)) {
					return w;
				}
			}
		}
		fail("no dialog opened");
		return null;
	}

	private static void answer(Window w, String answer, List<String> messages) {
		List<JFileChooser> choosers = all(w, JFileChooser.class);
		if (!choosers.isEmpty()) {
			choosers.get(0).setSelectedFile(new File(answer));
			choosers.get(0).approveSelection();
			return;
		}
		Object message = all(w, JOptionPane.class).get(0).getMessage();
		messages.add(String.valueOf(message));
		String[] parts = answer.split("\\|");
		List<JTextField> fields = all(w, JTextField.class);
		for (int i = 0; i < parts.length - 1; ++i) {
			fields.get(i).setText(parts[i]);
		}
		for (AbstractButton b : all(w, AbstractButton.class)) {
			if (parts[parts.length - 1].equals(b.getText())) {
				b.doClick();
				return;
			}
		}
		fail("no button " + answer);
	}

	/** The item of menu bar menu n, or of its submenus, whose text starts with text. */
	static AbstractButton item(int n, String text) {
		return item(gblScreen.getJMenuBar().getMenu(n), text);
	}

	private static AbstractButton item(JMenu menu, String text) {
		for (AbstractButton b : all(menu.getPopupMenu(), AbstractButton.class)) {
			AbstractButton found = b.getText().startsWith(text) ? b : b instanceof JMenu ? item((JMenu) b, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}
}
