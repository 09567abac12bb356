package com.melsavio.tcxmerge.xmlhandlers;

import org.xml.sax.helpers.DefaultHandler;

/**
 * For extending {@link DefaultHandler} and implementation of
 * {@link XMLToExtend}.
 *
 */
public abstract class XMLToExtendHandler extends DefaultHandler implements
		XMLToExtend {

}
