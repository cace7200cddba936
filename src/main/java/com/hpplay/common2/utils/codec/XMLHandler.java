/*
 * Builds one CodecBean per MediaCodec element during a SAX parse, taking its name and type
 * attributes and the max value of a nested Limit named size. Each bean is appended to beanList
 * when its element closes, and external entities resolve to empty input.
 */
package com.hpplay.common2.utils.codec;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class XMLHandler extends DefaultHandler {

    private boolean canParse = false;
    List<CodecBean> beanList = new ArrayList<>();
    private CodecBean bean;

    @Override
    public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
        // external entities are never loaded
        return new InputSource(new StringReader(""));
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if ("MediaCodec".equals(qName)) {
            canParse = true;
            bean = new CodecBean();
            // name and type are read only when the element has at least two attributes; otherwise
            // the bean is still added, with both left null.
            if (attributes.getLength() >= 2) {
                bean.name = attributes.getValue("name");
                bean.type = attributes.getValue("type");
            }
        }
        // canParse stays true until MediaCodec closes, so a Limit outside any MediaCodec is
        // ignored, and a second size Limit overwrites the first.
        if (canParse) {
            if ("Limit".equals(qName) && attributes != null) {
                String name = attributes.getValue("name");
                if ("size".equals(name)) {
                    bean.resolution = attributes.getValue("max");
                }
            }
        }
    }


    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);

    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if ("MediaCodec".equals(qName)) {
            if (bean != null) {
                beanList.add(bean);
            }
            canParse = false;
        }
    }
}
