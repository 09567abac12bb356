/*
 * Runs each user-facing job end to end through the real context, merge engine, action handler and
 * main window, wired together the way main wires them. Each test calls start() to build a fresh
 * set of objects, fills the three filename fields through the handler, then clicks Start and reads
 * back what the run printed to the shared output document. Merge results are checked against real
 * TCX files that the tests write into a per-test temporary directory. Messages must be loaded
 * once, before any text lookup.
 */
package com.melsavio.tcxmerge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsavio.tcxmerge.beans.ContextBean;
import com.melsavio.tcxmerge.garminendomondo.xmlhandlers.XMLGarminHandler;
import com.melsavio.tcxmerge.gui.ActionHandler;
import com.melsavio.tcxmerge.gui.AdvertismentWindow;
import com.melsavio.tcxmerge.gui.MainWindow;
import com.melsavio.tcxmerge.lang.Messages;
import com.melsavio.tcxmerge.util.SFileChooser;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.Document;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test a job, through the classes joined as main joins them. The window tests need a display
 * (xvfb-run where there is none).
 */
class JobsTest {

	/**
	 * JUnit gives each test its own empty directory, so files written here never leak between
	 * tests.
	 */
	@TempDir
	Path dir;

	/**
	 * Replaced on every start(); tests that call start() twice check what survives into the new
	 * objects.
	 */
	private ContextBean context;
	private ActionHandler handler;
	private MainWindow window;

	@BeforeAll
	static void initialize() {
		// Must run before anything calls Messages.getString, whether in the tests or in the code
		// under test.
		Messages.initialize();
	}

	/** Builds the context, engine, handler and window as main does. */
	private void start() {
		// The fixed C:/ names are the defaults; filenamesComeBackAtTheNextStart shows that names
		// set earlier win over them.
		context = new ContextBean("C:/garmin.tcx", "C:/endomondo.tcx", "C:/output.tcx", new XMLGarminHandler());
		handler = new ActionHandler(new MergeEngine(context));
		window = new MainWindow(handler, context);
	}

	private String output() throws Exception {
		// The context's output panel is where the welcome lines and the progress and result lines
		// are written.
		Document doc = context.getOutputPanel();
		return doc.getText(0, doc.getLength());
	}

	/** Clicks Start and returns the lines it writes, once the closing line is there. */
	private String pressStart() throws Exception {
		// Only the text added after this point is returned, so earlier runs in the same test don't
		// affect the result.
		int before = output().length();
		// Start is taken as the fourth of the components the handler disables while a merge runs.
		AbstractButton btnStart = (AbstractButton) handler.getCmpToDisable().get(3);
		SwingUtilities.invokeAndWait(btnStart::doClick);
		String success = Messages.getString("ACTIONHANDLER.SUCCESS") + "\n";
		String errors = Messages.getString("ACTIONHANDLER.ERRORS") + "\n";
		// Polls every 50 ms for up to about 10 s until the last line is success or errors; on
		// timeout, the partial text is returned and the caller's assertion fails.
		for (int i = 0; i < 200 && !output().endsWith(success) && !output().endsWith(errors); i++) {
			Thread.sleep(50);
		}
		return output().substring(before);
	}

	private static Path tcx(Path file, String trackpoints) throws Exception {
		// Writes a minimal TCX with the namespace, wrapping the given trackpoints in a single
		// Activity, Lap and Track.
		return Files.writeString(file, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<TrainingCenterDatabase xmlns=\"http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2\">"
				+ "<Activities><Activity><Lap><Track>" + trackpoints + "</Track></Lap></Activity></Activities>"
				+ "</TrainingCenterDatabase>");
	}

	/** Endomondo trackpoints i = 1..count at latitude 52.i, longitude 21.i and altitude 10i. */
	private static String endomondoPoints(int count) {
		StringBuilder points = new StringBuilder();
		for (int i = 1; i <= count; i++) {
			// For i = 1..5 this gives latitude 52.1..52.5 and altitude "101".."105", so each value
			// shows which source point it came from.
			points.append("<Trackpoint><Time>T").append(i).append("</Time><Position><LatitudeDegrees>52.").append(i)
					.append("</LatitudeDegrees><LongitudeDegrees>21.").append(i)
					.append("</LongitudeDegrees></Position><AltitudeMeters>10").append(i)
					.append("</AltitudeMeters></Trackpoint>");
		}
		return points.toString();
	}

