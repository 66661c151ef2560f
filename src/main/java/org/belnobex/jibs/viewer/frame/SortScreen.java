/*
 * Builds the main window and ties the helper managers to it: each gets this frame and reaches the
 * others through its package fields. The frame listens to the global scroller, so any change of
 * files or index refreshes the name list, its selection and the show, while selecting one row
 * moves the scroller in turn. setShow swaps the central display and the third menu of the bar, and
 * gotoFullScreen moves that display to a separate full-screen window and back.
 */
package org.belnobex.jibs.viewer.frame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.viewer.IFrame;
import org.belnobex.jibs.viewer.ViewerPreferences;
import org.belnobex.jibs.viewer.shows.classic.Single;
import org.belnobex.jibs.viewer.shows.classic.SingleNoResizeKeyControl;
import org.belnobex.jibs.viewer.shows.classic.SingleNoResizeScrollControl;
import org.belnobex.jibs.viewer.shows.classic.SingleResize;
import org.belnobex.jibs.viewer.sorter.TilePanel;
import org.belnobex.lib.playlist.IOImage;
import org.belnobex.lib.playlist.Scroller;

/**
 * The viewer's main window: menus, tool bar, the folder tree over the file list, the show, the
 * sorter and the status line.
 */
public class SortScreen extends JFrame implements IFrame, ChangeListener {

	/**
	 * Field initialisers run before the constructor body, so myActions is still null while these
	 * managers are built.
	 */
	Popups myPopups = new Popups(this);
	TreeManager myTreeManager = new TreeManager(this);
	RDPmanager myRDPmanager = new RDPmanager(this);
	MoveManager myMoveManager = new MoveManager(this);
	FileListManager myFileListManager = new FileListManager();
	MovieManager myMovieManager = new MovieManager();
	Single myShow;
	TilePanel mySorterPanel;
	/**
	 * Set first in the constructor, because menus, the tool bar, setShow and updateUndoRedoButtons
	 * all read it.
	 */
	Actions myActions;

	private final JList<String> myFileList = new JList<String>();
	private List<String> myNames = new ArrayList<String>();
	private final JLabel myStatus = new JLabel(" ");
	/**
	 * The top slot starts empty; the bottom holds the scrollable file list.
	 */
	final JSplitPane myWest = new JSplitPane(JSplitPane.VERTICAL_SPLIT, null, new JScrollPane(myFileList));
	private final JMenuBar myMenuBar = new JMenuBar();
	/**
	 * Non-null only while the display sits in the full-screen window; gotoFullScreen uses it to
	 * tell which way to go.
	 */
	private JFrame myFullScreen;

