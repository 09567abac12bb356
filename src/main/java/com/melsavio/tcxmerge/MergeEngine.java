package com.melsavio.tcxmerge;

import com.melsavio.tcxmerge.beans.ContextBean;
import com.melsavio.tcxmerge.beans.TagBean;
import com.melsavio.tcxmerge.lang.Messages;
import com.melsavio.tcxmerge.xmlhandlers.XMLTagCounterHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Merges Endomondo trackpoint data into a Garmin file by appending the converted data to every
 * root tag of the Garmin file, then writing the result to the output file.
 */
public class MergeEngine {

	// bean containing all required information
	private ContextBean context;

	public MergeEngine(ContextBean context) {
		this.context = context;
	}

	/**
	 * Returns null if reading fails, after the error has been reported through the context; it may
	 * also be null when the handler found no matching tag.
	 */
	public List<TagBean> getTagsFromXML() {
		List<TagBean> result = null;
		// create sax parser
		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		try {
			// do not resolve external entities
			saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = saxParserFactory.newSAXParser();
			// parse given xml file
			saxParser.parse(new File(context.getEndomondoFilename()), context.getXmlHandler());
			// get results
			result = context.getXmlHandler().getTags();

		} catch (Exception e) {
			context.setNoSuccess(Messages.getString("MERGEENGINE.ERRREADINGENDO") + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Counts the handler's root tag in the Garmin file; returns 0 if reading fails, so nothing is
	 * appended later.
	 */
	public int countTagsInXML() {
		int result = 0;
		// get tags which should be counted
		String tag = context.getXmlHandler().getRootTag();
		// create sax parser
		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		try {
			// do not resolve external entities
			saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = saxParserFactory.newSAXParser();
			XMLTagCounterHandler handler = new XMLTagCounterHandler();
			// set which tag should be counted
			handler.setTagId(tag);
			// parse xml file
			saxParser.parse(new File(context.getGarminFilename()), handler);
			// get results
			result = handler.getCounter();

		} catch (Exception e) {
			context.setNoSuccess(Messages.getString("MERGEENGINE.ERRREADINGGARMIN") + e.getMessage());
			e.printStackTrace();
		}

		return result;
	}

	/** retrieve a list of elements which should be added to xml document
	 * 
	 * @param newTags
	 *            tags a list of tags that are ready to be written to garmin file
	 * @param numberOfElements
	 *            this should be written to garmin xml file
	 * @return <b>List<TagBean></b>list of tags ready to write to garmin xml file
	 */
	public List<TagBean> getTagListToAdd(List<TagBean> newTags, int numberOfElements) {
		// Spreads countIn inputs over numberOfElements outputs, starting at index 0. Example:
		// countIn=5, numberOfElements=3 gives delta=4/3 and indices 0, 1 and 3. An empty input list
		// with numberOfElements > 0 throws IndexOutOfBoundsException. With numberOfElements 0 the
		// loop never runs and the list is empty.
		List<TagBean> result = new ArrayList<TagBean>();
		// retrieve list size
		int countIn = newTags.size();
		// calculate step value for reading list if more output tags are needed
		// than available
		float delta = (float) (countIn - 1) / numberOfElements;
		for (int i = 0; i < numberOfElements; i++) {
			// calculate index which should be retrieved from input list
			int index = Math.min(Math.round(i * delta), countIn - 1);
			result.add(newTags.get(index));
		}
		return result;
	}

	public void addTagsToXML(List<TagBean> newTags) {
		try {
			// create document builder
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities
			docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			// open garmin xml document
			Document doc = docBuilder.parse(new File(context.getGarminFilename()));
			// find rootTags in document
			NodeList existingTags = doc.getElementsByTagName(context.getXmlHandler().getRootTag());
			// newTags needs at least one entry per root tag. mergeXml sizes it from countTagsInXML
			// on the same file, so the two counts match unless the file changes in between.
			for (int i = 0; i < existingTags.getLength(); i++) {
				// get list of elements to write as xml tag
				List<Element> elements = newTags.get(i).getBeanAsXMLTag(doc);
				// iterator to all elements
				Iterator<Element> iterator = elements.iterator();
				// append xml tags in given order
				while (iterator.hasNext()) {
					// The elements were created from this doc, which allows them to be appended to
					// its nodes.
					existingTags.item(i).appendChild(iterator.next());
				}

			}
			// A separate try, so a write failure is reported with its own message and not as a
			// parse error.
			try {
				// save document to output file (get required objects)
				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				// A transformer without a stylesheet copies the DOM unchanged to the output file.
				Transformer transformer = transformerFactory.newTransformer();
				DOMSource source = new DOMSource(doc);
				StreamResult result = new StreamResult(new File(context.getOutputFilename()));
				// write document
				transformer.transform(source, result);
			} catch (Exception e) {
				// report error writing output file
				context.setNoSuccess(Messages.getString("MERGEENGINE.ERRWRITINGOUTPUT") + e.getMessage());
				e.printStackTrace();
			}
		} catch (Exception e) {
			// report error parsing xml
			context.setNoSuccess(Messages.getString("MERGEENGINE.ERRPARSINGGARMIN") + e.getMessage());
			e.printStackTrace();
		}
	}

	public ContextBean getContext() {
		return context;
	}

	public void mergeXml() {
		// The count must come first: it decides how many Endomondo tags are picked. If reading the
		// Endomondo file fails, no output is written.
		int numberOfElements = countTagsInXML();

		List<TagBean> newTags = getTagsFromXML();

		if (newTags != null) {
			List<TagBean> tagsToAdd = getTagListToAdd(newTags, numberOfElements);
			addTagsToXML(tagsToAdd);
		}

	}

}
