/*
 * Base for shows that draw the image at full size. It keeps one of nine tiles, numbered like the
 * keypad, chosen from Alt + keypad keys or a radio menu. It turns that tile into width and height
 * offsets of 0, 0.5 or 1 for subclasses to place their scroll bars.
 */
package org.belnobex.jibs.viewer.shows.classic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.viewer.IFrame;
import org.belnobex.lib.playlist.Scroller;

/**
 *    SingleNoResize shows an image at full size, placing the tile of myOptions in view.
 */
public abstract class SingleNoResize extends Single {

   protected float myOffsetWidthPercentage = 0.5f;
   protected float myOffsetHeightPercentage = 0.5f;
   protected boolean iNeedToRepositionScrollBars = true;

   public SingleNoResize (IFrame mf) {
      super(mf);
      // Key events reach the subclass's listener through the global Scroller; turning end messages
      // off also pulls a position beyond the ends back onto a file.
      Scroller.gblScroller.setShowViewKeyListener(getKeyListener());
      Scroller.gblScroller.setEndMessages(false);
   }

   abstract KeyListener getKeyListener();

   /** Alt + keypad 1-9 puts that tile in view. */
   protected void processNumPad (KeyEvent ke) {
      int key = ke.getKeyCode();
      if (key >= KeyEvent.VK_NUMPAD1 && key <= KeyEvent.VK_NUMPAD9) {
         // The keypad key codes are consecutive, so subtracting VK_NUMPAD0 gives the digit 1 to 9.
         myOptions.setFullSizeTileTo(key - KeyEvent.VK_NUMPAD0);
         showImage();
         ke.consume();
      }
   }

   /** Offsets from the tile laid out like the keypad: 7 top-left, 5 centre, 3 bottom-right. */
   public void showImage () {
      // Trace: tile 7 gives 6, column 0 and row 2 - 2 = 0, offsets 0, 0; tile 3 gives 2, offsets
      // 1.0, 1.0; tile 5 gives 0.5, 0.5.
      int tile = myOptions.getFullSizeTile() - 1;
      myOffsetWidthPercentage = (tile % 3) * 0.5f;
      myOffsetHeightPercentage = (2 - tile / 3) * 0.5f;
      iNeedToRepositionScrollBars = true;
      repaint();
   }

   public JMenuItem makePreferencesItem () {
      JMenu menu = new JMenu(Jibs.getString("SingleNoResize.tiles"));
      ButtonGroup group = new ButtonGroup();
      // Listed in keypad reading order; the current tile starts selected.
      for (int tile : new int[] {7, 8, 9, 4, 5, 6, 1, 2, 3}) {
         final int t = tile;
         JRadioButtonMenuItem item = new JRadioButtonMenuItem(MessageFormat.format(Jibs.getString("SingleNoResize.tile"), t), t == myOptions.getFullSizeTile());
         item.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent e) {
               myOptions.setFullSizeTileTo(t);
               showImage();
            }
         });
         group.add(item);
         menu.add(item);
      }
      return menu;
   }
}
