/*
 * Builds the Swing actions for the image sorter window, stores them, and assembles the window's
 * menus and toolbar buttons from them. The constructor creates one action per command. loadAction
 * fills each action with a label, tooltip, mnemonic, accelerator and icon taken from resource
 * keys, then stores it in myLinkedActions under "menu.item". The getXxxMenu and make/get button
 * methods wrap these stored actions in new components, so a menu item and a button for the same
 * command can share one action object. Most actions reach the window's managers through
 * mySortScreen, while the sort actions update ViewerPreferences and the global Scroller.
 * getSortMenu must run before makeSortRadioButtons, because it creates the button models that the
 * radio buttons reuse.
 */
package org.belnobex.jibs.viewer.frame;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.belnobex.jibs.AboutBox;
import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.LicenseBox;
import org.belnobex.jibs.camera.Camera;
import org.belnobex.jibs.concatenater.Concatenater;
import org.belnobex.jibs.optimizer.Optimizer;
import org.belnobex.jibs.util.ListDirectoryTree;
import org.belnobex.jibs.util.RecreateDirectories;
import org.belnobex.jibs.viewer.IFrame;
import org.belnobex.jibs.viewer.Info;
import org.belnobex.jibs.viewer.ViewerPreferences;
import org.belnobex.jibs.viewer.contact.ContactSheetOptions;
import org.belnobex.lib.playlist.Scroller;
import org.belnobex.lib.util.Icons;

public class Actions {  
    
    /**
     * The window every action works on. Each nested action class keeps a back reference to this
     * object and reaches the window's helpers (myPopups, myRDPmanager, myShow, myFileListManager
     * and others) through this field at click time.
     */
    SortScreen mySortScreen;

    /**
     * Keys are the menu and item names joined by a dot, for example "file.save". Because put
     * replaces an existing entry, registering the same pair twice would keep only the later
     * action.
     */
    HashMap myLinkedActions = new HashMap();  // real action storage in this hashmap
                                                                // menu items, buttons etc. just contain a shared action

	private ButtonModel[] mySortButtonModels;
	/**
	 * Supplies the save, save-as, rotate, shrink and grow actions. It is built from the global
	 * Scroller and the window, and it is shared with callers through getSaverActions.
	 */
	private  SaverActions mySaverActions;

	public Actions(SortScreen ss) {
    	mySortScreen =ss;
    	// This must run before the FILE and EDIT registrations below, since several of them fetch
    	// their actions from mySaverActions.
    	mySaverActions = new SaverActions( Scroller.gblScroller, mySortScreen);

    	// FILE
    	addAction( "file", "repeat", new RepeatAction(this), Icons.icon(15) );
    	addAction( "file", "park", new ParkAction(this), Icons.icon(14) );
    	// DeleteAction also sets an icon in its own constructor. loadAction writes SMALL_ICON
    	// last, so the icon passed here is the one the registered action finally keeps.
    	addAction( "file", "trash", new DeleteAction(this), 
    			Icons.icon(3));
    	// This action is registered under the "contact" prefix, so its resource keys are
    	// SortScreen.menu.contact.dir.*. getFileMenu still places it in the File menu.
    	addAction("contact", "dir", new ShowContactSheetDirAction(this), null);
    	addAction("file", "openview", new ViewDirectoryAction(this), null);          	
    	addAction("file", "opentree", new TreeDirectoryAction(this), null);          	
    	addAction("file", "empty", new EmptyTrashAction(this), null);
    	addAction("file", "save", mySaverActions.getSavePictureAction(), Icons.icon(0) );
    	addAction("file", "saveas", mySaverActions.getSaveAsPictureAction(), Icons.icon(22) );
    	addAction("file", "rename", new RenameAction(this), Icons.icon(13));
    	addAction("file", "preview", new PreviewAction(this), null);
    	addAction("file", "print", new PrintAction(this), null);
    	addAction("file", "exit", new ExitAction(this), null);
    	
    	// EDIT
    	addAction( "edit", "undo", new UndoAction(this), Icons.icon(4) );
    	addAction( "edit", "redo", new RedoAction(this), Icons.icon(5) );
    	addAction( "edit", "copy", new CopyAction(this), null );
    	addAction( "edit", "all", new SelectAllAction(this), null );
    	addAction("edit", "right", mySaverActions.getRotateRightAction(), Icons.icon(1));
    	addAction("edit", "left", mySaverActions.getRotateLeftAction(), Icons.icon(2));
    	addAction("edit", "shrink", mySaverActions.getShrinkAction(), Icons.icon(12));
    	addAction("edit", "grow", mySaverActions.getGrowAction(), Icons.icon(11));
    	
    	// VIEW
    	addAction("view", "reload", new ReloadAction(this), Icons.icon(6) );
    	addAction("view", "back", new BackAction(this), Icons.icon(24));
    	addAction("view", "forward", new ForwardAction(this), Icons.icon(25));  
    	addAction("view", "fullmovie", new FullMovieAction(this), Icons.icon(21) );
    	addAction("view", "movie", new MovieAction(this), Icons.icon(19) );
    	addAction("view", "full", new FullAction(this), Icons.icon(10) );
    	addAction("view", "sorter", new SorterAction(this), null);
    	
    	// sorting
    	addAction( "sort", "none", new NoSort(this), null );
    	addAction( "sort", "insensative", new NameSortInsensative(this), null );
    	addAction( "sort", "sensative", new NameSortSensative(this), null );
    	addAction( "sort", "date", new DateSort(this), null );
    	addAction( "sort", "length", new LengthSort(this), null );    	
    	
    	// TOOLS
    	addAction("tools", "group", new ShowOptimizerAction(this), null);
    	addAction("tools", "camera", new ShowCameraAction(this), null);
    	addAction("tools", "concatenater", new ShowConcatenatorAction(this), null);
		addAction("tools", "recreateDirs", new RecreateDirsAction(this), null);
		addAction("tools", "dirTreeList", new ListDirectoryTreeAction(this), null);
    	addAction("tools", "setup", new ShowSetupAction(this), null);		
    	addAction("tools", "treestats", new ShowTreeStatsAction(this), null);
    	
    	// HELP
    	addAction("help", "help", new HelpAction(this), Icons.icon(7) );
    	addAction( "help", "about", new AboutAction(this), Icons.icon(9) );
    	addAction( "help", "license", new LicenseAction(this), null );   	
    	addAction( "help", "info", new InfoAction(this), null );	
        
	}

