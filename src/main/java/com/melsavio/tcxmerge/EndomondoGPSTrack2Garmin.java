/*
 * Entry point that wires the merge: a Trackpoint handler goes into the shared context, the context
 * into MergeEngine, the engine into ActionHandler, and the window gets both the handler and the
 * context.
 */
package com.melsavio.tcxmerge;

import com.melsavio.tcxmerge.beans.ContextBean;
import com.melsavio.tcxmerge.garminendomondo.xmlhandlers.XMLGarminHandler;
import com.melsavio.tcxmerge.gui.ActionHandler;
import com.melsavio.tcxmerge.gui.MainWindow;
import com.melsavio.tcxmerge.lang.Messages;
import com.melsavio.tcxmerge.xmlhandlers.XMLToExtendHandler;

public class EndomondoGPSTrack2Garmin {

	public static void main(String[] args) {
		Messages.initialize();

		XMLToExtendHandler xmlHandler = new XMLGarminHandler();
		// create required beans
		ContextBean context = new ContextBean("C:/garmin.tcx", "C:/endomondo.tcx", "C:/output.tcx", xmlHandler);
		// ContextBean ignores the three C:/ paths and takes the filenames from the config file
		// instead.
		MergeEngine engine = new MergeEngine(context);
		ActionHandler actionHandler = new ActionHandler(engine);

		// in main window everything happens
		MainWindow dialog = new MainWindow(actionHandler, context);
		dialog.setVisible(true);

	}

}
