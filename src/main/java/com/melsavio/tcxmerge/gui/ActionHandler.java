package com.melsavio.tcxmerge.gui;

import com.melsavio.tcxmerge.MergeEngine;
import com.melsavio.tcxmerge.beans.ContextBean;
import com.melsavio.tcxmerge.lang.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Utility class for setting up GUI actions
 */
public class ActionHandler {

	private MergeEngine engine;
	private ContextBean context;
	private List<JComponent> cmpToDisable;
	private JTextField txtGarminFilename;
	private JTextField txtEndomondoFilename;
	private JTextField txtOutputFilename;

	/**
	 * Registers this handler with the engine's context so the context can reach it. The engine
	 * must already hold a context here.
	 */
	public ActionHandler(MergeEngine engine) {
		this.engine = engine;
		context = engine.getContext();
		context.setActionHandler(this);
	}

	public void showOutput(String text) {
		Document doc = context.getOutputPanel();
		try {
			// Appends at the end of the document with a trailing newline, so each call adds
			// exactly one line. An empty text gives a blank line.
			doc.insertString(doc.getLength(), text + "\n", null);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Re-enables every component in cmpToDisable. setCmpToDisable must have been called first, or
	 * the loop throws NullPointerException. It is called from the merge thread, so the output and
	 * the components are changed on the event thread.
	 */
	public void showError(String text) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				showOutput(Messages.getString("ACTIONHANDLER.ERR") + text);

				for (JComponent cmp : cmpToDisable)
					cmp.setEnabled(true);
			}
		});
	}
	
	/**
	 * Components are disabled on the event thread before the worker starts, so a second merge
	 * cannot be started while one runs.
	 */
	public ActionListener getBtnStartClick() {
		return new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				for (JComponent cmp : cmpToDisable)
					cmp.setEnabled(false);

				showOutput("-------------------");
				ActionHandler.this.showOutput(Messages.getString("ACTIONHANDLER.INPROGRESS"));
				
				// do the work in a new thread
				new Thread() {
					// mergeXml runs on this worker thread rather than the Swing event thread. The
					// three text fields must already be set through their setters.
					@Override
					public void run() {
						
						// reset success state
						context.setSuccess();
						
						// set names of input/output files
						context.setGarminFilename(getTxtGarminFilename().getText());
						context.setEndomondoFilename(getTxtEndomondoFilename().getText());
						context.setOutputFilename(getTxtOutputFilename().getText());
						
						// perform merging
						engine.mergeXml();
						
						// the components and the output are changed on the event thread
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								// enable window again
								for (JComponent cmp : cmpToDisable)
									cmp.setEnabled(true);

								// The final line depends on the success state left in the context
								// after mergeXml returns.
								if (context.isSuccess())
									showOutput(Messages.getString("ACTIONHANDLER.SUCCESS"));
								else
									showOutput(Messages.getString("ACTIONHANDLER.ERRORS"));
							}
						});
					}
				}.start();
			}
		};
	}

	public List<JComponent> getCmpToDisable() {
		return cmpToDisable;
	}

	public void setCmpToDisable(List<JComponent> cmpToDisable) {
		this.cmpToDisable = cmpToDisable;
	}

	public JTextField getTxtGarminFilename() {
		return txtGarminFilename;
	}

	public void setTxtGarminFilename(JTextField txtGarminFilename) {
		this.txtGarminFilename = txtGarminFilename;
	}

	public JTextField getTxtEndomondoFilename() {
		return txtEndomondoFilename;
	}

	public void setTxtEndomondoFilename(JTextField txtEndomondoFilename) {
		this.txtEndomondoFilename = txtEndomondoFilename;
	}

	public JTextField getTxtOutputFilename() {
		return txtOutputFilename;
	}

	public void setTxtOutputFilename(JTextField txtOutputFilename) {
		this.txtOutputFilename = txtOutputFilename;
	}

	
}
