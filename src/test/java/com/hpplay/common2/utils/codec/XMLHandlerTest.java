/*
 * Checks that the codec XML handler, driven by a SAX parser, yields one bean per MediaCodec
 * element and takes its resolution from the size Limit nested inside that element.
 */
package com.hpplay.common2.utils.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParserFactory;

public class XMLHandlerTest {

    @Test
    public void parsesOneBeanPerCodecWithItsSizeLimit() throws Exception {
        String xml = "<MediaCodecs><Decoders>"
                + "<MediaCodec name=\"OMX.hevc\" type=\"video/hevc\"><Limit name=\"size\" min=\"2x2\" max=\"3840x2160\"/></MediaCodec>"
                + "<MediaCodec name=\"OMX.avc\" type=\"video/avc\"/>"
                + "</Decoders><Limit name=\"size\" max=\"1x1\"/></MediaCodecs>";
        XMLHandler handler = new XMLHandler();
        SAXParserFactory.newInstance().newSAXParser()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
        // Two beans for the two MediaCodec elements, in document order.
        assertEquals(2, handler.beanList.size());
        assertEquals("video/hevc", handler.beanList.get(0).type);
        // The bean's resolution holds the nested limit's max value exactly as written.
        assertEquals("3840x2160", handler.beanList.get(0).resolution);
        // a Limit outside a codec touches no bean
        assertNull(handler.beanList.get(1).resolution);
    }
}
