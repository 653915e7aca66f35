/*
 * Writes a page URL, link followed by ?offset=N, for the first, previous, next or last page of a
 * session-held collection, given the current offset and the page length. The direction attribute
 * picks the branch case-insensitively, and any other value writes nothing. Only the text of the
 * URL is printed, so the page wraps it in its own markup.
 */
package zentavan.taglib.navigation;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class NavigationTag extends TagSupport {

    private static final long serialVersionUID = -7096241228812216940L;

    private String collection;

    private int length;

    private String link;

    private String direction;

    private String offset;

    public int doStartTag() throws JspException {
        try {
            // The collection attribute names a session attribute, and its size bounds the next and
            // last offsets.
            Collection<?> collection = (Collection<?>)pageContext.getSession().getAttribute(this.collection);
            int listSize = collection.size();
            JspWriter out = pageContext.getOut();
            // A missing offset writes nothing, whatever the direction.
            if (offset == null){
                return SKIP_BODY;
            }
            int offsetInt = Integer.parseInt(offset);
            // The first page always starts at offset 0, whatever the current offset.
            if ("first".equalsIgnoreCase(direction)){
                out.print(link + "?offset=0");
            } else if ("previous".equalsIgnoreCase(direction)){
                // Steps back one page, so offset 30 with length 10 gives 20; an offset of 0 or
                // below is written as 0.
                if (offsetInt > 0){
                    offsetInt-=length;
                } else {
                    offsetInt = 0;
                }
                out.print(link + "?offset=" + offsetInt);
            } else if ("next".equalsIgnoreCase(direction)){
                // Advances only when another page starts before the end: offset 30, length 10 and
                // size 45 gives 40, but offset 40 stays 40.
                if (offsetInt + length < listSize) {
                    offsetInt+=length;
                }
                out.print(link + "?offset=" + offsetInt);
            } else if ("last".equalsIgnoreCase(direction)){
                // Start of the last page, e.g. length 10: size 45 gives 40, size 40 gives 30, size 0
                // gives 0.
                // Length must not be 0, since the remainder would throw ArithmeticException.
                int module = listSize % length;
                if (module == 0) {
                    offsetInt = Math.max(listSize - length, 0);
                } else {
                    offsetInt = listSize - module;
                }
                out.print(link + "?offset=" + offsetInt);
            }
        } catch (IOException ioException){
            ioException.printStackTrace();
        }
        return SKIP_BODY;
    }

    public String getCollection() {
        return collection;
    }

    public int getLength() {
        return length;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
