/*
 * Writes the 1-based number of the last row on the current page. It uses the zero-based offset,
 * the page length and the size of a collection kept in the session under the attribute name given
 * by collection.
 */
package zentavan.taglib.navigation;

import java.util.Collection;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class CurrentLastRowTag extends TagSupport {

    private static final long serialVersionUID = 1942017570633590023L;

    private String collection;

    private int length;

    private String offset;

    public int doStartTag() throws JspException {
        try {
            // The collection attribute holds a session attribute name, not the rows themselves; if
            // no such attribute exists the tag writes nothing.
            Collection<?> collection = (Collection<?>) pageContext.getSession().getAttribute(this.collection);
            if (offset == null || collection == null) {
                return SKIP_BODY;
            }
            int listSize = collection.size();
            int offsetInt = Integer.parseInt(offset);
            int currentLastRow = 0;
            // pagina completa
            if (offsetInt + length < listSize) {
                // A full page: offset 10, length 10 and size 45 prints 20.
                currentLastRow = offsetInt + length;
            }
            // primeira pagina possui menos linhas que o valor fornecido
            else if ((offsetInt + length > listSize && offsetInt == 0)
                    || (offsetInt + length == listSize)) {
                // For example, offset 0, length 10 and size 7 prints 7; offset 30, length 10 and
                // size 40 prints 40.
                currentLastRow = listSize;
            }
            // nao exibe primeira pagina
            else if (offsetInt + length > listSize && offsetInt != 0) {
                // A partial last page: offset 40, length 10 and size 45 prints 40 + 5 = 45.
                currentLastRow = offsetInt + (listSize % length);
            }
            JspWriter out = pageContext.getOut();
            out.print(currentLastRow);
        } catch (Exception exception) {
            exception.printStackTrace();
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

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

}