   /** addAction stores all the actions in the myLinkedActions hash.
    * All the menu items and buttons that need an action just link to the
    * action in the HashMap.
	*/
	void addAction( String menu, String item, Action action, Icon icon ) {
		// For example, ("file", "save") gives the key "file.save". loadAction changes and returns
		// the same action object, so the map holds the instance that was passed in, now carrying
		// its resource-based properties.
		String key = menu+"."+item;
		Action loadedAction = loadAction( menu, item, action, icon );
		myLinkedActions.put( key, loadedAction );	
	}

 	public Action getAction( String menu, String item ) {
		// Returns null when no action was registered for the pair. makeMenuItem and makeCheckBox
		// turn that case into a component labelled "unknown".
		String key = menu+"."+item;
		return (Action)myLinkedActions.get(key);	
 	}
 	
 	public SaverActions getSaverActions() { return mySaverActions; }
	
	// ----------------------------------------------
	public JButton makeRepeatButton() {
		Action menuAction = getAction( "file", "repeat" );
		// The toolbar gets its own action, which calls repeatPressed where the menu action calls
		// clickRepeat. This action never goes through loadAction, so only the label and tooltip
		// are copied from the menu action, and it carries no mnemonic or accelerator.
		Action toolbarAction = new RepeatToolbarAction(this);
		toolbarAction.putValue( AbstractAction.NAME, menuAction.getValue(AbstractAction.NAME));
		toolbarAction.putValue( AbstractAction.SHORT_DESCRIPTION, menuAction.getValue(AbstractAction.SHORT_DESCRIPTION));
		return makeToolBarButton(toolbarAction);
	}
	
	public JButton makeParkButton() {
		Action menuAction = getAction( "file", "park" );
		// Same pattern as makeRepeatButton: the toolbar action calls movePressed, the menu action
		// calls clickPark, and only the name and tip are copied over.
		Action toolbarAction = new ParkToolbarAction(this);
		toolbarAction.putValue( AbstractAction.NAME, menuAction.getValue(AbstractAction.NAME));
		toolbarAction.putValue( AbstractAction.SHORT_DESCRIPTION, menuAction.getValue(AbstractAction.SHORT_DESCRIPTION));
		return makeToolBarButton(toolbarAction);
	}	
	
	public JButton makeDeleteButton() {
		Action menuAction = getAction( "file", "trash" );
		// Same pattern again: the toolbar action calls deletePressed, the menu action calls
		// clickTrash, and the tooltip comes from the menu action's tip resource.
		Action toolbarAction = new DeleteToolbarAction(this);
		toolbarAction.putValue( AbstractAction.NAME, menuAction.getValue(AbstractAction.NAME));
		toolbarAction.putValue( AbstractAction.SHORT_DESCRIPTION, menuAction.getValue(AbstractAction.SHORT_DESCRIPTION));
		return makeToolBarButton(toolbarAction);
	}
	
	public JButton makeSaveButton() {
		// Unlike the three buttons above, this reuses the registered save action itself, so the
		// button and the File menu item share one action. The tooltip set next applies to this
		// button only, replacing the tip text it took from the action.
		JButton rtnMe = getToolBarButton("file", "save");
		rtnMe.setToolTipText(Jibs.getString("Actions.94"));
		return rtnMe;
	}	

	// ----------------------------------------------
	public  JButton getToolBarButton( String menu, String item ) {
		// Builds the button around the stored action and then clears the mnemonic that the action
		// had put on it.
		JButton rtnMe = getAccelleratedToolBarButton( menu, item );
		rtnMe.setMnemonic(0);// erase the mnemonics so button doesn't use them in event w/ parent
		return rtnMe;
	}

