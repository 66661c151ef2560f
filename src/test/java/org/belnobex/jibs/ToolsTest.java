/*
 * Runs the group, camera, concatenater, directory list and recreate, and contact sheet tools on
 * files made in a temporary folder. It checks the files they write and the counts they return.
 * Dialog tests start a tool through Fixture.answer, which answers its dialogs in turn and returns
 * their messages.
 */
package org.belnobex.jibs;

import static org.belnobex.jibs.viewer.frame.Fixture.answer;
import static org.belnobex.jibs.viewer.frame.Fixture.image;
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.belnobex.jibs.camera.Camera;
import org.belnobex.jibs.concatenater.Concatenater;
import org.belnobex.jibs.optimizer.Optimizer;
import org.belnobex.jibs.util.ListDirectoryTree;
import org.belnobex.jibs.util.RecreateDirectories;
import org.belnobex.jibs.viewer.contact.ContactSheetOptions;
import org.junit.Test;

/** Group, camera, concatenater, list and recreate directories, contact sheet. */
public class ToolsTest {

	private final File myDir;

	/**
	 * JUnit makes a new instance for each test, so each test gets its own empty folder.
	 */
	public ToolsTest() throws Exception {
		myDir = Files.createTempDirectory("tools").toFile();
	}

	private String[] list(String folder) {
		String[] names = new File(myDir, folder).list();
		// File.list gives no set order, so names are sorted before comparing.
		Arrays.sort(names);
		return names;
	}

	@Test
	public void groupsLargestFirstIntoTheFirstGroupWithRoom() throws Exception {
		for (String file : new String[] {"a600", "b500", "c400", "d300", "e1200"}) {
			Files.write(new File(myDir, file).toPath(), new byte[Integer.parseInt(file.substring(1))]);
		}
		// Each file's length is the number in its name. Placed largest first with limit 1000:
		// e1200 is alone in group1 and a600 goes to group2. b500 would make group2 1100, so it
		// opens group3. c400 fills group2 to 1000, and d300 joins group3 at 800.
		assertEquals(3, Optimizer.group(myDir, 1000));
		assertArrayEquals(new String[] {"e1200"}, list("group1"));
		assertArrayEquals(new String[] {"a600", "c400"}, list("group2"));
		assertArrayEquals(new String[] {"b500", "d300"}, list("group3"));
	}

	@Test
	public void refusesAGroupSizeThatIsNotPositive() throws Exception {
		Files.write(new File(myDir, "a").toPath(), new byte[1]);
		// Answers the folder chooser, types -5 and presses OK, then OK on the next message; that
		// second message must name -5.
		assertTrue(answer(() -> new Optimizer(false), myDir.getPath(), "-5|OK", "OK").get(1).contains("-5"));
		assertArrayEquals(new String[] {"a"}, list(""));
	}

	@Test
	public void copiesACamerasImagesIntoAFolderADay() throws Exception {
		image(new File(myDir, "card/100/p.jpg"), 5, 5).setLastModified(1000000000000L);
		Files.write(new File(myDir, "card/q.txt").toPath(), new byte[1]);
		File destination = new File(myDir, "out");
		// Only the jpg is copied, into a folder named by its modified day; the txt file is
		// skipped, and a second run copies nothing.
		assertEquals(1, Camera.copy(new File(myDir, "card"), destination));
		assertTrue(new File(destination, new java.text.SimpleDateFormat("yyyy-MM-dd").format(1000000000000L) + "/p.jpg").exists());
		assertEquals(0, Camera.copy(new File(myDir, "card"), destination));
	}

	@Test
	public void joinsImagesLeftToRightAndRefusesFewerThanTwo() throws Exception {
		File a = image(new File(myDir, "a.png"), 10, 20), b = image(new File(myDir, "b.png"), 30, 40), out = new File(myDir, "ab.png");
		Concatenater.join(new File[] {a, b}, out);
		BufferedImage joined = ImageIO.read(out);
		// Side by side: 10 + 30 = 40 wide and as tall as the taller image, 40.
		assertEquals(40, joined.getWidth());
		assertEquals(40, joined.getHeight());
		assertEquals("Choose two or more images.", answer(() -> new Concatenater(false), a.getPath(), "OK").get(0));
	}

	@Test
	public void listsAndRecreatesDirectories() throws Exception {
		new File(myDir, "tree/x/y").mkdirs();
		new File(myDir, "tree/z").mkdirs();
		File list = new File(myDir, "list.txt");
		assertEquals(3, ListDirectoryTree.list(new File(myDir, "tree"), list));
		assertEquals(3, RecreateDirectories.recreate(list, new File(myDir, "copy")));
		assertArrayEquals(new String[] {"x", "z"}, list("copy"));
		assertTrue(new File(myDir, "copy/x/y").isDirectory());
	}

	@Test
	public void writesAContactSheetAndRefusesABadNumber() throws Exception {
		File out = new File(myDir, "sheet.png");
		ContactSheetOptions.write(Arrays.asList(image(new File(myDir, "a.png"), 80, 40), image(new File(myDir, "b.png"), 8, 4),
				image(new File(myDir, "c.png"), 4, 8)), 2, 50, out);
		BufferedImage sheet = ImageIO.read(out);
		assertEquals(100, sheet.getWidth());
		assertEquals(140, sheet.getHeight());
		// Made images are all black, so one sampled pixel must be black and one white.
		assertEquals(0, sheet.getRGB(1, 25) & 0xffffff);
		assertEquals(0xffffff, sheet.getRGB(1, 5) & 0xffffff);
		assertTrue(answer(() -> new ContactSheetOptions(null), "0|150|OK", "OK").get(1).contains("0"));
	}
}
