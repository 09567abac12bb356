package com.melsavio.tcxmerge.beans;

import com.melsavio.tcxmerge.gui.ActionHandler;
import com.melsavio.tcxmerge.util.ConfigEngine;
import com.melsavio.tcxmerge.xmlhandlers.XMLToExtendHandler;

import javax.swing.text.Document;

/**
 * Shared state for the engine and the GUI. The filenames are mirrored in the config file, so they
 * survive between runs.
 */
public class ContextBean {

	// filenames
	private String garminFilename;
	private String endomondoFilename;
	private String outputFilename;

	/**
	 * this handler should be used to parse the given file
	 * this handler is responsible for retrieving tags from xml file
	 */
	private XMLToExtendHandler xmlHandler;

	/**
	 * determines if merging should return a success of message
	 */
	private boolean isSuccess;
	
	private ActionHandler actionHandler;
	/**
	 * A Swing text document, unrelated to the DOM Document used when merging.
	 */
	private javax.swing.text.Document outputPanel;
	
	/**
	 * object to read/write config file
	 */
	private ConfigEngine config = new ConfigEngine();
	
	/**
	 * filenames are read from the config file; the given default filenames are not used
	 * 
	 * @param xmlHandler
	 *            is the handler which extracts tags from file (object should be created depending on
	 *            type of file)
	 */
	public ContextBean(String defaultGarminFilename, String defaultEndomondoFilename, String defaultOutputFilename,
			XMLToExtendHandler xmlHandler) {
		// The constructor parameters are never read; only the stored config values count.
		this.garminFilename = config.getString(ConfigEngine.GARMINFILENAME, "");
		this.endomondoFilename = config.getString(ConfigEngine.ENDOMONDOFILENAME, "");
		this.outputFilename = config.getString(ConfigEngine.OUTPUTFILENAME, "");	
		
		this.xmlHandler = xmlHandler;
		isSuccess = true;
	}

	public String getGarminFilename() {
		return garminFilename;
	}
	/**
	 * Each filename setter also writes the value under the same key the constructor reads.
	 */
	public void setGarminFilename(String garminFilename) {
		this.garminFilename = garminFilename;
		config.setString(ConfigEngine.GARMINFILENAME, garminFilename);
	}
	public String getEndomondoFilename() {
		return endomondoFilename;
	}
	public void setEndomondoFilename(String endomondoFilename) {
		this.endomondoFilename = endomondoFilename;
		config.setString(ConfigEngine.ENDOMONDOFILENAME, endomondoFilename);		
	}
	public String getOutputFilename() {
		return outputFilename;
	}
	public void setOutputFilename(String outputFilename) {
		this.outputFilename = outputFilename;
		config.setString(ConfigEngine.OUTPUTFILENAME, outputFilename);
	}

	public XMLToExtendHandler getXmlHandler() {
		return xmlHandler;
	}

	public void setXmlHandler(XMLToExtendHandler xmlHandler) {
		this.xmlHandler = xmlHandler;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	/**
	 * isSuccess starts true and only this method resets it, so a failure stays recorded until it
	 * is called.
	 */
	public void setSuccess() {
		this.isSuccess = true;
	}

	/**
	 * actionHandler must be set through setActionHandler before any error is reported; it is
	 * dereferenced here.
	 */
	public void setNoSuccess(String errMessage) {
		actionHandler.showError(errMessage);
		this.isSuccess = false;
	}

	public javax.swing.text.Document getOutputPanel() {
		return outputPanel;
	}

	public void setOutputPanel(javax.swing.text.Document outputPanel) {
		this.outputPanel = outputPanel;
	}

	public ActionHandler getActionHandler() {
		return actionHandler;
	}

	public void setActionHandler(ActionHandler actionHandler) {
		this.actionHandler = actionHandler;
	}

}