	/**
	 * This variant keeps the mnemonic the button copies from the action's MNEMONIC_KEY. Callers
	 * that must not carry it use getToolBarButton.
	 */
	JButton getAccelleratedToolBarButton( String menu, String item ) {
		Action action = getAction(menu, item);
		return makeToolBarButton(action);		
	}
	
	JButton makeToolBarButton(Action action) {
		JButton rtnMe = new JButton( action );
		// Fixed 23 by 23 pixel square. Preferred and maximum sizes are both set, so a toolbar
		// layout that honours them keeps the button at this size.
		Dimension size = new Dimension(23,23);
		rtnMe.setMaximumSize(size);
		rtnMe.setPreferredSize(size);
		rtnMe.setEnabled(true);
  		// Clearing the text leaves only the icon on the button. The label stays in the action's
  		// NAME, and the tooltip still comes from the action's SHORT_DESCRIPTION.
  		rtnMe.setText(null);
		return rtnMe;
	}
	
	// ----------------------------------------------
	private Action loadAction( 
			String menu, String item, Action action, Icon icon ) {
		
		// Looks up four resource strings for the pair. For example, menu "edit" and item "undo"
		// give SortScreen.menu.edit.undo.label, .tip, .mnemonic and .accelerator. Each lookup sits
		// in its own try block, so a missing or bad entry only leaves that one property unset and
		// prints the key with whatever was retrieved.
		String resourseKey = "SortScreen.menu.";
		resourseKey +=  menu + "." + item+ ".label";
		String retrieved = null;
		try {
			retrieved = Jibs.getString( resourseKey );
			action.putValue( AbstractAction.NAME, retrieved );
		} catch (Exception ex ) {
			System.out.println("-------------------------------------------");
			System.out.println("loadAction label: "+ex.getLocalizedMessage() );
			System.out.println(resourseKey + ": " + retrieved );        			
		}

		try {
			resourseKey = "SortScreen.menu.";
			resourseKey+=  menu + "." + item+ ".tip";
			retrieved = Jibs.getString( resourseKey );
			action.putValue( AbstractAction.SHORT_DESCRIPTION, retrieved );
		} catch (Exception ex ) {
			System.out.println("-------------------------------------------");
			System.out.println("loadAction tip: "+ex.getLocalizedMessage() );
			System.out.println(resourseKey + ": " + retrieved );        			
		}
		
		try {
			resourseKey = "SortScreen.menu.";
			resourseKey+=  menu + "." + item+ ".mnemonic";
			retrieved = Jibs.getString( resourseKey );
			// The mnemonic text is parsed as a key stroke name, so "U" gives KeyEvent.VK_U. Text
			// that cannot be parsed gives 0 from getKeyCode, which leaves no usable mnemonic.
			int keyCode = getKeyCode( retrieved );
			action.putValue( Action.MNEMONIC_KEY, new Integer( keyCode ) );
		} catch (Exception ex ) {
			System.out.println("-------------------------------------------");
			System.out.println("loadAction mnemonic: "+ex.getLocalizedMessage() );
			System.out.println(resourseKey + ": " + retrieved );        			
		}
		
		try {
			resourseKey = "SortScreen.menu.";
			resourseKey+=  menu + "." + item+ ".accelerator";
			retrieved = Jibs.getString( resourseKey );
			// The literal text "null" in the resource marks a command with no accelerator.
			// Otherwise a string such as "ctrl Z" is parsed, and a malformed string gives a null
			// KeyStroke.
			if (! (retrieved.trim().equals("null")) ) {
				KeyStroke ks = KeyStroke.getKeyStroke( retrieved );
				action.putValue( Action.ACCELERATOR_KEY, ks );
			}
		} catch (Exception ex ) {
			System.out.println("-------------------------------------------");
			System.out.println("loadAction mnemonic: "+ex.getLocalizedMessage() );
			System.out.println(resourseKey + ": " + retrieved );        			
		}
		
		// Written last and without any condition, so it replaces any icon an action set in its own
		// constructor. Passing null here leaves the action with no icon.
		action.putValue( Action.SMALL_ICON, icon );
		
		return action;
	}
	
	// ----------------------------------------------
	JMenu makeMenu( String menu ) {
		// Reads SortScreen.menu.<menu>.label and .mnemonic, for example SortScreen.menu.file.label
		// for "file". If the label lookup throws, retrieved stays null and the JMenu below is
		// created with no text.
		String retrieved = null;
		String resourseKey = null;
		try {
			resourseKey = "SortScreen.menu.";
			resourseKey+=  menu + ".label";
			retrieved = Jibs.getString( resourseKey );
		} catch (Exception ex ) {
			System.out.println("-------------------------------------------");
			System.out.println("makeMenu label: "+ex.getLocalizedMessage() );
			System.out.println(resourseKey + ": " + retrieved );        			
		}
		JMenu rtnMe = new JMenu( retrieved );
		try {
			resourseKey = "SortScreen.menu.";
			resourseKey+=  menu + ".mnemonic";
			retrieved = Jibs.getString( resourseKey );
			// A mnemonic text that cannot be parsed yields 0, so the menu then gets no Alt
			// shortcut.
			int keyCode = getKeyCode( retrieved );
			rtnMe.setMnemonic( keyCode );
		} catch (Exception ex ) {
			System.out.println("-------------------------------------------");
			System.out.println("makeMenu mnemonic: "+ex.getLocalizedMessage() );
			System.out.println(resourseKey + ": " + retrieved );        			
		}
		return rtnMe;
	}
	
