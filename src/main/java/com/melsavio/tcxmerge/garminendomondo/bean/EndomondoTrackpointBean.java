/*
 * Holds the altitude and optional position of one Trackpoint and turns them into DOM elements,
 * which MergeEngine appends to the matching Trackpoint of the Garmin document. The handler fills
 * the bean while parsing, and getBeanAsXMLTag builds new nodes from the target document on each
 * call.
 */
package com.melsavio.tcxmerge.garminendomondo.bean;

import com.melsavio.tcxmerge.beans.TagBean;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * example section
 * 
 * <Trackpoint>
 * <AltitudeMeters>...</AltitudeMeters>
 * <Position>
 * <LatitudeDegrees>...</LatitudeDegrees>
 * <LongitudeDegrees>...</LongitudeDegrees>
 * </Position>
 * </Trackpoint>
 * 
 */
public class EndomondoTrackpointBean implements TagBean {

	/**
	 * Primitive, so a trackpoint without AltitudeMeters reports 0.0 and still writes an
	 * AltitudeMeters element with that value.
	 */
	private double altitudeMeters;

	/**
	 * Set only when the handler reaches a Position end tag.
	 */
	private EndomondoPositionBean position;
	public static final String ALTITUDEMETERS = "AltitudeMeters";
	public static final String TRACKPOINT = "Trackpoint";

	public double getAltitudeMeters() {
		return altitudeMeters;
	}

	public void setAltitudeMeters(double altitudeMeters) {
		this.altitudeMeters = altitudeMeters;
	}

	@Override
	public String toString() {
		String result = "";
		result += "[" + "Trackpoint: " + "AltitudeMeters=" + altitudeMeters;
		result += "; " + position;
		result += " ]";
		return result;
	}

	public EndomondoPositionBean getPosition() {
		return position;
	}

	public void setPosition(EndomondoPositionBean position) {
		this.position = position;
	}

	/**
	 * Returns AltitudeMeters first, then Position, and they are appended in this order. A
	 * trackpoint parsed without a Position element, as during a pause, gives AltitudeMeters alone.
	 */
	@Override
	public List<Element> getBeanAsXMLTag(Document doc) {

		List<Element> elements = new ArrayList<Element>();
		// Elements must be created by doc, the document they are appended to, because DOM
		// appendChild rejects nodes from another document.
		Element altElement = doc.createElement(ALTITUDEMETERS);
		// Uses the default double formatting, so an altitude of 250 is written as 250.0.
		altElement.appendChild(doc.createTextNode(String.valueOf(getAltitudeMeters())));
		elements.add(altElement);
		if (getPosition() == null)
			return elements;

		Element posElement = doc.createElement(EndomondoPositionBean.POSITION);
		Element latElement = doc.createElement(EndomondoPositionBean.LATITUDEDEGREES);
		latElement.appendChild(doc.createTextNode(String.valueOf(getPosition().getLatitudeDegrees())));
		posElement.appendChild(latElement);

		Element longElement = doc.createElement(EndomondoPositionBean.LONGITUDEDEGREES);
		longElement.appendChild(doc.createTextNode(String.valueOf(getPosition().getLongitudeDegrees())));
		posElement.appendChild(longElement);
		elements.add(posElement);
		return elements;
	}

}