	private void chooseFiles(Path endomondo, Path garmin, Path output) {
		handler.getTxtEndomondoFilename().setText(endomondo.toString());
		handler.getTxtGarminFilename().setText(garmin.toString());
		handler.getTxtOutputFilename().setText(output.toString());
	}

	@Test
	void startShowsTheWelcomeLines() throws Exception {
		start();
		StringBuilder expected = new StringBuilder(Messages.getString("MAINWINDOW.WELCOMELINE1") + "\n\n");
		for (int i = 2; i <= 10; i++) {
			expected.append(Messages.getString("MAINWINDOW.WELCOMELINE" + i)).append('\n');
		}
		assertEquals(expected.toString(), output());
		// Fails if any text shaped like !KEY! (capitals, digits and dots between exclamation
		// marks) is left in the output.
		assertFalse(output().matches("(?s).*![A-Z0-9.]+!.*"), output());
	}

	@Test
	void filenamesComeBackAtTheNextStart() {
		start();
		// Set on the first context; the second start() builds a new context with the C:/ defaults,
		// yet the fields must still show these names.
		context.setEndomondoFilename(dir + "/endomondo.tcx");
		context.setGarminFilename(dir + "/garmin.tcx");
		context.setOutputFilename(dir + "/output.tcx");
		start();
		assertEquals(dir + "/endomondo.tcx", handler.getTxtEndomondoFilename().getText());
		assertEquals(dir + "/garmin.tcx", handler.getTxtGarminFilename().getText());
		assertEquals(dir + "/output.tcx", handler.getTxtOutputFilename().getText());
	}

	@Test
	void startMergesTheSpreadPointsIntoTheOutput() throws Exception {
		Path endomondo = tcx(dir.resolve("endomondo.tcx"), endomondoPoints(5));
		Path garmin = tcx(dir.resolve("garmin.tcx"),
				"<Trackpoint><Time>A</Time></Trackpoint><Trackpoint><Time>B</Time></Trackpoint><Trackpoint><Time>C</Time></Trackpoint>");
		Path output = dir.resolve("output.tcx");
		start();
		chooseFiles(endomondo, garmin, output);

		// A run prints a separator, the in-progress line and then the success line, and nothing
		// else.
		assertEquals("-------------------\n" + Messages.getString("ACTIONHANDLER.INPROGRESS") + "\n"
				+ Messages.getString("ACTIONHANDLER.SUCCESS") + "\n", pressStart());
		String merged = Files.readString(output);
		// Three Garmin points take Endomondo points 1, 2 and 4 of five (altitudes 101, 102, 104),
		// written after the Time as AltitudeMeters, then Position.
		assertTrue(merged.contains("<Trackpoint><Time>A</Time><AltitudeMeters>101.0</AltitudeMeters>"
				+ "<Position><LatitudeDegrees>52.1</LatitudeDegrees><LongitudeDegrees>21.1</LongitudeDegrees></Position>"
				+ "</Trackpoint><Trackpoint><Time>B</Time><AltitudeMeters>102.0</AltitudeMeters>"
				+ "<Position><LatitudeDegrees>52.2</LatitudeDegrees><LongitudeDegrees>21.2</LongitudeDegrees></Position>"
				+ "</Trackpoint><Trackpoint><Time>C</Time><AltitudeMeters>104.0</AltitudeMeters>"
				+ "<Position><LatitudeDegrees>52.4</LatitudeDegrees><LongitudeDegrees>21.4</LongitudeDegrees></Position>"
				+ "</Trackpoint>"), merged);

		// Running again into the same output must give the same bytes.
		assertTrue(pressStart().endsWith(Messages.getString("ACTIONHANDLER.SUCCESS") + "\n"));
		assertEquals(merged, Files.readString(output));

		// a point without a Position, as during a pause, gives its altitude alone; a value that the
		// parser hands on in parts (here split by a character reference) is read whole
		chooseFiles(tcx(dir.resolve("pause.tcx"), "<Trackpoint><AltitudeMeters>107</AltitudeMeters></Trackpoint>"
				+ "<Trackpoint><Position><LatitudeDegrees>52.8</LatitudeDegrees><LongitudeDegrees>21.8</LongitudeDegrees>"
				+ "</Position><AltitudeMeters>1&#48;8</AltitudeMeters></Trackpoint>"), garmin, output);
		// Two Endomondo points spread over three Garmin points: A gets the first (107, no
		// Position), and C gets the second, where &#48; is the XML character reference for the
		// digit 0.
		assertTrue(pressStart().endsWith(Messages.getString("ACTIONHANDLER.SUCCESS") + "\n"));
		merged = Files.readString(output);
		assertTrue(merged.contains("<Time>A</Time><AltitudeMeters>107.0</AltitudeMeters></Trackpoint>"), merged);
		assertTrue(merged.contains("<Time>C</Time><AltitudeMeters>108.0</AltitudeMeters><Position>"), merged);
	}

