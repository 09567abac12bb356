/*
 * Holds static helpers for the file chooser code. getFileExt pulls the extension out of a file
 * name, and SFileChooser uses it to decide whether to preselect its TCX filter.
 * translateFileChooser fills Swing's UIManager defaults with texts from Messages;
 * Messages.initialize calls it only when the bundle is "pl". Look-and-feel delegates read these
 * defaults when a chooser's UI is installed, so the call must come before any chooser is built.
 */
package com.melsavio.tcxmerge.util;

import com.melsavio.tcxmerge.lang.Messages;

import javax.swing.UIManager;

/**
 * Static methods for support-business logic.
 *
 */
public class Utils {

	/**
	 * Gets a file extension.
	 *
	 * @param fileName
	 * @return fileExt
	 */
	public static String getFileExt(final String fileName) {
		// The empty string is the answer for a null name, a name without a dot, or a name whose
		// only dot is its first character.
		String result = "";

		if (null != fileName) {
			// Searching from the end means only the last suffix counts, so "run.tcx.bak" gives
			// "bak".
			final int dotIndex = fileName.lastIndexOf('.');

			// A value of -1 means there is no dot. A value of 0 is a leading dot, as in ".tcx",
			// which is treated as a name with no extension. A trailing dot passes this check, so
			// "run." yields "".
			if (dotIndex > 0) {
				// Case is kept, so "Ride.TCX" gives "TCX". SFileChooser compares the result
				// against lowercase "tcx" with equals, so it will not preselect its filter for
				// that name.
				result = fileName.substring(dotIndex + 1);
			}
		}
		return result;
	}