	private JCheckBox makeCheckBox( String menu, String item ) {
		JCheckBox rtnMe = null;
		Action action = getAction(menu, item);
		// The check box runs the shared action when clicked. Its selected state is set separately
		// by the caller, as getViewMenu does from the preferences.
		if ( action != null ) {
			rtnMe = new JCheckBox(action);
		}
		else rtnMe = new JCheckBox("unknown");
		return rtnMe;
	}

	private JMenuItem makeMenuItem( String menu, String item ) {
		JMenuItem rtnMe = null;
		Action action = getAction(menu, item);
		if ( action != null ) {
			// Each call builds a fresh item around the one stored action. All items and buttons
			// for a command therefore follow that action's enabled state, name and tooltip.
			rtnMe = new JMenuItem(action);
		}
		else rtnMe = new JMenuItem("unknown");
		return rtnMe;
	}
	
	// ----------------------------------------------
	private int getKeyCode( String key ) {
		// KeyStroke.getKeyStroke returns null for text it cannot parse, so 0 is the fallback key
		// code.
		KeyStroke ks =  KeyStroke.getKeyStroke(key);
		if ( ks != null ) {
			return ks.getKeyCode();
		}
		else return 0;
	}    	
	

	  //* File Menu ---------------------------------------------------------------
	
    JMenu getFileMenu() {
    	
    	// The move submenu is built first so that it can be inserted as a single entry below the
    	// open items. Its three items share the stored menu actions, not the separate toolbar
    	// actions.
    	JMenu move = makeMenu("move");
    	move.add( makeMenuItem("file","repeat"));
    	move.add( makeMenuItem("file","park"));
    	move.add( makeMenuItem("file","trash"));
    	
    	JMenu menu = makeMenu("file");
    	menu.add( makeMenuItem("file","openview") );
    	menu.add( makeMenuItem("file","opentree") );
    	menu.addSeparator();
    	menu.add(move);
    	menu.add( makeMenuItem("file","empty") );
    	// Fetched under the "contact" prefix it was registered with, even though it appears in the
    	// File menu.
    	menu.add( makeMenuItem("contact","dir") );
    	menu.addSeparator();
    	menu.add( makeMenuItem("file","save") );
    	menu.add( makeMenuItem("file","saveas") );
    	menu.add( makeMenuItem("file","rename") );
    	menu.addSeparator();
    	menu.add( makeMenuItem("file","preview") );
    	menu.add( makeMenuItem("file","print") );
    	menu.addSeparator();
       	menu.add( makeMenuItem("file","exit") );
    	return menu;
    }
    
    
    // ----------- the actions of the file menu items
    static class ViewDirectoryAction  extends AbstractAction {
        private final Actions actions;
		ViewDirectoryAction(Actions actions) {this.actions = actions;}
		
        public void actionPerformed(ActionEvent e) {
            // Everything happens in the window's popup helper; this action only forwards the
            // click.
            actions.mySortScreen.myPopups.askUserForViewDirectory();
         }
    }
    
    static class TreeDirectoryAction  extends AbstractAction {
        private final Actions actions;
		TreeDirectoryAction(Actions actions) {this.actions = actions;}
		
        public void actionPerformed(ActionEvent e) {
            // The tree manager picks the tree directory itself; this action only forwards the
            // click.
            actions.mySortScreen.myTreeManager.setTreeDirectory();
        }
    }
        
    static class RenameAction  extends AbstractAction {
        private final Actions actions;
		RenameAction(Actions actions) {this.actions = actions;}
		
        public void actionPerformed(ActionEvent ae) {
            actions.mySortScreen.myPopups.renamePopup();
        }
    }

    static class DeleteAction  extends AbstractAction {
        private final Actions actions;
		DeleteAction(Actions actions) {
			// The icon given to super is overwritten when loadAction stores SMALL_ICON during
			// registration in the constructor.
			super(null,Icons.icon(3));
			this.actions = actions;
		}        
        public void actionPerformed(ActionEvent ae) {
            // Menu delete goes through clickTrash, while the toolbar version below calls
            // deletePressed on the same manager.
            actions.mySortScreen.myRDPmanager.clickTrash();
        }
    }
   	
    static class ParkAction  extends AbstractAction {
        private final Actions actions;
		ParkAction(Actions actions) {
			super(null,Icons.icon(14));
			this.actions = actions;
		}        
        public void actionPerformed(ActionEvent ae) {
            actions.mySortScreen.myRDPmanager.clickPark();
        }
    }   
    
