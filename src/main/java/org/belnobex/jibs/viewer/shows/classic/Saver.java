/*
 * Acts for a show on the global Scroller's current image: copies it to the clipboard, prints or
 * previews it on one page, rotates or scales it, and writes it to a file. Rotations and scalings
 * are stored through edit in the current IOImage, so getCurrentImage returns them until revert
 * drops them. save writes the file and then reverts, so the next read comes from the written file.
 */
package org.belnobex.jibs.viewer.shows.classic;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.belnobex.jibs.Jibs;
import org.belnobex.lib.image.ImageChangeUtil;
import org.belnobex.lib.playlist.IOImage;
import org.belnobex.lib.playlist.Scroller;

/**
 *    Saver keeps, edits, copies, prints and saves the current image of a show.
 */
public class Saver implements Printable {

   private final Single myShow;

   Saver (Single show) {
      myShow = show;
   }

   /** The Scroller's current image as edited; null where there is none or it can't be read. */
   public BufferedImage getCurrentImage () {
      IOImage io = Scroller.gblScroller.getCurrentIOImage();
      return io == null ? null : io.getImage();
   }

   public void copy () {
      final BufferedImage bi = getCurrentImage();
      if (bi == null) {
         return;
      }
      // The Transferable keeps the image as it was at copy time and offers only the image flavor;
      // no clipboard owner is told of a loss.
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
         public DataFlavor[] getTransferDataFlavors () { return new DataFlavor[] {DataFlavor.imageFlavor}; }
         public boolean isDataFlavorSupported (DataFlavor f) { return DataFlavor.imageFlavor.equals(f); }
         public Object getTransferData (DataFlavor f) throws UnsupportedFlavorException {
            if (!isDataFlavorSupported(f)) {
               throw new UnsupportedFlavorException(f);
            }
            return bi;
         }
      }, null);
   }

   /** Draws the current image scaled to fit the page's printable area. */
   public int print (Graphics g, PageFormat pf, int page) {
      BufferedImage bi = getCurrentImage();
      // Only page 0 exists, so the job prints one page; with no image there is nothing to print.
      if (page > 0 || bi == null) {
         return NO_SUCH_PAGE;
      }
      // The smaller ratio keeps the aspect and fits both sides, scaling up as well as down: an
      // imageable area of 468 x 648 and an image of 936 x 648 give min(0.5, 1.0) = 0.5, so it is
      // drawn at 468 x 324 from the area's top-left.
      double factor = Math.min(pf.getImageableWidth() / bi.getWidth(), pf.getImageableHeight() / bi.getHeight());
      int w = (int) (bi.getWidth() * factor), h = (int) (bi.getHeight() * factor);
      g.drawImage(bi, (int) pf.getImageableX(), (int) pf.getImageableY(), w, h, null);
      return PAGE_EXISTS;
   }

   public void print () {
      PrinterJob job = PrinterJob.getPrinterJob();
      job.setPrintable(this);
      // Nothing prints when the dialog is cancelled; a failed print is shown in a message over the
      // show.
      if (job.printDialog()) {
         try {
            job.print();
         } catch (PrinterException ex) {
            JOptionPane.showMessageDialog(myShow, ex.toString());
         }
      }
   }

   /** A window showing the page as it will print. */
   public void preview () {
      // Uses the default page rather than one chosen in a print dialog, and paints through print
      // at page 0 so the window shows the same layout.
      final PageFormat pf = PrinterJob.getPrinterJob().defaultPage();
      JPanel page = new JPanel() {
         protected void paintComponent (Graphics g) {
            super.paintComponent(g);
            Saver.this.print(g, pf, 0);
         }
      };
      page.setBackground(Color.white);
      page.setPreferredSize(new Dimension((int) pf.getWidth(), (int) pf.getHeight()));
      JFrame frame = new JFrame(Jibs.getString("Saver.preview"));
      frame.add(page);
      frame.pack();
      frame.setVisible(true);
   }

   /**
    * Does nothing when there is no current IOImage or the image is null, so rotate and scale have
    * no effect when nothing can be read.
    */
   private void edit (BufferedImage bi) {
      IOImage io = Scroller.gblScroller.getCurrentIOImage();
      if (io != null && bi != null) {
         io.setEdited(bi);
      }
   }

   public void rotate (boolean right) {
      BufferedImage bi = getCurrentImage();
      edit(bi == null ? null : ImageChangeUtil.rotate(bi, right));
   }

   /** Scales the current image where the show can resize. */
   public void scale (double factor) {
      BufferedImage bi = getCurrentImage();
      if (myShow.iCanResize() && bi != null) {
         edit(ImageChangeUtil.scale(bi, factor));
      }
   }

   public void revert () {
      IOImage io = Scroller.gblScroller.getCurrentIOImage();
      if (io != null) {
         io.revert();
      }
   }

   /** Writes the edited image over its file. */
   public void save () {
      File f = Scroller.gblScroller.getCurrentFile();
      // revert runs only after a successful write; it drops the edit and the cached read, so the
      // image is next read from the file just written.
      if (f != null && saveAs(f)) {
         revert();
      }
   }

   /** Writes the current image to file in the format of its suffix; refuses a suffix that no writer takes. */
   public boolean saveAs (File file) {
      BufferedImage bi = getCurrentImage();
      // The text after the last dot; a name without a dot yields the whole name.
      String suffix = file.getName().substring(file.getName().lastIndexOf('.') + 1);
      try {
         // A false result from ImageIO.write (no writer for the suffix), a null image and an
         // IOException all end in the same message and false.
         if (bi != null && ImageIO.write(toRGB(bi, suffix), suffix, file)) {
            return true;
         }
      } catch (IOException ex) {
         // told below
      }
      JOptionPane.showMessageDialog(myShow, Jibs.getString("Saver.cannotWrite") + " " + file.getName());
      return false;
   }

   private static BufferedImage toRGB (BufferedImage bi, String suffix) {
      // An image without alpha, or one going to png or gif, is written as is; any other is drawn
      // onto an opaque RGB copy of the same size, which drops the alpha channel.
      if (!bi.getColorModel().hasAlpha() || suffix.equalsIgnoreCase("png") || suffix.equalsIgnoreCase("gif")) {
         return bi;
      }
      BufferedImage rgb = new BufferedImage(bi.getWidth(), bi.getHeight(), BufferedImage.TYPE_INT_RGB);
      Graphics2D g = rgb.createGraphics();
      g.drawImage(bi, 0, 0, null);
      g.dispose();
      return rgb;
   }
}