	@Test
	void aMissingOrBrokenFileEndsWithErrorsAndEnabledButtons() throws Exception {
		// A valid Garmin file, so the only fault in the first run is the missing Endomondo file.
		Path garmin = tcx(dir.resolve("garmin.tcx"), "<Trackpoint/>");
		Path output = dir.resolve("output.tcx");
		start();
		chooseFiles(dir.resolve("missing.tcx"), garmin, output);
		String lines = pressStart();
		// The error line is the generic ERR prefix followed by the engine's reading message.
		assertTrue(lines.contains(Messages.getString("ACTIONHANDLER.ERR")
				+ Messages.getString("MERGEENGINE.ERRREADINGENDO")), lines);
		assertTrue(lines.endsWith(Messages.getString("ACTIONHANDLER.ERRORS") + "\n"), lines);
		// Every component disabled during the run must be enabled again after a failure.
		for (JComponent cmp : handler.getCmpToDisable()) {
			assertTrue(cmp.isEnabled());
		}
		assertFalse(Files.exists(output));

		// The root element is never closed, so the Garmin file can't be parsed and both the
		// reading and the parsing messages appear.
		Path broken = Files.writeString(dir.resolve("broken.tcx"), "<TrainingCenterDatabase>");
		chooseFiles(tcx(dir.resolve("endomondo.tcx"), endomondoPoints(2)), broken, output);
		lines = pressStart();
		assertTrue(lines.contains(Messages.getString("MERGEENGINE.ERRREADINGGARMIN")), lines);
		assertTrue(lines.contains(Messages.getString("MERGEENGINE.ERRPARSINGGARMIN")), lines);
		assertTrue(lines.endsWith(Messages.getString("ACTIONHANDLER.ERRORS") + "\n"), lines);
		assertFalse(Files.exists(output));
	}

	@Test
	void choosersOpenWithTheTcxFilterAndPolishLabels() throws Exception {
		// A null chooser makes a new one that opens in the given directory; an empty filename
		// selects nothing.
		JFileChooser chooser = SFileChooser.initFileChooser(null, dir.toString(), "");
		assertEquals(dir.toFile(), chooser.getCurrentDirectory());
		FileNameExtensionFilter filter = (FileNameExtensionFilter) chooser.getFileFilter();
		assertEquals(Messages.getString("SFILECHOOSER.TCXFILES"), filter.getDescription());
		assertEquals("tcx", filter.getExtensions()[0]);
		assertEquals(Messages.getString("TRANSLATEUI.OPENBUTTONTEXT"), chooser.getUI().getApproveButtonText(chooser));
		// An existing chooser is returned as the same instance.
		assertSame(chooser, SFileChooser.initFileChooser(chooser, "/elsewhere", "/elsewhere/other.tcx"));

		Path chosen = tcx(dir.resolve("run.tcx"), "");
		// With a selected file given, the file itself is selected even though the directory
		// argument points elsewhere.
		chooser = SFileChooser.initFileChooser(null, "C:/", chosen.toString());
		assertEquals(chosen.toFile(), chooser.getSelectedFile());
		assertTrue(chooser.getFileFilter() instanceof FileNameExtensionFilter);
	}

	@Test
	void closingTheWindowShowsTheBannerThenDisposesIt() throws Exception {
		start();
		SwingUtilities.invokeAndWait(() -> window.setVisible(true));
		// invokeLater leaves the test thread free to poll for the banner while the closing event
		// is handled.
		SwingUtilities.invokeLater(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
		Window banner = null;
		for (int i = 0; i < 200 && banner == null; i++) {
			Thread.sleep(50);
			for (Window shown : Window.getWindows()) {
				if (shown instanceof AdvertismentWindow && shown.isShowing()) {
					banner = shown;
				}
			}
		}
		// The banner is showing while the main window is still displayable.
		assertTrue(banner != null && window.isDisplayable());
		SwingUtilities.invokeLater(banner::dispose);
		// The main window is disposed only after the banner goes away.
		for (int i = 0; i < 200 && window.isDisplayable(); i++) {
			Thread.sleep(50);
		}
		assertFalse(window.isDisplayable());
	}
}
