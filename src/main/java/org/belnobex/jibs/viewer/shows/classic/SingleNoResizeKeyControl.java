package org.belnobex.jibs.viewer.shows.classic;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;

import org.belnobex.jibs.viewer.IFrame;
import org.belnobex.jibs.viewer.sorter.TilePanel;
import org.belnobex.lib.playlist.Scroller;

/**
 *    SingleNoResizeKeyControl decides what to show and how to draw it.
 */
public class SingleNoResizeKeyControl extends SingleNoResize {


   /**
    *  Construct.
    */
   public SingleNoResizeKeyControl (IFrame mf) {
      super(mf);
   }

   @Override
   public void paint (Graphics g) {

      Color bg = OK_COLOR;


      // Choose image to show and set color if it is outside of bounds.
      BufferedImage bi = mySaver.getCurrentImage();
      if (bi==null) {
         bi = Scroller.gblScroller.getBeyondBounds();
         if (bi==null) {
            // There is no valid image so handle and return.
            super.showNoPicture(g);
            return;
         }
         // Must have gone past the beginning or end
         bg = EMPTY_COLOR;
      }

      // Shown variables are used for scrolling.
      // They must be updated every time a new picture is loaded.
      myShownWidth = bi.getWidth();
      myShownHeight = bi.getHeight();
      // myOffsetWidthPercentage & myOffsetHeightPercentage are already set

      // set background for this panel and any beyond image in it.
      super.setBackground(bg);
      super.paintComponent(g);

      // Position image using entire-panel coordinates (not just the part below controls).
      Graphics2D g2d =  (Graphics2D)g;
      int w = (int)((getWidth()-myShownWidth)*myOffsetWidthPercentage);
      int h = (int)((getHeight()-myShownHeight)*myOffsetHeightPercentage);
      g2d.drawImage(bi,null,w,h);

      if (Scroller.gblScroller.getCurrentIOImage()!=null) {
         File f = Scroller.gblScroller.getCurrentIOImage().getFile();
         TilePanel.clsTilePanel.clip(f,g2d,super.getWidth(),super.getHeight());
      }

      myViewerFrame.statusCurrentPage();
   }

   KeyListener getKeyListener() {
      return new KeyActions();
   }


   private class KeyActions implements KeyListener {
      boolean iAmScrolling = false;

      public void keyTyped(KeyEvent ke) {}

      public void keyPressed(KeyEvent ke) {

         if (ke.isConsumed()) {
           return;
         }

         switch (ke.getKeyCode()) {
            case KeyEvent.VK_ALT :
               iAmScrolling = true;
               break;

            case KeyEvent.VK_ENTER : {
               if ((ke.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK)==KeyEvent.CTRL_DOWN_MASK) {
                  revert();
               }
               if ((ke.getModifiersEx() & KeyEvent.ALT_DOWN_MASK)==KeyEvent.ALT_DOWN_MASK) {
                  revert();
               }
               ke.consume();
               break;
            }

            default :
               if ( ke.isAltDown() ) {
                  processScroll(ke);
               }
         }
      }

      public void keyReleased(KeyEvent ke) {

         if (ke.isConsumed()) {
           return;
         }

         if (ke.getKeyCode()==KeyEvent.VK_ALT) {
            iAmScrolling = false;
         } else if (ke.isAltDown()) {
            processNumPad(ke);
         } else if (!iAmScrolling) {
            processFuncitionKeys(ke);
         }

         if (iAmScrolling) {
            ke.consume();
         }
      }

      private void processFuncitionKeys(KeyEvent ke) {
         switch (ke.getKeyCode()) {
            case KeyEvent.VK_F4 : {
               myOptions.setFullSizeTileTo(5);
               showImage();
               ke.consume();
               break; // F4
            }
            case KeyEvent.VK_F2 : {
               myViewerFrame.gotoFullScreen(false);
               ke.consume();
               break; // F2
            }
         }
      }

      private void processScroll(KeyEvent ke) { // Make the Alt key scroll
         // If an image is bigger than the viewing area, then we
         // intuitively want to see a part of it that we are not
         // already seeing, so the direction of the offset change
         // is reversed in that case.

         switch (ke.getKeyCode()) {

            case KeyEvent.VK_DOWN : {

               ke.consume();
               float displacement = (getHeight() - myShownHeight)*myOffsetHeightPercentage;

               // Check against bottom of screen.
               if (displacement < getHeight()) {
                  if (myShownHeight < getHeight()) {
                     // Image fits in height of screen, so scrolling down goes down.
                     myOffsetHeightPercentage = myOffsetHeightPercentage + 0.1f;
                  } else {
                     // Image is taller than screen, make alt+down reveal more by
                     // scrolling up instead of down.
                     myOffsetHeightPercentage = myOffsetHeightPercentage - 0.1f;
                  }
               }
               repaint();
               break;
            }
            case KeyEvent.VK_RIGHT : {

               ke.consume();
               float displacementR = (getWidth() - myShownWidth)*myOffsetWidthPercentage;
               // Check against right edge of screen.
               if (displacementR < getWidth()  ) {
                  if (myShownWidth < getWidth()) {
                     // Image fits in width of screen, so scrolling right goes right.
                     myOffsetWidthPercentage = myOffsetWidthPercentage + 0.1f;
                  } else {
                     // Image is wider than screen, make alt+right reveal more by
                     // scroll left instead of right.
                     myOffsetWidthPercentage = myOffsetWidthPercentage - 0.1f;
                  }
               }
               repaint();
               break;
            }
            case KeyEvent.VK_UP: {

               ke.consume();
               float displacement = (getHeight() - myShownHeight)*myOffsetHeightPercentage;

               // Check against top of screen.
               if (displacement > -myShownHeight) {
                  if (myShownHeight < getHeight()) {
                     // Image fits in height of screen, so scrolling up goes up.
                     myOffsetHeightPercentage = myOffsetHeightPercentage - 0.1f;
                  } else {
                     // Image is taller than screen, make alt+up reveal more by
                     // scrolling down instead of up.
                     myOffsetHeightPercentage = myOffsetHeightPercentage + 0.1f;
                  }
               }
               repaint();
               break;
            }
            case KeyEvent.VK_LEFT : {
               ke.consume();
               float displacement = (getWidth() - myShownWidth)*myOffsetWidthPercentage;

               // Check against left edge of screen.
               if (displacement > -myShownWidth) {
                  if (myShownWidth < getWidth()) {
                     // Image fits in width of screen, so scrolling left goes left.
                     myOffsetWidthPercentage = myOffsetWidthPercentage - 0.1f;
                  } else {
                     // Image is wider than screen, make alt+left reveal more by
                     // scrolling right instead of left.
                     myOffsetWidthPercentage = myOffsetWidthPercentage + 0.1f;
                  }
               }
               repaint();
               break;
            }
         }
      }
   }

}