    static class RepeatAction  extends AbstractAction {
        private final Actions actions;
		RepeatAction(Actions actions) {
			super(null,Icons.icon(15));
			this.actions = actions;
		}        
        public void actionPerformed(ActionEvent ae) {
            actions.mySortScreen.myRDPmanager.clickRepeat();
        }
    } 

    
    static class DeleteToolbarAction  extends AbstractAction {
        private final Actions actions;
		DeleteToolbarAction(Actions actions) {
			// Toolbar actions never pass through loadAction, so this constructor icon is the one
			// the button shows. Keep it in step with the icon registered for the matching menu
			// action.
			super(null,Icons.icon(3));
			this.actions = actions;
		}        
        public void actionPerformed(ActionEvent ae) {
            actions.mySortScreen.myRDPmanager.deletePressed();
        }
    }    
    
    static class ParkToolbarAction  extends AbstractAction {
        private final Actions actions;
		ParkToolbarAction(Actions actions) {
			super(null,Icons.icon(14));
			this.actions = actions;
		}        
        public void actionPerformed(ActionEvent ae) {
            // Calls movePressed, whereas ParkAction from the menu calls clickPark on the same
            // manager.
            actions.mySortScreen.myRDPmanager.movePressed();
        }
    }     

    static class RepeatToolbarAction  extends AbstractAction {
        private final Actions actions;
		RepeatToolbarAction(Actions actions) {
			super(null,Icons.icon(15));
			this.actions = actions;
		}        
        public void actionPerformed(ActionEvent ae) {
            // Calls repeatPressed, whereas RepeatAction from the menu calls clickRepeat.
            actions.mySortScreen.myRDPmanager.repeatPressed(); }
    }  
    
    static class EmptyTrashAction  extends AbstractAction {
        private final Actions actions;
		EmptyTrashAction(Actions actions) {this.actions = actions;}
		
        public void actionPerformed(ActionEvent e) {
            actions.mySortScreen.myRDPmanager.emptyTrash(); }
    }    

    static class PreviewAction  extends AbstractAction {
        private final Actions actions;
		PreviewAction(Actions actions) {this.actions = actions;}
		
        public void actionPerformed(ActionEvent e) {
            // Preview, print and copy all use the Saver fetched from myShow at the moment of the
            // click, not one cached in this class.
            actions.mySortScreen.myShow.getSaver().preview(); }
    }    

    static class PrintAction  extends AbstractAction {
        private final Actions actions;
		PrintAction(Actions actions) {this.actions = actions;}
		
        public void actionPerformed(ActionEvent e) {
            actions.mySortScreen.myShow.getSaver().print();
        }
    }    
    
    static class ShowContactSheetDirAction  extends AbstractAction {
        private final Actions actions;
    	ShowContactSheetDirAction(Actions actions) {this.actions = actions;}
        public void actionPerformed(ActionEvent e) {
        	// Constructing the options object is the whole action; no reference to it is kept
        	// here.
        	new ContactSheetOptions( actions.mySortScreen );
        }
    }             

    static class ExitAction   extends AbstractAction {
        private final Actions actions;
		ExitAction(Actions actions) {this.actions = actions;}
		
        public void actionPerformed(ActionEvent e) {actions.mySortScreen.exit();}
    }   
 
//  ------- TOOLS Menu
    static class RecreateDirsAction   extends AbstractAction {
        private final Actions actions;
		RecreateDirsAction(Actions actions) {this.actions = actions;}
		
        public void actionPerformed(ActionEvent e) {
        	// As with the other tool actions, creating the object is all the action does, and the
        	// new instance is discarded.
        	new RecreateDirectories();
        }
    } 

    static class ListDirectoryTreeAction   extends AbstractAction {
        private final Actions actions;
		ListDirectoryTreeAction(Actions actions) {this.actions = actions;}
		
        public void actionPerformed(ActionEvent e) {
        	new ListDirectoryTree();
        }
    } 
    
    // END FILE MENU-------------------------------------------------------------			
    
	
    //* EDIT Menu ---------------------------------------------------------------
    
    JMenu getEditMenu() {
    	
    	JMenu menu = makeMenu("edit");
    	
    	menu.add(makeMenuItem("edit","undo"));
    	menu.add(makeMenuItem("edit","redo"));
    	menu.addSeparator();
    	menu.add(makeMenuItem("edit","copy"));
    	menu.add(makeMenuItem("edit","all"));
    	menu.addSeparator();
    	menu.add(makeMenuItem("edit","right"));
    	menu.add(makeMenuItem("edit","left"));
    	menu.add(makeMenuItem("edit","shrink"));
    	menu.add(makeMenuItem("edit","grow"));
    	
    	return menu;
    }
    
    static class UndoAction   extends AbstractAction {
        private final Actions actions;
		UndoAction(Actions actions) {this.actions = actions;}
		
        public void actionPerformed(ActionEvent ae) {
            // The history lives in the move manager's undo manager. Refreshing the buttons
            // afterwards updates their enabled state to match what is left to undo or redo.
            actions.mySortScreen.myMoveManager.myUndoManager.undo();
            actions.mySortScreen.myMoveManager.updateUndoRedoButtons();
        }
    }
    
