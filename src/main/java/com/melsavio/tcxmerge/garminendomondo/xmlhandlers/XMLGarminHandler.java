package com.melsavio.tcxmerge.garminendomondo.xmlhandlers;

import com.melsavio.tcxmerge.beans.TagBean;
import com.melsavio.tcxmerge.garminendomondo.bean.EndomondoPositionBean;
import com.melsavio.tcxmerge.garminendomondo.bean.EndomondoTrackpointBean;
import com.melsavio.tcxmerge.xmlhandlers.XMLToExtendHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A SAX handler that collects the altitude and position of each Trackpoint. Tags are matched on
 * qName, so prefixed names do not match.
 */
public class XMLGarminHandler extends XMLToExtendHandler {

	private EndomondoTrackpointBean trackpoint = null;
	/**
	 * The list stays null until the first Trackpoint is found, so getTags returns null for a file
	 * without any. It is cleared at the start of each document, so every parse starts empty.
	 */
	private List<TagBean> trackpoints = null;
	private EndomondoPositionBean position = null;

	/**
	 * Each flag marks that the characters up to the tag's end hold that tag's value. The parser
	 * may deliver them in several calls, so they are collected in text and read at the end tag.
	 */
	private boolean isAltitudeMeters = false;
	private boolean isLatitudeDegrees = false;
	private boolean isLongitudeDegrees = false;
	private StringBuilder text = new StringBuilder();

	@Override
	public List<TagBean> getTags() {
		return trackpoints;
	}

	@Override
	public String getRootTag() {
		return EndomondoTrackpointBean.TRACKPOINT;
	}

	@Override
	public void startDocument() throws SAXException {
		trackpoints = null;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		text.setLength(0);
		if (qName.equals(EndomondoTrackpointBean.TRACKPOINT)) {
			// when trackpoint is found init bean
			trackpoint = new EndomondoTrackpointBean();
			if (trackpoints == null) {
				// if trackpoint has never been found before create list of
				// trackpoints
				trackpoints = new ArrayList<TagBean>();
			}
		} else if (qName.equals(EndomondoTrackpointBean.ALTITUDEMETERS)) {
			// next characters will contain alt info
			isAltitudeMeters = true;
		} else if (qName.equals(EndomondoPositionBean.POSITION)) {
			// next tags will contain lat/long info -> prepare environment
			position = new EndomondoPositionBean();
		} else if (qName.equals(EndomondoPositionBean.LATITUDEDEGREES)) {
			isLatitudeDegrees = true;
		} else if (qName.equals(EndomondoPositionBean.LONGITUDEDEGREES)) {
			isLongitudeDegrees = true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals(EndomondoTrackpointBean.TRACKPOINT)) {
			// add current trackpoint to list of trackpoints
			trackpoints.add(trackpoint);
		} else if (qName.equals(EndomondoPositionBean.POSITION)) {
			// assign found position to trackpoint
			trackpoint.setPosition(position);
		} else if (isAltitudeMeters) {
			// parseDouble throws on text that is not a number, which aborts the parse.
			isAltitudeMeters = false;
			trackpoint.setAltitudeMeters(Double.parseDouble(text.toString()));
		} else if (isLatitudeDegrees) {
			isLatitudeDegrees = false;
			position.setLatitudeDegrees(Double.parseDouble(text.toString()));
		} else if (isLongitudeDegrees) {
			isLongitudeDegrees = false;
			position.setLongitudeDegrees(Double.parseDouble(text.toString()));
		}
	}

	@Override
	public void characters(char ch[], int start, int length) throws SAXException {
		// check if altitude or position info should be read
		if (isAltitudeMeters || isLatitudeDegrees || isLongitudeDegrees)
			text.append(ch, start, length);
	}
}
