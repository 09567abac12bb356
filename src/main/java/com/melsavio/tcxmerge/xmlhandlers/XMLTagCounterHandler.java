package com.melsavio.tcxmerge.xmlhandlers;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Counts a tag in an XML file.
 *
 */
public class XMLTagCounterHandler extends DefaultHandler {

	/**
	 * Never reset, so reusing one handler for a second parse adds to the previous total.
	 */
	private int counter = 0;

	private String tagId;

	/**
	 * Returns number of occurrences of a tag.
	 *
	 * @return counter
	 */
	public int getCounter() {
		return counter;
	}

	/**
	 * Sets counted tag by a tagId.
	 *
	 * @param tagId
	 *
	 */
	public void setTagId(final String tagId) {
		// Must be set before parsing. While it is null, qName.equals(null) is false and nothing is
		// counted.
		this.tagId = tagId;
	}

	/*
	 * (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
	 * java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(final String uri, final String localName, final String qName,
			final Attributes attributes) throws SAXException {
		// The match is on the qualified name, prefix included, so "ns:Lap" does not count for a
		// tagId of "Lap".
		if (qName.equals(tagId)) {
			counter++;
		}
	}
}