    static class RedoAction   extends AbstractAction {
        private final Actions actions;
		RedoAction(Actions actions) {this.actions = actions;}
		
        public void actionPerformed(ActionEvent ae) {
            // Mirrors UndoAction: redo first, then refresh the buttons so they reflect the new
            // history position.
            actions.mySortScreen.myMoveManager.myUndoManager.redo();
            actions.mySortScreen.myMoveManager.updateUndoRedoButtons();
        }
    }    
    
    static class CopyAction   extends AbstractAction {
        private final Actions actions;
		CopyAction(Actions actions) {this.actions = actions;}
		
        public void actionPerformed(ActionEvent e) {
            actions.mySortScreen.myShow.getSaver().copy();
        }
    }    
    
    static class SelectAllAction   extends AbstractAction {
        private final Actions actions;
		SelectAllAction(Actions actions) {this.actions = actions;}
		
        public void actionPerformed(ActionEvent e) {
            JList list = actions.mySortScreen.getFileList();
            // Clearing first and then adding 0 to size-1 selects every row; with 12 files, the
            // interval is 0 to 11. The page is then redrawn from the scroller, and focus returns
            // to the list.
            list.clearSelection();
            list.addSelectionInterval(0,list.getModel().getSize()-1);
            actions.mySortScreen.myShow.showPageFromScroller();
            list.requestFocus();
        }
    }
    
    // END EDIT MENU-------------------------------------------------------------
    
    
    //* VIEW Menu ---------------------------------------------------------------
    
    JMenu getViewMenu( IFrame frame ) {
   	
    	JCheckBox sorter = makeCheckBox( "view","sorter" );
    	// The initial tick comes from the saved preference. Clicking the box runs SorterAction,
    	// which flips the sorter panel.
    	sorter.setSelected( ViewerPreferences.isShowSorterShowing() );
    	
    	JMenu menu;
    	menu = makeMenu("view");
    	
    	menu.add( makeMenuItem("view","reload") );
    	menu.add( makeMenuItem("view","back") );
    	menu.add( makeMenuItem("view","forward") );
		menu.addSeparator();

    	menu.add( makeMenuItem("view","full") );
    	menu.add( makeMenuItem("view","fullmovie") );
    	menu.add( makeMenuItem("view","movie") );
    	menu.add( sorter );
    	menu.addSeparator();
		
		// ViewerPreferences appends its own items for the given frame between the two separators,
		// so the preference entries sit below the display commands.
		ViewerPreferences.makeViewMenu( frame, menu  );
    	menu.addSeparator();

    	return menu;
    }
    
    static class ReloadAction  extends AbstractAction {
        private final Actions actions;
		ReloadAction(Actions actions) {this.actions = actions;}
		
        public void actionPerformed(ActionEvent ae) { 
            // The wait cursor is shown only while reloadScroller runs and is reset to the default
            // right after it returns.
            actions.mySortScreen.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            actions.mySortScreen.myShow.reloadScroller();
            actions.mySortScreen.setCursor(Cursor.getDefaultCursor());
        }
    }

    static class BackAction  extends AbstractAction {
        private final Actions actions;
		BackAction(Actions actions) {this.actions = actions;}
		
        public void actionPerformed(ActionEvent ae) {
            actions.mySortScreen.myFileListManager.back();
        }
    }
    
    static class ForwardAction  extends AbstractAction {
        private final Actions actions;
		ForwardAction(Actions actions) {this.actions = actions;}
		
        public void actionPerformed(ActionEvent ae) {
           actions.mySortScreen.myFileListManager.forward();
        }
    }

    static class FullAction  extends AbstractAction {
        private final Actions actions;
		FullAction(Actions actions) {this.actions = actions;}
		
        public void actionPerformed(ActionEvent ae) {
             // Plain full screen lets the immediateShow preference decide the flag passed, while
             // FullMovieAction below always passes true.
             actions.mySortScreen.gotoFullScreen(ViewerPreferences.immediateShow());
      }
    }
    
    static class FullMovieAction  extends AbstractAction {
        private final Actions actions;
		FullMovieAction(Actions actions) {this.actions = actions;}
	
        public void actionPerformed(ActionEvent ae) {
             actions.mySortScreen.gotoFullScreen( true );
        }
    }

    static class MovieAction  extends AbstractAction {
        private final Actions actions;
		MovieAction(Actions actions) {this.actions = actions;}
		
        public void actionPerformed(ActionEvent ae) {
             // The movie manager toggles its own state; this action only forwards the click.
             actions.mySortScreen.myMovieManager.flipMovie();
        }
    }
    
    static class SorterAction  extends AbstractAction {
        private final Actions actions;
		SorterAction(Actions actions) {this.actions = actions;}
		
        public void actionPerformed(ActionEvent ae) {
             actions.mySortScreen.mySorterPanel.flipSorter();
        }
    }
    
