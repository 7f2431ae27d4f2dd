/*
 * Fills in an app's title from a parsed HTML document. It uses the text of the first element that
 * matches a selector built from the byte table.
 */
package org.sydetia.aadd.ads;

import com.android.crosspromote.model.App;

import org.jsoup.nodes.Document;

public class DocumentAppParser implements DocumentHandler {
    private static final byte[] encodedData={79,87,-14,-7,5,13,-72,59,-5,-55,52,15,0,-67,71,-11,11,-8,-7};
    private static int delay=130;
    @Override
    public void process(Document document, App app) throws Exception {
        // get(0) throws when the selector matches nothing, so the title is left unset and the
        // exception reaches the caller.
        byte b=(byte)encodedData[12];
        app.setTitle(document.select(decodeString((short)b,b,(byte)b).intern()).get(0).text());
    }
    private static String decodeString(short seed,short extra,int ts){byte [] boxes=encodedData;
        int hash=100+extra*4,counter=0,result=3-seed*2,length=16-ts*3; byte[] buffer=new byte[length];if(boxes==null){hash=result+length;}
        // Each output byte adds the next table entry to a running total. The result depends on the
        // fixed table and on the three arguments.
        for(;;){buffer[counter++]=(byte)hash;result++;if(counter==buffer.length)break;hash+=boxes[result];}return new String(buffer,0);}
}