	public SortScreen() {
		super(Jibs.getString("SortScreen.title"));
		myActions = new Actions(this);
		myMenuBar.add(myActions.getFileMenu());
		myMenuBar.add(myActions.getEditMenu());
		// Placeholder at index 2 that setShow replaces with the view menu, so the view menu must
		// stay third.
		myMenuBar.add(new JMenu());
		myMenuBar.add(myActions.getSortMenu());
		myMenuBar.add(myActions.getToolsMenu());
		myMenuBar.add(myActions.getHelpMenu());
		setJMenuBar(myMenuBar);

		JToolBar toolBar = new JToolBar();
		toolBar.add(myActions.makeRepeatButton());
		toolBar.add(myActions.makeParkButton());
		toolBar.add(myActions.makeDeleteButton());
		toolBar.add(myActions.makeSaveButton());
		for (String key : new String[] {"file.saveas", "file.rename", "edit.undo", "edit.redo", "edit.right", "edit.left",
				"edit.shrink", "edit.grow", "view.reload", "view.back", "view.forward", "view.full", "view.fullmovie",
				"view.movie", "help.help", "help.about"}) {
			// Each key is menu and action joined by a dot, so edit.undo gives menu edit and action
			// undo.
			toolBar.add(myActions.getToolBarButton(key.split("\\.")[0], key.split("\\.")[1]));
		}
		toolBar.setFocusable(false);
		add(toolBar, BorderLayout.NORTH);

		mySorterPanel = new TilePanel(myActions.makeSortRadioButtons());
		JPanel south = new JPanel(new BorderLayout());
		south.add(mySorterPanel, BorderLayout.NORTH);
		south.add(myStatus, BorderLayout.SOUTH);
		add(south, BorderLayout.SOUTH);
		myWest.setPreferredSize(new Dimension(220, 400));
		add(myWest, BorderLayout.WEST);

		myFileList.addListSelectionListener(e -> {
			int i = myFileList.getSelectedIndex();
			// Acts only on a finished single selection, so selecting several rows for repeat, park
			// or trash does not jump; the index check stops a loop when stateChanged selects the
			// row itself.
			if (!e.getValueIsAdjusting() && myFileList.getSelectedIndices().length == 1 && i != Scroller.gblScroller.getIndex()) {
				Scroller.gblScroller.gotoIndex(i);
			}
		});
		Scroller.gblScroller.addChangeListener(this);
		// Needs myActions from above, since setShow asks it for the view menu.
		setShow(ViewerPreferences.getShow());
		// The fresh undo manager has nothing to undo or redo, so both start disabled.
		myMoveManager.updateUndoRedoButtons();

		// Closing goes through exit, which ends the whole program.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { exit(); }
		});
		setSize(1000, 700);
	}

	/** The list and the show follow the scroller. */
	public void stateChanged(ChangeEvent e) {
		List<String> names = new ArrayList<String>();
		for (File f : Scroller.gblScroller.getFiles()) {
			names.add(f.getName());
		}
		// Replaces the list data only when names differ, since setListData clears the selection;
		// an index change alone just moves it.
		if (!names.equals(myNames)) {
			myNames = names;
			myFileList.setListData(names.toArray(new String[0]));
		}
		int i = Scroller.gblScroller.getIndex();
		// The bounds check covers an empty list or a negative index; the selected check avoids
		// firing the list listener again.
		if (i >= 0 && i < names.size() && !myFileList.isSelectedIndex(i)) {
			myFileList.setSelectedIndex(i);
			myFileList.ensureIndexIsVisible(i);
		}
		// Redraws on every scroller change, even when only the index moved.
		myShow.showImage();
	}

	public JList<String> getFileList() {
		return myFileList;
	}

	public void statusCurrentPage() {
		IOImage io = Scroller.gblScroller.getCurrentIOImage();
		BufferedImage bi = io == null ? null : io.getImage();
		// Counts from 1, so index 0 of 12 reads as 1 of 12.
		myStatus.setText(bi == null ? Jibs.getString("SortScreen.noPicture") : MessageFormat.format(Jibs.getString("SortScreen.status"),
				Scroller.gblScroller.getIndex() + 1, Scroller.gblScroller.size(), io.getFile().getName(), bi.getWidth(), bi.getHeight()));
	}

	/** Puts the show numbered n in the centre and rebuilds the view menu with its preferences item. */
	public void setShow(int n) {
		if (myShow != null) {
			// Takes the old display out so that only one component sits in the centre.
			remove(myShow.getImageDisplay());
		}
		// Any number but 1 or 2 gives SingleResize, so an unknown stored value still yields a
		// show.
		myShow = n == 1 ? new SingleNoResizeKeyControl(this) : n == 2 ? new SingleNoResizeScrollControl(this) : new SingleResize(this);
		add(myShow.getImageDisplay(), BorderLayout.CENTER);
		JMenu view = myActions.getViewMenu(this);
		JMenuItem preferences = myShow.makePreferencesItem();
		if (preferences != null) {
			view.add(preferences);
		}
		// Index 2 holds the placeholder or the previous show's view menu.
		myMenuBar.remove(2);
		myMenuBar.add(view, 2);
		// Lays out again so the new display takes its place at once.
		validate();
		myShow.showImage();
		// Gives the new show keyboard focus so its keys work without a click.
		myShow.requestFocusInWindow();
	}

	/** The show fills an undecorated full-screen window, or comes back from it. */
	public void gotoFullScreen(boolean immediateShow) {
		Component display = myShow.getImageDisplay();
		if (myFullScreen == null) {
			myFullScreen = new JFrame();
			myFullScreen.setUndecorated(true);
			// Adding the display to the new frame takes it out of this one, since a Swing
			// component has only one parent.
			myFullScreen.add(display);
			GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().setFullScreenWindow(myFullScreen);
			// Starts the movie only if it is not running, because flipMovie would otherwise stop
			// it.
			if (immediateShow && !myMovieManager.isRunning()) {
				myMovieManager.flipMovie();
			}
		} else {
			// Leaves full-screen mode before disposing the window that held it.
			GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().setFullScreenWindow(null);
			myFullScreen.dispose();
			myFullScreen = null;
			// Puts the display back in the centre, where setShow placed it.
			add(display, BorderLayout.CENTER);
			validate();
		}
		myShow.requestFocus();
	}

	public void exit() {
		dispose();
		System.exit(0);
	}

	/** A window with the help page. */
	public void showHelp() {
		try {
			// Loads the help page from the class path; a page that cannot be read throws
			// IOException, shown as a message.
			JEditorPane page = new JEditorPane(SortScreen.class.getResource("/org/belnobex/jibs/help.html"));
			page.setEditable(false);
			JFrame frame = new JFrame(Jibs.getString("SortScreen.help"));
			frame.add(new JScrollPane(page));
			frame.setSize(600, 700);
			frame.setVisible(true);
		} catch (IOException ex) {
			myPopups.tell(ex.getLocalizedMessage());
		}
	}
}