    public JMenu getSortMenu() {
 
    	// Index i of sortActions, menuItems and mySortButtonModels all refer to the same sort
    	// order i, as fixed by getSortActions.
    	Action[] sortActions = this.getSortActions();
    	JRadioButtonMenuItem[] menuItems = new JRadioButtonMenuItem[sortActions.length];
       	JMenu rtnMe = new JMenu( Jibs.getString("Actions.93"));
       	// Re-syncs the checked item from ViewerPreferences every time the menu opens, so a sort
       	// order changed through the radio buttons or elsewhere is shown. An order outside 0 to 4
       	// leaves the current check unchanged.
       	rtnMe.addMenuListener( new MenuListener() {
			public void menuCanceled(MenuEvent e) {}
			public void menuDeselected(MenuEvent e) {}
			public void menuSelected(MenuEvent e) {
						
				switch(ViewerPreferences.getSortOrder()) {
					case 0: 
						menuItems[0].setSelected(true);
						break;
					case 1:
						menuItems[1].setSelected(true);
						break;
					case 2:
						menuItems[2].setSelected(true);
						break;
					case 3: 
						menuItems[3].setSelected(true);
						break;
					case 4: 
						menuItems[4].setSelected(true);
						break;
				    default: 
				    	break;
				} 				
				
			}
       	});

       	// one model per sort, shared with the buttons from makeSortRadioButtons
       	mySortButtonModels = new ButtonModel[sortActions.length];
       	
    	// The group keeps at most one of the five items selected. ButtonGroup.add also records the
    	// group in each item's model, so radio buttons that later take these models join the same
    	// exclusive set. Calling getSortMenu again replaces mySortButtonModels with new models.
    	ButtonGroup sortGroup = new ButtonGroup();
    	for ( int i = 0; i<sortActions.length; ++i ) {
    		menuItems[i] = new JRadioButtonMenuItem(sortActions[i]);
    		rtnMe.add(menuItems[i]);
    		sortGroup.add(menuItems[i]);
    		mySortButtonModels[i] = menuItems[i].getModel();
    	}
    	
		// show state of the sort
		switch(ViewerPreferences.getSortOrder()) {
			case 0: 
				menuItems[0].setSelected(true);
				break;
			case 1:
				menuItems[1].setSelected(true);
				break;
			case 2:
				menuItems[2].setSelected(true);
				break;
			case 3: 
				menuItems[3].setSelected(true);
				break;
			case 4: 
				menuItems[4].setSelected(true);
				break;
		    default: 
		    	break;
		}       	
    
       	return rtnMe;        
    }
    
    public JRadioButton[] makeSortRadioButtons() {
    	Action[] sortActions = this.getSortActions();
    	// Requires getSortMenu to have run first. mySortButtonModels is only created there, and
    	// reading it before then would throw a NullPointerException.
    	JRadioButton[] rtnMe = new JRadioButton[sortActions.length];
    	for ( int i=0; i<sortActions.length; ++i ) {
    		rtnMe[i] = new JRadioButton(sortActions[i]); // associates the action
    		// Swapping in the menu item's model makes the radio button and the menu item share one
    		// selected state and one group. For example, choosing the date sort in the panel also
    		// checks the date menu item.
    		rtnMe[i].setModel( mySortButtonModels[i]);
    	}
    	return rtnMe;
    }
      	
    
    Action[] getSortActions() {
    	// Fixed at five entries, in sort orders 0 to 4. The switch blocks in getSortMenu and the
    	// setSortOrder values in the sort actions both assume this order.
    	Action[] rtnMe = new Action[5];
    	rtnMe[0] = this.getAction( "sort", "none"); 
    	rtnMe[1] = this.getAction( "sort", "insensative"); 
    	rtnMe[2] = this.getAction( "sort", "sensative"); 
    	rtnMe[3] = this.getAction( "sort", "date"); 
    	rtnMe[4] = this.getAction( "sort", "length"); 
    	return rtnMe;
    }

    
    // ------------------------------------
    static class NoSort extends AbstractAction {
        private final Actions actions;
    	NoSort(Actions actions) {
    		// This name is replaced by the SortScreen.menu.sort.none.label resource whenever
    		// loadAction finds that key during registration.
    		super( Jibs.getString("Actions.202"));
    		this.actions = actions;
    	}
        public void actionPerformed(ActionEvent event) {
            // Stores the choice first, so the sort menu's listener shows it the next time the menu
            // opens, then re-sorts the global scroller with the same index.
            ViewerPreferences.setSortOrder(0);
            Scroller.gblScroller.sort(0);
        }
    }
    
	static class NameSortInsensative  extends AbstractAction {
        private final Actions actions;
		NameSortInsensative(Actions actions) {
		    super( Jibs.getString("Actions.203"));
	        this.actions = actions;
		}
		
	    public void actionPerformed(ActionEvent event) {
	        ViewerPreferences.setSortOrder(1);
	        // Order 1 matches position 1 in getSortActions; the other sort actions follow the same
	        // pairing up to order 4.
	        Scroller.gblScroller.sort(1);
	    }
	}
	