	/**
	 * Translates a {@link JFileChooser} UI.
	 */
	public static void translateFileChooser() {
		// Each put maps a Swing file chooser resource key to a bundle text. A bundle key that is
		// missing does not throw; it shows up in the UI as "!KEY!", because that is what
		// Messages.getString returns.
		UIManager.put("FileChooser.acceptAllFileFilterText",
				Messages.getString("TRANSLATEUI.ACCEPTALLFILEFILTERTEXT"));
		UIManager.put("FileChooser.lookInLabelText", Messages.getString("TRANSLATEUI.LOOKINLABELTEXT"));
		UIManager.put("FileChooser.upFolderToolTipText",
				Messages.getString("TRANSLATEUI.UPFOLDERTOOLTIPTEXT"));
		UIManager.put("FileChooser.homeFolderToolTipText", Messages.getString("TRANSLATEUI.HOMEFOLDERTOOLTIPTEXT"));
		UIManager.put("FileChooser.listViewButtonToolTipText",
				Messages.getString("TRANSLATEUI.LISTVIEWBUTTONTOOLTIPTEXT"));
		UIManager.put("FileChooser.detailsViewButtonToolTipText",
				Messages.getString("TRANSLATEUI.DETAILSVIEWBUTTONTOOLTIPTEXT"));
		// Both the win32 and the other variant are set because the look and feel decides which key
		// is read. Several new-folder keys share the one NEWFOLDER text.
		UIManager.put("FileChooser.win32.newFolder", Messages.getString("TRANSLATEUI.NEWFOLDER"));
		UIManager.put("FileChooser.other.newFolder", Messages.getString("TRANSLATEUI.NEWFOLDER"));
		UIManager.put("FileChooser.newFolderToolTipText",
				Messages.getString("TRANSLATEUI.NEWFOLDERTOOLTIPTEXT"));
		UIManager.put("FileChooser.newFolderButtonText", Messages.getString("TRANSLATEUI.NEWFOLDER"));
		UIManager.put("FileChooser.newFolderButtonToolTipText", Messages.getString("TRANSLATEUI.NEWFOLDER"));
		UIManager.put("FileChooser.newFolderErrorText",
				Messages.getString("TRANSLATEUI.NEWFOLDERERRORTEXT"));
		UIManager.put("FileChooser.newFolderDialogText", Messages.getString("TRANSLATEUI.NEWFOLDER"));
		UIManager.put("FileChooser.renameFileDialogText",
				Messages.getString("TRANSLATEUI.RENAMEFILEDIALOGTEXT"));
		UIManager.put("FileChooser.renameFileButtonText",
				Messages.getString("TRANSLATEUI.RENAMEFILEBUTTONTEXT"));
		UIManager.put("FileChooser.renameFileButtonToolTipText",
				Messages.getString("TRANSLATEUI.RENAMEFILEBUTTONTOOLTIPTEXT"));
		UIManager.put("FileChooser.renameFileErrorText",
				Messages.getString("TRANSLATEUI.RENAMEFILEERRORTEXT"));
		UIManager.put("FileChooser.renameFileErrorTitle",
				Messages.getString("TRANSLATEUI.RENAMEFILEERRORTITLE"));
		UIManager.put("FileChooser.fileNameLabelText",
				Messages.getString("TRANSLATEUI.FILENAMELABELTEXT"));
		UIManager.put("FileChooser.fileNameHeaderText",
				Messages.getString("TRANSLATEUI.FILENAMEHEADERTEXT"));
		UIManager.put("FileChooser.fileSizeHeaderText",
				Messages.getString("TRANSLATEUI.FILESIZEHEADERTEXT"));
		UIManager.put("FileChooser.fileTypeHeaderText",
				Messages.getString("TRANSLATEUI.FILETYPEHEADERTEXT"));
		UIManager.put("FileChooser.fileDateHeaderText",
				Messages.getString("TRANSLATEUI.FILEDATEHEADERTEXT"));
		UIManager.put("FileChooser.fileAttrHeaderText",
				Messages.getString("TRANSLATEUI.FILEATTRHEADERTEXT"));
		UIManager.put("FileChooser.fileDescriptionText",
				Messages.getString("TRANSLATEUI.FILEDESCRIPTIONTEXT"));
		UIManager.put("FileChooser.filesOfTypeLabelText",
				Messages.getString("TRANSLATEUI.FILESOFTYPELABELTEXT"));
		UIManager.put("FileChooser.folderNameLabelText",
				Messages.getString("TRANSLATEUI.FOLDERNAMELABELTEXT"));
		// The save, open and cancel keys below cover both the button captions and the dialog
		// titles, so dialogs opened in either mode come out translated.
		UIManager.put("FileChooser.saveButtonText", Messages.getString("TRANSLATEUI.SAVEBUTTONTEXT"));
		UIManager.put("FileChooser.saveDialogTitleText",
				Messages.getString("TRANSLATEUI.SAVEDIALOGTITLETEXT"));
		UIManager.put("FileChooser.saveButtonToolTipText",
				Messages.getString("TRANSLATEUI.SAVEBUTTONTOOLTIPTEXT"));
		UIManager.put("FileChooser.saveInLabelText", Messages.getString("TRANSLATEUI.SAVEINLABELTEXT"));
		UIManager.put("FileChooser.openButtonText", Messages.getString("TRANSLATEUI.OPENBUTTONTEXT"));
		UIManager.put("FileChooser.openDialogTitleText",
				Messages.getString("TRANSLATEUI.OPENDIALOGTITLETEXT"));
		UIManager.put("FileChooser.openButtonToolTipText",
				Messages.getString("TRANSLATEUI.OPENBUTTONTOOLTIPTEXT"));
		UIManager.put("FileChooser.cancelButtonText", Messages.getString("TRANSLATEUI.CANCELBUTTONTEXT"));
		UIManager.put("FileChooser.cancelButtonToolTipText",
				Messages.getString("TRANSLATEUI.CANCELBUTTONTOOLTIPTEXT"));
		// These directory keys apply when the chooser selects folders, or when the approve button
		// is pressed while a directory is highlighted.
		UIManager.put("FileChooser.directoryDescriptionText",
				Messages.getString("TRANSLATEUI.DIRECTORYDESCRIPTIONTEXT"));
		UIManager.put("FileChooser.directoryOpenButtonText",
				Messages.getString("TRANSLATEUI.DIRECTORYOPENBUTTONTEXT"));
		UIManager.put("FileChooser.directoryOpenButtonToolTipText",
				Messages.getString("TRANSLATEUI.DIRECTORYOPENBUTTONTOOLTIPTEXT"));
		UIManager.put("FileChooser.deleteFileButtonText",
				Messages.getString("TRANSLATEUI.DELETEFILEBUTTONTEXT"));
		UIManager.put("FileChooser.deleteFileButtonToolTipText",
				Messages.getString("TRANSLATEUI.DELETEFILEBUTTONTOOLTIPTEXT"));
		UIManager.put("FileChooser.helpButtonText", Messages.getString("TRANSLATEUI.HELPBUTTONTEXT"));
		UIManager.put("FileChooser.helpButtonToolTipText",
				Messages.getString("TRANSLATEUI.HELPBUTTONTOOLTIPTEXT"));
		UIManager.put("FileChooser.updateButtonText", Messages.getString("TRANSLATEUI.UPDATEBUTTONTEXT"));
		UIManager.put("FileChooser.updateButtonToolTipText",
				Messages.getString("TRANSLATEUI.UPDATEBUTTONTOOLTIPTEXT"));
		// The last keys are labels read by some look-and-feel layouts, such as the Motif chooser
		// with its separate files, folders, filter and path fields. Setting them does no harm
		// where they are unused.
		UIManager.put("FileChooser.enterFilenameLabelText",
				Messages.getString("TRANSLATEUI.ENTERFILENAMELABELTEXT"));
		UIManager.put("FileChooser.filesLabelText", Messages.getString("TRANSLATEUI.FILESLABELTEXT"));
		UIManager.put("FileChooser.filterLabelText", Messages.getString("TRANSLATEUI.FILTERLABELTEXT"));
		UIManager.put("FileChooser.foldersLabelText", Messages.getString("TRANSLATEUI.FOLDERSLABELTEXT"));
		UIManager.put("FileChooser.pathLabelText", Messages.getString("TRANSLATEUI.PATHLABELTEXT"));
	}
}
