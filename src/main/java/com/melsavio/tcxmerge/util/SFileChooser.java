package com.melsavio.tcxmerge.util;

import com.melsavio.tcxmerge.lang.Messages;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * File chooser with a filter for TCX files.
 *
 */
public class SFileChooser extends JFileChooser {

	private static final long serialVersionUID = 1L;

	private static final String TCX = "tcx";

	/**
	 * Creates a {@link JFileChooser} if none is given yet.
	 *
	 * @param fileChooser
	 * @param lastPath
	 * @param currentPath
	 *            current selection of a file
	 * @return JFileChooser
	 */
	public static JFileChooser initFileChooser(final JFileChooser fileChooser, final String lastPath,
			final String currentPath) {

		// A chooser that was passed in is returned as it is, so its directory and filter persist.
		// lastPath and currentPath are then ignored.
		JFileChooser retfileChooser = fileChooser;

		if (retfileChooser == null) {
			retfileChooser = new SFileChooser(lastPath, currentPath);
		}
		return retfileChooser;
	}

	/**
	 * Constructor.
	 *
	 * @param lastPath
	 * @param currentPath
	 *            current selection of a file
	 */
	public SFileChooser(final String lastPath, final String currentPath) {
		// Add a custom file filter and keep the default
		// (Accept All) file filter.
		setAcceptAllFileFilterUsed(true);
		final FileNameExtensionFilter tcxfilter = new FileNameExtensionFilter(Messages.getString("SFILECHOOSER.TCXFILES"), TCX);
		addChoosableFileFilter(tcxfilter);
		// currentPath must not be null. An empty string means nothing is selected yet, so the
		// chooser opens in lastPath with the TCX filter active.
		if (currentPath.length() == 0) {
			setCurrentDirectory(new File(lastPath));
			setFileFilter(tcxfilter);
		} else {
			setSelectedFile(new File(currentPath));
			if (getSelectedFile() != null) {
				// The extension match is case-sensitive: "run.tcx" switches to the TCX filter, but
				// "run.TCX" keeps the accept-all filter.
				if (TCX.equals(Utils.getFileExt(getSelectedFile().getName()))) {
					setFileFilter(tcxfilter);
				}
			}
		}
	}
}