    static class NameSortSensative extends AbstractAction {
        private final Actions actions;
    	NameSortSensative(Actions actions) {
    		super( Jibs.getString("Actions.204"));
    		this.actions = actions;
    	}
        public void actionPerformed(ActionEvent event) {
            ViewerPreferences.setSortOrder(2);
            Scroller.gblScroller.sort(2);
        }
    }

    static class DateSort  extends AbstractAction {
        private final Actions actions;
    	DateSort(Actions actions) {
    		super( Jibs.getString("Actions.205"));
    		this.actions = actions;
    	}
        public void actionPerformed(ActionEvent event) {
            ViewerPreferences.setSortOrder(3);
            Scroller.gblScroller.sort(3);
        }
    }
    
    static class LengthSort  extends AbstractAction {
        private final Actions actions;
    	LengthSort(Actions actions) {
    		super( Jibs.getString("Actions.206"));
    		this.actions = actions;
    	}
        public void actionPerformed(ActionEvent event) {
            ViewerPreferences.setSortOrder(4);
            Scroller.gblScroller.sort(4);
        }
    }
    
    // END VIEW MENU-------------------------------------------------------------
           
    //* TOOLS Menu ---------------------------------------------------------------
     
    JMenu getToolsMenu() {
    	
    	// Unlike the other menus, this submenu's title is a fixed string, not looked up through
    	// makeMenu, and it has no mnemonic.
    	JMenu otherMenu = new JMenu("Other");    	
		otherMenu.add( makeMenuItem("tools","recreateDirs"));
		otherMenu.add( makeMenuItem("tools","dirTreeList"));
		
    	JMenu menu = makeMenu("tools");
    	menu.add( makeMenuItem("tools", "group"));
       	menu.add( makeMenuItem("tools","camera"));
       	menu.add( makeMenuItem("tools","concatenater"));
       	menu.add( otherMenu );
       	menu.add( makeMenuItem("tools","setup"));
       	menu.add( makeMenuItem("tools","treestats"));
       	
    	return menu;
    }
    
    static class ShowOptimizerAction  extends AbstractAction {
        private final Actions actions;
    	ShowOptimizerAction(Actions actions) {this.actions = actions;}
        /**
         * Each tool is opened by constructing it with false, and the instance is not kept.
         */
        public void actionPerformed(ActionEvent e) {new Optimizer(false);}
    }   
    
    static class ShowCameraAction   extends AbstractAction {
        private final Actions actions;
    	ShowCameraAction(Actions actions) {this.actions = actions;}
        public void actionPerformed(ActionEvent e) {new Camera(false);}
    }   

    static class ShowConcatenatorAction   extends AbstractAction {
        private final Actions actions;
    	ShowConcatenatorAction(Actions actions) {this.actions = actions;}
        public void actionPerformed(ActionEvent e) {
        	new Concatenater(false);}
    }   
    
    static class ShowSetupAction   extends AbstractAction {
        private final Actions actions;
    	ShowSetupAction(Actions actions) {this.actions = actions;}
    	
        public void actionPerformed(ActionEvent e ) {
            // Setup and tree statistics are shown through the window's popup helper, so this class
            // holds no dialog state of its own.
            actions.mySortScreen.myPopups.showSetup(); 
        }
    }  
    
    static class ShowTreeStatsAction   extends AbstractAction {
        private final Actions actions;
    	ShowTreeStatsAction(Actions actions) {this.actions = actions;}
    	
        public void actionPerformed(ActionEvent e ) {
            actions.mySortScreen.myPopups.showStats();
        }
    }      
    
    // END TOOLS MENU-------------------------------------------------------------
    
    
    //* HELP Menu ---------------------------------------------------------------  
    JMenu getHelpMenu() {    	
    	JMenu menu = makeMenu("help");
    	menu.add( makeMenuItem("help","help"));
    	menu.add( makeMenuItem("help","about"));
    	menu.add( makeMenuItem("help","license"));
    	menu.add( makeMenuItem("help","info"));
    	return menu;
    }
    
    static class HelpAction  extends AbstractAction {
        private final Actions actions;
    	HelpAction(  Actions actions) {this.actions = actions;}
    	
        public void actionPerformed(ActionEvent e) { actions.mySortScreen.showHelp(); }
    } 
    
    static class AboutAction  extends AbstractAction {
        private final Actions actions;
    	AboutAction(  Actions actions) {this.actions = actions;}
    	
        public void actionPerformed(ActionEvent e) {
            // About, license and info windows are created anew on each click. They receive the
            // sorter window, or myShow in the case of Info, as their argument.
            new AboutBox( actions.mySortScreen);
        }
    }    
    
    static class InfoAction  extends AbstractAction {
        private final Actions actions;
    	InfoAction(Actions actions) {this.actions = actions;}
    	
        public void actionPerformed(ActionEvent e) {
            new Info( actions.mySortScreen.myShow);
            
        }
    }
  
    static class LicenseAction   extends AbstractAction {
        private final Actions actions;
    	LicenseAction(  Actions actions) {
    		this.actions = actions;
    	}
        public void actionPerformed( ActionEvent e) {
            new LicenseBox( actions.mySortScreen);
        }
    }     
       
    
}
